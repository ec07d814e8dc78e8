/*
 * Reacts to two broadcasts. After boot, it reopens the package list activity if a reboot.txt
 * marker exists in the app's files directory. After a package is replaced, it runs su shell
 * commands to see whether that package's data directory is a symlink into a second drive (sdext2
 * or drive_2). If so, it moves the new apk, native libraries and dalvik-cache files onto that
 * drive and links them back. The update flag and the drive path, both set by the first listing,
 * decide whether each later pass runs and where files go, and a notification reports the result.
 */
package draderix.lets.go.apps;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class BootCompletedReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(final Context context, Intent intent) {
		// All three texts are read on every broadcast, including boot, though only the
		// package-replaced notifications use them.
		String updatayes = (String) context.getResources().getText(
				R.string.updatayes);
		String updatano = (String) context.getResources().getText(
				R.string.updatano);
		String updatanotext = (String) context.getResources().getText(
				R.string.updatanotext);
		// On the boot path this receiver only checks that the reboot.txt marker exists in the
		// private files directory; it never reads its contents.
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {

			File dirreboot = context.getFilesDir();
			String rebootpath = dirreboot.getPath() + "/reboot.txt";
			File rebootfile = new File(rebootpath);
			if (rebootfile.exists()) {
				Intent i = new Intent(context, AndroidInstalledPackages.class);
				// A receiver has no activity task of its own, so starting an activity from its
				// context needs FLAG_ACTIVITY_NEW_TASK.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		}
		if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
			// The data URI has the form package:<name>, so the scheme-specific part is the bare
			// package name; package:com.x gives com.x.
			String pkgName = intent.getData().getEncodedSchemeSpecificPart();
			String label = null;
			PackageManager packageManager = context.getPackageManager();
			try {
				// Takes the display name from a context built for the replaced package; if the
				// package can't be found, label stays null and the work below still runs.
				label = (String) packageManager
						.getApplicationLabel(context.createPackageContext(
								pkgName, Context.CONTEXT_IGNORE_SECURITY)
								.getApplicationInfo());
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			try {
				boolean update = false;
				String drive = "";
				String commandOutput;
				BufferedReader br;
				// Detect whether the app data directory is a link to a second drive
				String cmd = "ls -ll /data/data/" + quote(pkgName);
				Process process = Runtime.getRuntime().exec(
						new String[] { "su", "-c", cmd });
				br = new BufferedReader(new InputStreamReader(
						process.getInputStream()));
				// Only symlink lines, those holding "->", are checked. A target containing sdext2
				// or drive_2 selects that drive and turns update on, and the last such line wins.
				// If none matches, update stays false and every later pass is skipped.
				while ((commandOutput = br.readLine()) != null) {
					if (commandOutput.indexOf("->") != -1) {
						if (commandOutput.indexOf("sdext2") != -1) {
							drive = "/data/sdext2";
							update = true;
						} else if (commandOutput.indexOf("drive_2") != -1) {
							drive = "/data/drive_2";
							update = true;
						}
					}
				}
				br.close();
				
				// Lists the package's dalvik-cache entries; this output is read only when the data
				// directory was found linked.
				cmd = "ls -ll /data/dalvik-cache/*" + quote(pkgName) + "*";
				process = Runtime.getRuntime().exec(
						new String[] { "su", "-c", cmd });
				br = new BufferedReader(new InputStreamReader(
						process.getInputStream()));

				if(update){
					// Each line is tested for "data" first, so a line holding both words counts as
					// data. A "data" line keeps update on and ends the loop. A "mnt" line turns
					// update off, restores /data/data from the drive's data-data copy and
					// notifies, but the loop goes on, so a later "data" line turns update back on.
					// With no output, update stays true.
					while ((commandOutput = br.readLine()) != null) {
						if (commandOutput.indexOf("data") != -1) {
							update = true;
							break;
						} else if (commandOutput.indexOf("mnt") != -1) {
							update = false;
							cmd = "busybox rm -rf /data/data/" + quote(pkgName);
							process = Runtime.getRuntime().exec(
									new String[] { "su", "-c", cmd });
							// Waiting makes the removal finish before cp starts, so the running rm
							// can't delete the fresh copy.
							process.waitFor();
							cmd = "cp -a " + drive + "/data-data/" + quote(pkgName)
									+ " /data/data/";
							process = Runtime.getRuntime().exec(
									new String[] { "su", "-c", cmd });
							process.waitFor();
							
							NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
							int icon = R.drawable.ic_launcher;//图标
							CharSequence tickerText = updatano;//状态栏标题
							long when = System.currentTimeMillis();
							Notification notification = new Notification(icon,tickerText,when);
							CharSequence contentTitle = label + updatano;//通知栏标题
							CharSequence contentText = updatanotext;//通知栏内容
							Intent notificationIntent = new Intent(context, AndroidInstalledPackages.class);//点击该通知后要跳转的Activity
							PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
							notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
							// Uses id 1, the same id as the success notification, so whichever is
							// posted later replaces the other.
							mNotificationManager.notify(1, notification);
						}
					}
				}
				br.close();

				// Relinking runs in three passes: apks, native libs, then dalvik cache. Each pass
				// reads its own ls listing and handles every line with cp, rm and ln -s, in that
				// order.
				if (update) {
					cmd = "ls -ll /data/app/" + quote(pkgName) + "*";
					process = Runtime.getRuntime().exec(
							new String[] { "su", "-c", cmd });
					br = new BufferedReader(new InputStreamReader(
							process.getInputStream()));
					// Stays null until a JELLY_BEAN apk line sets it; the JELLY_BEAN lib link
					// below reads it, so that link takes its name from the last apk line.
					String[] apkParts = null;
					while ((commandOutput = br.readLine()) != null) {
						// Field 6 of each ls -ll line is taken as the apk file name. Each file is
						// copied to the drive, removed, then linked back; each command that changes
						// files is waited for, so the copy ends before the rm.
						String[] fields = commandOutput.split("\\s+");
						process = Runtime.getRuntime().exec(
								new String[] {
										"su",
										"-c",
										"cp -a /data/app/" + quote(fields[6]) + " "
												+ drive + "/data-app/" });
						process.waitFor();
						// The JELLY_BEAN lib path takes this line's apk name. For example,
						// "com.x-1.apk".split(".apk") gives apkParts[0] = "com.x-1".
						if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
						apkParts = fields[6].split(".apk");
						process = Runtime.getRuntime().exec(
								new String[] {"su","-c","cp -a /data/data/" + quote(pkgName) + "/lib " + drive + "/data-lib/"+quote(apkParts[0]) });
						process.waitFor();
						}	
						process = Runtime.getRuntime().exec(
								new String[] { "su", "-c",
										"busybox rm -rf /data/app/" + quote(fields[6]) });
						process.waitFor();
						process = Runtime.getRuntime().exec(
								new String[] {
										"su",
										"-c",
										"ln -s " + drive + "/data-app/" + quote(fields[6])
												+ " /data/app/" + quote(fields[6]) });
						process.waitFor();
					}
					br.close();
					
					// Here the name comes from index 5 of each ls -ld line, one before the apk
					// listing's index 6.
					cmd = "ls -ld /data/app-lib/" + quote(pkgName) + "*";
					process = Runtime.getRuntime().exec(
							new String[] { "su", "-c", cmd });
					br = new BufferedReader(new InputStreamReader(
							process.getInputStream()));
					while ((commandOutput = br.readLine()) != null) {
						String[] fields = commandOutput.split("\\s+");
						// On JELLY_BEAN, the lib directory copied earlier is linked back as
						// /data/data/<pkg>/lib, once per app-lib line. Other versions copy, remove
						// and relink each /data/app-lib entry the same way as the apks.
						if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN){
							process = Runtime.getRuntime().exec(
									new String[] {"su","-c","ln -s " + drive + "/data-lib/"+ quote(apkParts[0]) +" /data/data/"+ quote(pkgName) + "/lib" });
							process.waitFor();
						}else{
							process = Runtime.getRuntime().exec(
									new String[] {"su","-c","cp -a /data/app-lib/" + quote(fields[5]) + "* " + drive + "/data-lib/"});
							process.waitFor();
						    process = Runtime.getRuntime().exec(
								new String[] { "su", "-c","busybox rm -rf /data/app-lib/" + quote(fields[5]) });
						    process.waitFor();
						    process = Runtime.getRuntime().exec(
								new String[] {"su","-c","ln -s " + drive + "/data-lib/" + quote(fields[5])+ " /data/app-lib/" + quote(fields[5]) });
						    process.waitFor();
						}
					}
					br.close();

					// Below KITKAT, every dalvik-cache entry containing the package name is moved
					// to the drive and linked back under the same name.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
						cmd = "ls -ll /data/dalvik-cache/*" + quote(pkgName) + "*";
						process = Runtime.getRuntime().exec(
								new String[] { "su", "-c", cmd });
						br = new BufferedReader(new InputStreamReader(
								process.getInputStream()));
						while ((commandOutput = br.readLine()) != null) {
							String[] fields = commandOutput.split("\\s+");
							process = Runtime.getRuntime().exec(
									new String[] {
											"su",
											"-c",
											"cp -a /data/dalvik-cache/" + quote(fields[6])
													+ "* " + drive
													+ "/data-dalvik-cache/" });
							process.waitFor();
							process = Runtime.getRuntime().exec(
									new String[] {
											"su",
											"-c",
											"busybox rm -rf /data/dalvik-cache/"
													+ quote(fields[6]) });
							process.waitFor();
							process = Runtime.getRuntime().exec(
									new String[] {
											"su",
											"-c",
											"ln -s " + drive + "/data-dalvik-cache/"
													+ quote(fields[6])
													+ " /data/dalvik-cache/"
													+ quote(fields[6]) });
							process.waitFor();
						}

					} else {
						// From KITKAT on, only entries named data@app@<pkg>... are taken, and each
						// one also gets a data@sdext2@data-app@ alias linked to the same file on
						// the drive.
						cmd = "ls -ll /data/dalvik-cache/data@app@" + quote(pkgName) + "*";
						process = Runtime.getRuntime().exec(
								new String[] { "su", "-c", cmd });
						br = new BufferedReader(new InputStreamReader(
								process.getInputStream()));
						while ((commandOutput = br.readLine()) != null) {
							String[] fields = commandOutput.split("\\s+");
							String[] dataapppkg = commandOutput.split("ata@app@");
							process = Runtime.getRuntime().exec(
									new String[] {
											"su",
											"-c",
											"cp -a /data/dalvik-cache/" + quote(fields[6])
													+ "* " + drive
													+ "/data-dalvik-cache/data@app@"
													+ quote(dataapppkg[1]) });
							process.waitFor();
							process = Runtime.getRuntime().exec(
									new String[] {
											"su",
											"-c",
											"busybox rm -rf /data/dalvik-cache/"
													+ quote(fields[6]) });
							process.waitFor();
							process = Runtime.getRuntime().exec(
									new String[] {
											"su",
											"-c",
											"ln -s "
													+ drive
													+ "/data-dalvik-cache/data@app@"
													+ quote(dataapppkg[1])
													+ " /data/dalvik-cache/data@app@"
													+ quote(dataapppkg[1]) });
							process.waitFor();
							// The old data@sdext2@data-app@ entry is removed first so that ln -s
							// can create the alias in its place.
							process = Runtime.getRuntime().exec(
									new String[] {
											"su",
											"-c",
											"busybox rm -rf /data/dalvik-cache/"
													+ "data@sdext2@data-app@" + quote(dataapppkg[1])});
							process.waitFor();
							process = Runtime.getRuntime().exec(
									new String[] {
											"su",
											"-c",
											"ln -s "
													+ drive
													+ "/data-dalvik-cache/data@app@"
													+ quote(dataapppkg[1])
													+ " /data/dalvik-cache/data@sdext2@data-app@"
													+ quote(dataapppkg[1]) });
							process.waitFor();
						}
					}
					br.close();
					
					// Reached only when update stayed true through the dalvik-cache check, so this
					// reports a completed relink.
					NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					int icon = R.drawable.ic_launcher;//图标
					CharSequence tickerText = updatayes;//状态栏标题
					long when = System.currentTimeMillis();
					Notification notification = new Notification(icon,tickerText,when);
					CharSequence contentTitle = label + updatayes;//通知栏标题
					CharSequence contentText = pkgName + updatayes;//通知栏内容
					Intent notificationIntent = new Intent(context, AndroidInstalledPackages.class);//点击该通知后要跳转的Activity
					PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
					notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
					mNotificationManager.notify(1, notification);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Wraps a value in single quotes for the su -c shell and turns each embedded quote into '\''
	 * (close, escaped quote, reopen), so a'b becomes 'a'\''b'. Wildcards are appended outside the
	 * quotes, so the shell still expands them.
	 */
	private static String quote(String value) {
		return "'" + value.replace("'", "'\\''") + "'";
	}
}
