/*
 * Base for local-table helpers. Subclasses give the table name and map an entity to ContentValues,
 * and this class writes or deletes lists of entities. Every method uses the database held by the
 * passed DBManager, which must already be open.
 */
package com.velvovel.zjsypt.db;

import android.content.ContentValues;

import com.velvovel.base.util.DBManager;

import java.util.List;

/**
 * 以id为主键的本地表：新增、修改、删除
 */
public abstract class DBTable<T> {
	private String table;

	protected DBTable(String table) {
		this.table = table;
	}

	/**
	 * 实体转为表的列值
	 */
	protected abstract ContentValues values(T item);

	public void add(List<T> list, DBManager dbm) {
		for (T item : list) {
			// replace inserts the row, or overwrites the existing row when the key conflicts.
			dbm.getDatabase().replace(table, null, values(item));
		}
	}

	public void edit(List<T> list, DBManager dbm) {
		for (T item : list) {
			ContentValues values = values(item);
			// The row is matched by the id value taken from the mapped values, so every subclass
			// mapping must put an id.
			dbm.getDatabase().update(table, values, "id=?", new String[] { values.getAsString("id") });
		}
	}

	public void del(List<String> ids, DBManager dbm) {
		for (String id : ids) {
			// One delete per id; an unknown id deletes nothing.
			dbm.getDatabase().delete(table, "id=?", new String[] { id });
		}
	}

	/**
	 * 清空表
	 */
	public void delete(DBManager dbm) {
		dbm.getDatabase().delete(table, null, null);
	}
}
