/*
 * Drives the boot and package-replaced receivers against a fake device filesystem, then checks
 * where files end up and what notification is posted. setUp builds one app, com.x, whose data
 * directory is a link into /data/sdext2 while its apk and lib directory still sit on /data, and
 * registers it with the shadow package manager. Each test changes the dalvik-cache entry or the
 * data link, delivers a broadcast, and inspects links, file contents and notification 1.
 */
package draderix.lets.go.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

/** The receiver's root commands run through stubs/su on a device tree under $DEVICE_ROOT. */
@RunWith(RobolectricTestRunner.class)
public class BootCompletedReceiverTest {
	private static final String ROOT = System.getenv("DEVICE_ROOT");
	private Application app;

	private static Path device(String path) {
		return Paths.get(ROOT + path);
	}

	private static void file(String path, String text) throws Exception {
		Files.createDirectories(device(path).getParent());
		Files.write(device(path), text.getBytes());
	}

	private static String read(String path) throws Exception {
		return new String(Files.readAllBytes(device(path)));
	}

	/** A path that is now a link into the drive, read through the link. */
	private static void assertMoved(String path, String text) throws Exception {
		assertTrue(path, Files.isSymbolicLink(device(path)));
		assertEquals(text, read(path));
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Wipes the whole fake /data tree so each test starts from the same layout; waitFor keeps
		// the creation below from racing the delete.
		Runtime.getRuntime().exec(new String[] { "rm", "-rf", ROOT + "/data" }).waitFor();
		// The drive's app, lib and cache directories must exist as targets for anything moved.
		for (String dir : new String[] { "data-app", "data-lib", "data-dalvik-cache" }) {
			Files.createDirectories(device("/data/sdext2/" + dir));
		}
		file("/data/sdext2/data-data/com.x/lib/libx.so", "lib");
		Files.createDirectories(device("/data/data"));
		// A real directory here instead of this link makes the receiver leave the app alone, as
		// appNotLinkedToADriveIsLeftAlone checks.
		Files.createSymbolicLink(device("/data/data/com.x"), device("/data/sdext2/data-data/com.x"));
		file("/data/app/com.x-1.apk", "apk");
		file("/data/app-lib/com.x-1/libx.so", "lib");
		PackageInfo packageInfo = new PackageInfo();
		packageInfo.packageName = "com.x";
		packageInfo.applicationInfo = new ApplicationInfo();
		packageInfo.applicationInfo.packageName = "com.x";
		packageInfo.applicationInfo.nonLocalizedLabel = "X";
		// Registering the package lets the receiver find its label, which appears in the
		// notification title.
		shadowOf(app.getPackageManager()).installPackage(packageInfo);
	}

	/** Delivers PACKAGE_REPLACED for com.x to the receiver that the manifest names for it. */
	private ShadowNotificationManager replaced() throws Exception {
		Intent intent = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.x"));
		// Finds the receiver class through the manifest's intent filter and calls onReceive
		// directly, so the work runs at once without a looper; get(0) throws if no receiver
		// matches.
		String receiver = app.getPackageManager().queryBroadcastReceivers(intent, 0).get(0).activityInfo.name;
		((BroadcastReceiver) Class.forName(receiver).newInstance()).onReceive(app, intent);
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private void assertNotice(ShadowNotificationManager notices, String title, String text) {
		// Id 1 is the notification the receiver posts; its tap intent must open the package list
		// screen.
		Notification notification = notices.getNotification(1);
		assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(AndroidInstalledPackages.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void bootOpensTheScreenOnlyWhenRebootFileExists() throws Exception {
		// With no reboot.txt in the files directory, a boot broadcast must start nothing; idling
		// the main looper delivers it.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());

		// Creating the flag file makes the next boot broadcast start the list screen.
		new File(app.getFilesDir(), "reboot.txt").createNewFile();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(AndroidInstalledPackages.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void updateOfLinkedAppMovesBackToTheDrive() throws Exception {
		// After the update, both this cache entry and one named after the drive path must be links
		// into the drive that hold the same bytes.
		file("/data/dalvik-cache/data@app@com.x-1.apk@classes.dex", "dex");
		ShadowNotificationManager notices = replaced();
		assertMoved("/data/app/com.x-1.apk", "apk");
		// The whole lib directory becomes a link, checked by reading libx.so through it.
		assertTrue(Files.isSymbolicLink(device("/data/app-lib/com.x-1")));
		assertEquals("lib", read("/data/app-lib/com.x-1/libx.so"));
		assertMoved("/data/dalvik-cache/data@app@com.x-1.apk@classes.dex", "dex");
		assertMoved("/data/dalvik-cache/data@sdext2@data-app@com.x-1.apk@classes.dex", "dex");
		String updatayes = app.getString(R.string.updatayes);
		// Title is the label plus the updatayes string; text is the package name plus the same
		// string.
		assertNotice(notices, "X" + updatayes, "com.x" + updatayes);
	}

	@Test
	public void jellyBeanCopiesEachApksLibAndMovesAllCacheEntries() throws Exception {
		file("/data/dalvik-cache/data@app@com.x-1.apk@classes.dex", "dex");
		int sdk = Build.VERSION.SDK_INT;
		// Forces SDK_INT to Jelly Bean for this one delivery and restores it in finally so later
		// tests see the real level; at this level the lib ends up as a file under data-lib/com.x-1
		// on the drive.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.JELLY_BEAN);
		try {
			replaced();
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		assertMoved("/data/app/com.x-1.apk", "apk");
		assertEquals("lib", read("/data/sdext2/data-lib/com.x-1/libx.so"));
		assertMoved("/data/dalvik-cache/data@app@com.x-1.apk@classes.dex", "dex");
	}

	@Test
	public void updateOnMntRestoresDataFromTheDrive() throws Exception {
		// With only an mnt@asec cache entry, the update replaces the data link with a real
		// directory holding the drive's files and leaves the apk unlinked.
		file("/data/dalvik-cache/mnt@asec@com.x-1@pkg.apk@classes.dex", "dex");
		ShadowNotificationManager notices = replaced();
		assertFalse(Files.isSymbolicLink(device("/data/data/com.x")));
		assertEquals("lib", read("/data/data/com.x/lib/libx.so"));
		assertFalse(Files.isSymbolicLink(device("/data/app/com.x-1.apk")));
		// Unlike the moved case, the text here is the fixed updatanotext string.
		assertNotice(notices, "X" + app.getString(R.string.updatano), app.getString(R.string.updatanotext));
	}

	@Test
	public void appNotLinkedToADriveIsLeftAlone() throws Exception {
		// With the link replaced by a real directory, no notice is posted and the apk stays a
		// plain file.
		Files.delete(device("/data/data/com.x"));
		Files.createDirectories(device("/data/data/com.x"));
		file("/data/dalvik-cache/data@app@com.x-1.apk@classes.dex", "dex");
		assertTrue(replaced().getAllNotifications().isEmpty());
		assertFalse(Files.isSymbolicLink(device("/data/app/com.x-1.apk")));
	}
}
