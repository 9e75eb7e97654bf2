/*
 * A process-wide singleton that wraps one SQLiteDatabase at a fixed path and reference-counts its
 * use. Every openDatabase call must be paired with a closeDB call: the first open opens the file
 * and the matching last close closes it. getDatabase and the query helpers use that shared handle,
 * and it exists only while the count is above zero.
 */
package com.velvovel.base.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据库管理类
 */
public class DBManager {
	public static final String DB_NAME = "jcxy.db";
	/**
	 * On Android the data directory is normally "/data", so this gives
	 * "/data/data/com.velvovel.zjsypt".
	 */
	public static final String DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/com.velvovel.zjsypt";
	private static DBManager instance;
	private SQLiteDatabase db;
	private AtomicInteger dbOpenCount = new AtomicInteger();

	public static synchronized DBManager getInstance() {
		if (instance == null) {
			synchronized (DBManager.class) {
				if (instance == null) {
					instance = new DBManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns null before the first open and after the last close.
	 */
	public SQLiteDatabase getDatabase() {
		return db;
	}

	public synchronized SQLiteDatabase openDatabase() {
		// Example: open, open makes the count 2, and the file is opened once. A close brings the
		// count to 1 and the handle stays open. A second close reaches 0, which closes the
		// database and clears db.
		if (dbOpenCount.incrementAndGet() == 1) {
			db = SQLiteDatabase.openOrCreateDatabase(DB_PATH + "/"+ DB_NAME, null);
		}
		return db;
	}

	public synchronized void closeDB() {
		if (dbOpenCount.decrementAndGet() == 0) {
			db.close();
			db = null;
		}
	}

	/**
	 * 执行sql语句，返回Cursor
	 * 
	 * @param sql -- sql语句
	 * @param selectionArgs -- sql语句中的参数
	 * @return 查询结果Cursor
	 */
	public Cursor queryTheCursor(String sql, String[] selectionArgs) {
		Cursor c = db.rawQuery(sql, selectionArgs);
		return c;
	}
	
	/**
	 * 执行sql语句，返回Cursor
	 * 
	 * @param sql -- sql语句
	 * @param selectionArgs -- sql语句中的参数
	 * @param pageIndex -- 当前页
	 * @param pageSize -- 页面大小
	 * @return 查询结果Cursor
	 */
	public Cursor queryTheCursor(String sql, String[] selectionArgs,int pageIndex,int pageSize) {
		// pageIndex is zero-based. For example, pageIndex 2 with pageSize 20 appends " limit 20
		// offset 40". The incoming sql must not already end in its own limit clause.
		sql = sql + " limit " + pageSize + " offset " + pageIndex * pageSize;
		return queryTheCursor(sql, selectionArgs);
	}
}
