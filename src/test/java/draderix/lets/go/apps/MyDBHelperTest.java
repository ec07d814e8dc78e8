/*
 * Makes one pass through the package table in the order the screen uses it: the path is set and
 * the table created, two rows are inserted, then read back by both list methods, one row's move
 * state is updated, one row is deleted, and then all are cleared.
 */
package draderix.lets.go.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyDBHelperTest {
	private static MainData item(String label, String name, String icon) {
		MainData maindata = new MainData();
		maindata.setlabel(label);
		maindata.setName(name);
		maindata.setIcon(icon);
		return maindata;
	}

	@Test
	public void storesReadsUpdatesAndDeletesPackages() {
		Application app = RuntimeEnvironment.getApplication();
		// SQL_NAME is static and must be set before the helper is built, as the screen does.
		MyDBHelper.SQL_NAME = app.getDatabasePath("maindata.db").getPath();
		MyDBHelper dbHelper = new MyDBHelper(app);
		dbHelper.getWritableDatabase();
		dbHelper.close();

		dbHelper.InsertData(Arrays.asList(item("Alpha", "com.a", "1"), item("Beta", "com.b", "2")));
		assertTrue(dbHelper.InsertDatacheck());
		for (List<MainData> list : Arrays.asList(dbHelper.getMainData(), dbHelper.BootmainData())) {
			assertEquals(2, list.size());
			// Rows come back in insertion order, and a new row's move state reads ok even though
			// the inserted objects left it null.
			assertEquals("ok", list.get(1).getmove());
			assertEquals("Beta", list.get(1).getlabel());
			assertEquals("com.b", list.get(1).getName());
			assertEquals("2", list.get(1).getIcon());
		}

		MainData moved = item("Alpha", "com.a", "1");
		moved.setmove("sd");
		dbHelper.Updatedata(Collections.singletonList(moved));
		assertEquals("sd", dbHelper.getMainData().get(0).getmove());
		assertEquals("ok", dbHelper.getMainData().get(1).getmove());

		// Only the Alpha row goes, leaving com.b as the sole row.
		dbHelper.DeleteData(Collections.singletonList(item("Alpha", "com.a", "1")));
		List<MainData> left = dbHelper.getMainData();
		assertEquals(1, left.size());
		assertEquals("com.b", left.get(0).getName());

		dbHelper.DeleteAllData();
		assertTrue(dbHelper.BootmainData().isEmpty());
	}
}
