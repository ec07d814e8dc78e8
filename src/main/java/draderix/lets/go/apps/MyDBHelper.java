/*
 * Keeps app records (move state, label, package name, os and icon text) in one SQLite table,
 * maindata, whose schema onCreate sets up through SQLiteOpenHelper. The read and write methods
 * don't use the helper's connection: each one opens the database file at SQL_NAME itself and
 * closes it before returning. Reads map columns by position, and updates and deletes find rows by
 * package name.
 */
package draderix.lets.go.apps;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyDBHelper extends SQLiteOpenHelper {
	private static final String MAIN_DATA_TABLE_NAME = "maindata";
	private static final String MAIN_DATA_NAME = "package";
	private static final String MAIN_DATA_OS = "os";
	private static final String MAIN_DATA_ICON = "icon";
	private static final String MAIN_DATA_MOVE = "move";
	private static final String MAIN_DATA_LABEL = "label";
	/**
	 * Serves both as the helper's database name and as the path each method opens. It must hold a
	 * path before those methods run, since new File(null) throws NullPointerException.
	 */
	static String SQL_NAME;

	public MyDBHelper(Context context) {
		super(context, SQL_NAME, null, 1);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order matters: move is 0, label 1, id 2, package 3, os 4 and icon 5, and the
		// readers below fetch by these positions.
		String CREATE_MAIN_DATA_SQL = "CREATE TABLE IF NOT EXISTS "
				+ MAIN_DATA_TABLE_NAME
				+ "( "
				+ MAIN_DATA_MOVE
				+ " TEXT, "
				+ MAIN_DATA_LABEL
				+ " TEXT, "
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ MAIN_DATA_NAME
				+ " TEXT, "
				+ MAIN_DATA_OS
				+ " TEXT, "
				+ MAIN_DATA_ICON
				+ " TEXT" + ");";
		db.execSQL(CREATE_MAIN_DATA_SQL);
	}

	public List<MainData> getMainData() {
		String getDataSQL = "select * from " + MAIN_DATA_TABLE_NAME;
		File SQLPATH = new File(SQL_NAME);
		SQLiteDatabase db = SQLiteDatabase
				.openOrCreateDatabase(SQLPATH, null);
		Cursor cursor = db.rawQuery(getDataSQL, null);
		List<MainData> list = new ArrayList<MainData>();
		if (cursor != null) {
			// Indexes 2 (id) and 4 (os) are skipped, and each row becomes one MainData.
			while (cursor.moveToNext()) {
				MainData maindata = new MainData();
				maindata.setmove(cursor.getString(0));
				maindata.setlabel(cursor.getString(1));
				maindata.setName(cursor.getString(3));
				maindata.setIcon(cursor.getString(5));
				list.add(maindata);
			}
		}
		cursor.close();
		db.close();
		return list;
	}

	public boolean InsertDatacheck() {
		String getDataSQL = "select * from " + MAIN_DATA_TABLE_NAME;
		File SQLPATH = new File(SQL_NAME);
		SQLiteDatabase dbcount = SQLiteDatabase.openOrCreateDatabase(SQLPATH,
				null);
		Cursor cursor = dbcount.rawQuery(getDataSQL, null);
		int checkcount = cursor.getCount();
		boolean check = false;
		// Caps the table at 5000 rows: with 4999 rows this returns true, with 5000 it returns
		// false.
		if (checkcount < 5000) {
			check = true;
		}
		cursor.close();
		dbcount.close();
		return check;

	}

	public void InsertData(List<MainData> list) {
		SQLiteDatabase db = SQLiteDatabase
				.openOrCreateDatabase(SQL_NAME, null);
		// One ContentValues is reused; each put overwrites the same keys, so every insert carries
		// only the current item's values, with move fixed to ok and os to android.
		ContentValues cv = new ContentValues();
		for (int i = 0; i < list.size(); i++) {
			cv.put(MAIN_DATA_MOVE, "ok");
			cv.put(MAIN_DATA_LABEL, list.get(i).getlabel());
			cv.put(MAIN_DATA_NAME, list.get(i).getName());
			cv.put(MAIN_DATA_OS, "android");
			cv.put(MAIN_DATA_ICON, list.get(i).getIcon());
			db.insert(MAIN_DATA_TABLE_NAME, null, cv);
		}
		db.close();
	}

	public void Updatedata(List<MainData> list) {
		SQLiteDatabase db = SQLiteDatabase
				.openOrCreateDatabase(SQL_NAME, null);
		ContentValues cv = new ContentValues();
		String strWhere = MAIN_DATA_NAME + "=?";
		String[] where = new String[1];
		// Only the move column changes. Every row whose package equals the item's name is updated,
		// so duplicate package rows all change together.
		for (int i = 0; i < list.size(); i++) {
			cv.put(MAIN_DATA_MOVE, list.get(i).getmove());
			where[0] = list.get(i).getName();
			db.update(MAIN_DATA_TABLE_NAME, cv, strWhere, where);
		}
		db.close();
	}

	public void DeleteData(List<MainData> list) {
		SQLiteDatabase db = SQLiteDatabase
				.openOrCreateDatabase(SQL_NAME, null);
		String strWhere = MAIN_DATA_NAME + "=?";
		String[] where = new String[1];
		// Removes every row whose package matches each item's name; an empty list deletes nothing.
		for (int i = 0; i < list.size(); i++) {
			where[0] = list.get(i).getName();
			db.delete(MAIN_DATA_TABLE_NAME, strWhere, where);
		}
		db.close();
	}

	public void DeleteAllData() {
		SQLiteDatabase db = SQLiteDatabase
				.openOrCreateDatabase(SQL_NAME, null);
		db.delete(MAIN_DATA_TABLE_NAME, null, null);
		db.close();
	}

	/**
	 * Reads the same columns in the same way as getMainData and returns a list of the same shape.
	 */
	public List<MainData> BootmainData() {
		String getDataSQL = "select * from " + MAIN_DATA_TABLE_NAME;
		File SQLPATH = new File(SQL_NAME);
		SQLiteDatabase db = SQLiteDatabase
				.openOrCreateDatabase(SQLPATH, null);
		Cursor cursor = db.rawQuery(getDataSQL, null);
		List<MainData> list = new ArrayList<MainData>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				MainData maindata = new MainData();
				maindata.setmove(cursor.getString(0));
				maindata.setlabel(cursor.getString(1));
				maindata.setName(cursor.getString(3));
				maindata.setIcon(cursor.getString(5));
				list.add(maindata);
			}
		}
		cursor.close();
		db.close();
		return list;
	}

}
