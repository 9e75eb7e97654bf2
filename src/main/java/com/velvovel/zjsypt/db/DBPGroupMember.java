/*
 * Maps a PGroupMember to a ContentValues row for table PGroupMember; writes and deletes come from
 * DBTable.
 */
package com.velvovel.zjsypt.db;

import android.content.ContentValues;

import com.velvovel.zjsypt.bean.PGroupMember;

/**
 * 部门成员表
 */
public class DBPGroupMember extends DBTable<PGroupMember> {

	public DBPGroupMember() {
		super("PGroupMember");
	}

	@Override
	protected ContentValues values(PGroupMember item) {
		ContentValues values = new ContentValues();
		// edit matches on this id value.
		values.put("id", item.getId());
		values.put("groupCode", item.getGroupCode());
		values.put("memberType", item.getMemberType());
		values.put("contactCardId", item.getContactCardId());
		values.put("userCode", item.getUserCode());
		values.put("orderFlag", item.getOrderFlag());
		return values;
	}
}
