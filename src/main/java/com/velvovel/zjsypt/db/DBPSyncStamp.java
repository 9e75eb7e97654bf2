/*
 * Table helper for sync stamps that are keyed by syncName instead of id. It reads, inserts,
 * updates and deletes one stamp by name directly on the database.
 */
package com.velvovel.zjsypt.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.velvovel.base.util.DBManager;
import com.velvovel.zjsypt.bean.PSyncStamp;

/**
 * 同步时间戳表
 */
public class DBPSyncStamp extends DBTable<PSyncStamp> {

	public DBPSyncStamp() {
		super("PSyncStamp");
	}

	@Override
	protected ContentValues values(PSyncStamp item) {
		ContentValues values = new ContentValues();
		values.put("syncName", item.getSyncName());
		values.put("lastSyncTime", item.getLastSyncTime());
		return values;
	}

	public void delete(String syncName, DBManager dbm) {
		// Removes every row with that syncName.
		dbm.getDatabase().delete("PSyncStamp", "syncName=?", new String[] { syncName });
	}

	public String getLastSyncTimeByAppName(String syncName, DBManager dbm) {
		Cursor cursor = dbm.queryTheCursor("select lastSyncTime from PSyncStamp where syncName=?", new String[] { syncName });
		try {
			// Returns null when no stamp exists for the name, so the caller can choose insert over
			// update.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			// Closed in finally, so the cursor is released even when reading fails.
			cursor.close();
		}
	}

	public void insert(PSyncStamp item, DBManager dbm) {
		// A plain insert, so a second insert for the same name adds another row unless the schema
		// forbids it.
		dbm.getDatabase().insert("PSyncStamp", null, values(item));
	}

	public void update(PSyncStamp item, DBManager dbm) {
		// Changes no rows when no stamp exists yet, so the first stamp for a name must go through
		// insert.
		dbm.getDatabase().update("PSyncStamp", values(item), "syncName=?", new String[] { item.getSyncName() });
	}
}
