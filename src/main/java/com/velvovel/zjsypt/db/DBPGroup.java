/*
 * Maps a PGroup to a ContentValues row for table PGroup; writes and deletes come from DBTable.
 */
package com.velvovel.zjsypt.db;

import android.content.ContentValues;

import com.velvovel.zjsypt.bean.PGroup;

/**
 * 通讯录部门表
 */
public class DBPGroup extends DBTable<PGroup> {

	public DBPGroup() {
		super("PGroup");
	}

	@Override
	protected ContentValues values(PGroup item) {
		ContentValues values = new ContentValues();
		// id must be set for edit to find the row, since DBTable matches on the id column.
		values.put("id", item.getId());
		values.put("parentId", item.getParentId());
		values.put("innerCode", item.getInnerCode());
		values.put("groupCode", item.getGroupCode());
		values.put("groupName", item.getGroupName());
		values.put("groupType", item.getGroupType());
		values.put("branchCode", item.getBranchCode());
		values.put("branchLeader1", item.getBranchLeader1());
		values.put("branchLeader2", item.getBranchLeader2());
		values.put("orderFlag", item.getOrderFlag());
		values.put("treeLevel", item.getTreeLevel());
		values.put("isLeaf", item.getIsLeaf());
		return values;
	}
}
