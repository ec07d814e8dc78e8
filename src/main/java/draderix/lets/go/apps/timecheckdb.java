/*
 * Stores pairs of integer values in a table named time, keyed by ID. The constructor opens the
 * writable database once and keeps it in db, which every later query and write uses. create hands
 * back the row ID that get and update take to find the row.
 */
package draderix.lets.go.apps;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class timecheckdb extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "timecheck.db";
	private static final int DATABASE_VERSION = 1;
	private SQLiteDatabase db;

	public timecheckdb(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		db = this.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String DATABASE_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS time(ID INTEGER PRIMARY KEY,"
				+ "value INTEGER,"
				+ "value2 INTEGER);";
		db.execSQL(DATABASE_CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS config");
		onCreate(db);
	}

	public Cursor getAll() {
		// Returns an unpositioned cursor over every row; the caller moves and closes it.
		return db.query("time", new String[] { "ID", "value", "value2" }, null, null, null, null, null);
	}

	public Cursor get(long rowId) throws SQLException {
		// Runs a distinct query on one ID and moves the cursor to its first row, which is the
		// match when one exists, so callers can read at once.
		Cursor cursor = db.query(true, "time", new String[] { "ID", "value", "value2" },
				"ID=" + rowId, null, null, null, null, null);

		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	public long create(String value, String value2) {
		ContentValues args = new ContentValues();
		args.put("value", value);
		args.put("value2", value2);
		// The values arrive as strings for INTEGER columns; insert returns the new row ID, or -1
		// on failure.
		return db.insert("time", null, args);
	}
	
	public int update(long rowId, String value, String value2) {
		ContentValues args = new ContentValues();
		args.put("value", value);
		args.put("value2", value2);
		// Returns the number of rows changed, 0 when no row has that ID.
		return db.update("time", args, "ID=" + rowId, null);
	}
}
