package draderix.lets.go.apps;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher screen. Each start replaces the stored package list with the installed
 * applications, then shows the stored list, one row a package.
 */
public class AndroidInstalledPackages extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		MyDBHelper.SQL_NAME = getDatabasePath("maindata.db").getPath();
		MyDBHelper dbHelper = new MyDBHelper(this);
		// The helper's onCreate makes the table; its other methods open the file themselves.
		dbHelper.getWritableDatabase();
		dbHelper.close();

		PackageManager packageManager = getPackageManager();
		List<MainData> list = new ArrayList<MainData>();
		for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
			MainData maindata = new MainData();
			maindata.setlabel(packageManager.getApplicationLabel(info).toString());
			maindata.setName(info.packageName);
			maindata.setIcon(String.valueOf(info.icon));
			list.add(maindata);
		}
		dbHelper.DeleteAllData();
		dbHelper.InsertData(list);

		List<String> rows = new ArrayList<String>();
		for (MainData maindata : dbHelper.getMainData()) {
			rows.add(maindata.getlabel() + "\n" + maindata.getName());
		}
		ListView listView = findViewById(R.id.listView1);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.list, R.id.rowtext, rows));
	}
}
