/*
 * Exercises the time table through create, get, getAll and update, including an id that was never
 * created.
 */
package draderix.lets.go.apps;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class timecheckdbTest {
	@Test
	public void createsGetsAndUpdatesTimes() {
		timecheckdb db = new timecheckdb(RuntimeEnvironment.getApplication());
		// create returns the new row id, which get and update take.
		long first = db.create("10", "20");
		long second = db.create("30", "40");

		Cursor cursor = db.get(second);
		// get returns a cursor already on its row; columns 1 and 2 hold the two string arguments,
		// read back as ints, so 30 and 40.
		assertEquals(30, cursor.getInt(1));
		assertEquals(40, cursor.getInt(2));
		assertEquals(2, db.getAll().getCount());

		assertEquals(1, db.update(first, "11", "21"));
		cursor = db.get(first);
		assertEquals(11, cursor.getInt(1));
		assertEquals(21, cursor.getInt(2));
	}

	@Test
	public void unknownIdChangesAndFindsNothing() {
		timecheckdb db = new timecheckdb(RuntimeEnvironment.getApplication());
		db.create("10", "20");
		// update returns the number of changed rows, so an unknown id gives 0, and get gives an
		// empty cursor.
		assertEquals(0, db.update(99, "1", "2"));
		assertEquals(0, db.get(99).getCount());
	}
}
