/*
 * Environment checks for the UI. isWifi reports whether the currently active network is Wi-Fi.
 */
package com.velvovel.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 界面与环境工具
 */
public class UIHelper {

	/**
	 * 当前是否连着WIFI
	 */
	public static boolean isWifi(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the info is null, which counts as not Wi-Fi.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
