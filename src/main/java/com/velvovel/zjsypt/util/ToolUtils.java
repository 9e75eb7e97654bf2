/*
 * Reads the device's Android ID from secure settings through the context it is given, and offers a
 * static call that reloads the address book and often contacts.
 */
package com.velvovel.zjsypt.util;

import android.content.Context;
import android.provider.Settings;

import com.velvovel.zjsypt.AppJcxy;

/**
 * 工具类
 */
public class ToolUtils {
	private Context context;

	public ToolUtils(Context context) {
		this.context = context;
	}

	/**
	 * 初始化人员信息：重新下载通讯录和常用联系人
	 */
	public static void initUserInfo() {
		LoadUtil.LoadData(AppJcxy.getInstance());
	}

	/**
	 * 设备标识
	 */
	public String getDeviceId() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
