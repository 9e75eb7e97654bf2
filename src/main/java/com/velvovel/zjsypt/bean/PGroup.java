/*
 * Plain holder for one address-book department record. DBPGroup copies every field one-to-one into
 * a column of the same name.
 */
package com.velvovel.zjsypt.bean;

/**
 * 通讯录部门
 */
public class PGroup {
	/**
	 * Row key used by DBTable.edit and del.
	 */
	private Long id;
	/**
	 * All numeric fields are boxed Long, so an unset value is written as SQL NULL rather than 0.
	 */
	private Long parentId;
	private String innerCode;
	private String groupCode;
	private String groupName;
	private String groupType;
	private String branchCode;
	private String branchLeader1;
	private String branchLeader2;
	private Long orderFlag;
	private Long treeLevel;
	/**
	 * A Long rather than a boolean, stored exactly as it was set.
	 */
	private Long isLeaf;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public String getInnerCode() {
		return innerCode;
	}

	public void setInnerCode(String innerCode) {
		this.innerCode = innerCode;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public String getBranchLeader1() {
		return branchLeader1;
	}

	public void setBranchLeader1(String branchLeader1) {
		this.branchLeader1 = branchLeader1;
	}

	public String getBranchLeader2() {
		return branchLeader2;
	}

	public void setBranchLeader2(String branchLeader2) {
		this.branchLeader2 = branchLeader2;
	}

	public Long getOrderFlag() {
		return orderFlag;
	}

	public void setOrderFlag(Long orderFlag) {
		this.orderFlag = orderFlag;
	}

	public Long getTreeLevel() {
		return treeLevel;
	}

	public void setTreeLevel(Long treeLevel) {
		this.treeLevel = treeLevel;
	}

	public Long getIsLeaf() {
		return isLeaf;
	}

	public void setIsLeaf(Long isLeaf) {
		this.isLeaf = isLeaf;
	}
}
