/*
 * Table helper for OaOftenContact rows. It maps three fields to columns and adds save, delete and
 * deleteAll as thin wrappers over DBTable.
 */
package com.velvovel.zjsypt.db;

import android.content.ContentValues;

import com.velvovel.base.util.DBManager;
import com.velvovel.zjsypt.bean.OaOftenContact;

import java.util.List;

/**
 * 常用联系人表
 */
public class DBOaOftenContact extends DBTable<OaOftenContact> {

	public DBOaOftenContact() {
		super("OaOftenContact");
	}

	@Override
	protected ContentValues values(OaOftenContact item) {
		ContentValues values = new ContentValues();
		values.put("id", item.getId());
		values.put("userCode", item.getUserCode());
		values.put("contactId", item.getContactId());
		return values;
	}

	public void save(List<OaOftenContact> list, DBManager dbm) {
		// Goes through replace, so a row with an existing id is overwritten.
		add(list, dbm);
	}

	public void delete(List<String> ids, DBManager dbm) {
		// Deletes one row per id string.
		del(ids, dbm);
	}

	public void deleteAll(DBManager dbm) {
		// Calls DBTable.delete(DBManager), which empties the whole table, not the list-based
		// delete above.
		delete(dbm);
	}
}
