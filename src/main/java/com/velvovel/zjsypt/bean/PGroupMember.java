/*
 * Plain holder for one department-membership row. DBPGroupMember writes each field to a column of
 * the same name.
 */
package com.velvovel.zjsypt.bean;

/**
 * 部门成员
 */
public class PGroupMember {
	/**
	 * Row key matched by DBTable.edit and del.
	 */
	private Long id;
	private String groupCode;
	private String memberType;
	/**
	 * contactCardId and userCode are kept side by side and written to separate columns.
	 */
	private Long contactCardId;
	private String userCode;
	private Long orderFlag;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public String getMemberType() {
		return memberType;
	}

	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}

	public Long getContactCardId() {
		return contactCardId;
	}

	public void setContactCardId(Long contactCardId) {
		this.contactCardId = contactCardId;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public Long getOrderFlag() {
		return orderFlag;
	}

	public void setOrderFlag(Long orderFlag) {
		this.orderFlag = orderFlag;
	}
}
