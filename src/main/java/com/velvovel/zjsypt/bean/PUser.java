/*
 * The logged-in user: code and bearer token, filled from the login reply and kept in
 * AppJcxy.PUSER.
 */
package com.velvovel.zjsypt.bean;

/**
 * 登录用户
 */
public class PUser {
	private String userCode;
	private String bearerToken;

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getBearerToken() {
		return bearerToken;
	}

	public void setBearerToken(String bearerToken) {
		this.bearerToken = bearerToken;
	}
}
