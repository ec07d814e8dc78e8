/*
 * Checks the launcher screen against Robolectric's fake package manager. Packages are installed
 * through the shadow, the activity is built and set up, and each list row's text is read back
 * through the adapter. A second start after a package is removed shows that the stored table is
 * rebuilt from the current install list and not kept from the first run.
 */
package draderix.lets.go.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Starts the app as its launcher does; the README's start command runs this test. */
@RunWith(RobolectricTestRunner.class)
public class AndroidInstalledPackagesTest {
	/**
	 * Fills both the package record and its application record, since the screen reads name and
	 * label from ApplicationInfo; nonLocalizedLabel is what the label lookup returns when no label
	 * resource is set.
	 */
	private static void install(ShadowPackageManager packageManager, String name, String label) {
		PackageInfo packageInfo = new PackageInfo();
		packageInfo.packageName = name;
		packageInfo.applicationInfo = new ApplicationInfo();
		packageInfo.applicationInfo.packageName = name;
		packageInfo.applicationInfo.nonLocalizedLabel = label;
		packageManager.installPackage(packageInfo);
	}

	private static List<String> rows() {
		// setup() runs onCreate, so the table is refilled before the adapter is read; each call
		// builds a new activity.
		AndroidInstalledPackages activity = Robolectric.buildActivity(AndroidInstalledPackages.class).setup().get();
		ListView listView = (ListView) activity.findViewById(R.id.listView1);
		ListAdapter adapter = listView.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is inflated from the row layout, and its text is the label, a newline, then
			// the package name, as in Alpha, newline, com.a.
			TextView row = (TextView) adapter.getView(i, null, listView).findViewById(R.id.rowtext);
			rows.add(row.getText().toString());
		}
		return rows;
	}

	@Test
	public void listsInstalledPackagesAnewAtEachStart() {
		ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		install(packageManager, "com.a", "Alpha");
		install(packageManager, "com.b", "Beta");
		List<String> rows = rows();
		assertTrue(rows.contains("Alpha\ncom.a"));
		assertTrue(rows.contains("Beta\ncom.b"));

		packageManager.removePackage("com.a");
		rows = rows();
		assertFalse(rows.contains("Alpha\ncom.a"));
		assertTrue(rows.contains("Beta\ncom.b"));
		// The row count must equal the installed count, so no row for com.a can remain from the
		// first start.
		assertEquals(rows.size(), RuntimeEnvironment.getApplication().getPackageManager().getInstalledApplications(0).size());
	}
}
