/*
 * Plain holder for a frequent-contact row: its id, the owning user code and the contact id.
 * DBOaOftenContact maps each field to a column.
 */
package com.velvovel.zjsypt.bean;

/**
 * 常用联系人
 */
public class OaOftenContact {
	/**
	 * Boxed types, so an unset id or contactId is written as SQL NULL.
	 */
	private Long id;
	private String userCode;
	private Long contactId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public Long getContactId() {
		return contactId;
	}

	public void setContactId(Long contactId) {
		this.contactId = contactId;
	}
}
