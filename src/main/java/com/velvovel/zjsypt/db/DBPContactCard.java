/*
 * Maps a PContactCard to a ContentValues row for table PContactCard; adding, editing and deleting
 * come from DBTable.
 */
package com.velvovel.zjsypt.db;

import android.content.ContentValues;

import com.velvovel.zjsypt.bean.PContactCard;

/**
 * 通讯录名片表
 */
public class DBPContactCard extends DBTable<PContactCard> {

	public DBPContactCard() {
		super("PContactCard");
	}

	@Override
	protected ContentValues values(PContactCard item) {
		ContentValues values = new ContentValues();
		// Keys must match the column names of the table created by the bundled SQL script, or the
		// write for that row fails.
		values.put("id", item.getId());
		values.put("userCode", item.getUserCode());
		values.put("realName", item.getRealName());
		values.put("dept", item.getDept());
		values.put("post", item.getPost());
		values.put("mobile", item.getMobile());
		values.put("vMobile", item.getVMobile());
		values.put("officeTel", item.getOfficeTel());
		values.put("vOfficeTel", item.getVOfficeTel());
		values.put("familyTel", item.getFamilyTel());
		values.put("email", item.getEmail());
		values.put("qq", item.getQq());
		values.put("fgzw", item.getFgzw());
		values.put("memo", item.getMemo());
		values.put("searchLetter", item.getSearchLetter());
		// Null fields are written as NULL, and replace in DBTable.add overwrites every column of a
		// matching row.
		values.put("orderFlag", item.getOrderFlag());
		return values;
	}
}
