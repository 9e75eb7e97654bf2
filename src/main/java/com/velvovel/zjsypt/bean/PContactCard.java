/*
 * Plain holder for one address-book card. DBPContactCard copies every field into a column of the
 * same name.
 */
package com.velvovel.zjsypt.bean;

/**
 * 通讯录名片
 */
public class PContactCard {
	/**
	 * Row key: DBTable.edit and del match rows on the id column.
	 */
	private Long id;
	private String userCode;
	private String realName;
	private String dept;
	private String post;
	private String mobile;
	/**
	 * The accessor is getVMobile while the column is vMobile. DBPContactCard pairs them
	 * explicitly, so renaming one means renaming both.
	 */
	private String vMobile;
	private String officeTel;
	/**
	 * Same pattern as vMobile: column vOfficeTel, accessors getVOfficeTel and setVOfficeTel.
	 */
	private String vOfficeTel;
	private String familyTel;
	private String email;
	private String qq;
	private String fgzw;
	private String memo;
	/**
	 * Stored exactly as set; nothing in this class derives it from realName.
	 */
	private String searchLetter;
	/**
	 * Boxed Long, so an unset value is stored as NULL rather than 0.
	 */
	private Long orderFlag;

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

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getVMobile() {
		return vMobile;
	}

	public void setVMobile(String vMobile) {
		this.vMobile = vMobile;
	}

	public String getOfficeTel() {
		return officeTel;
	}

	public void setOfficeTel(String officeTel) {
		this.officeTel = officeTel;
	}

	public String getVOfficeTel() {
		return vOfficeTel;
	}

	public void setVOfficeTel(String vOfficeTel) {
		this.vOfficeTel = vOfficeTel;
	}

	public String getFamilyTel() {
		return familyTel;
	}

	public void setFamilyTel(String familyTel) {
		this.familyTel = familyTel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getFgzw() {
		return fgzw;
	}

	public void setFgzw(String fgzw) {
		this.fgzw = fgzw;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getSearchLetter() {
		return searchLetter;
	}

	public void setSearchLetter(String searchLetter) {
		this.searchLetter = searchLetter;
	}

	public Long getOrderFlag() {
		return orderFlag;
	}

	public void setOrderFlag(Long orderFlag) {
		this.orderFlag = orderFlag;
	}
}
