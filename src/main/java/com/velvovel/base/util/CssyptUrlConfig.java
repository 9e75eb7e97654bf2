/*
 * Holds the server endpoint URLs as static strings, each built by appending a fixed path to
 * http_base_url. The field initializers run once with the initial prefix, so the URLs point at a
 * real server only after resetUrl(serverHost) rebuilds every one from the new host. Any URL field
 * added here must also be rebuilt in resetUrl, or it keeps the old prefix. The class also holds a
 * fixed map from module names to activity classes.
 */
package com.velvovel.base.util;

import com.velvovel.zjsypt.SoftwareBPMActivity;
import com.velvovel.zjsypt.SoftwareCalendarActivity;

import java.util.HashMap;
import java.util.Map;

public class CssyptUrlConfig {
	/**
	 * 服务器路径前缀
	 */
	public static String http_base_url = "";
	
	/**
	 * 登录action
	 */
	public static String login_url = http_base_url + "dologin.do?method=denlu";
	
	/**
	 * 注册action
	 */
	public static String register_url = http_base_url + "dologin.do?method=regist";
	
	/**
	 * 忘记密码action
	 */
	public static String forget_url = http_base_url + "dologin.do?method=forgetpassword";
	
	/**
	 * 重置密码action
	 */
	public static String reset_url = http_base_url + "dologin.do?method=ressetpassword";
	
	/**
	 * 发送验证码action
	 */
	public static String sendyzm_url = http_base_url + "dologin.do?method=sendyzm";
	
	/**
	 * 软件升级(Android)
	 */
	public static String app_update = http_base_url + "versionUpdateInfo.do?method=version";
	/**
	 * 系统路径
	 */
	// 首页
	public static String HttpUrlPreFix_Home = http_base_url + "interIndex.do?method=index";
	// 日历角标更新
	public static String HttpUrlPreFix_Calendar_BadgeInfo = http_base_url + "api/app/badgeInfo";
	
	/**
	 * Double-brace initialization builds an anonymous raw HashMap subclass that maps "Bpm" and
	 * "Calendar" to their activity classes. The final modifier fixes only the reference; entries
	 * can still be added or removed.
	 */
	public static final Map<String, Class<?>> SoftwareClassMapx = new HashMap() {{ 
	    put("Bpm", SoftwareBPMActivity.class );  
	    put("Calendar", SoftwareCalendarActivity.class );
	}}; 
	public static String sydj_list = http_base_url + "interIndex.do?method=myinfo";
	public static String zjxx_list = http_base_url + "interIndex.do?method=findinfo";
	public static String findinfo_url = http_base_url + "interIndex.do?method=findinfo";
	public static String set_usrinfo = http_base_url + "dologin.do?method=showbaseinfo";
	
	/**
	 * 二维码
	 */
	public static String HttpUrlPreFix_EWM = http_base_url + "Project/JcxyOA/MOA/JSP/ew/index.html";
	
	/**
	 * Reassigns the prefix and recomputes every URL in the same order as the declarations.
	 * serverHost is prepended exactly as given, so it must carry its own trailing separator for
	 * paths such as dologin.do to follow it correctly.
	 */
	public static void resetUrl(String serverHost){
		http_base_url = serverHost;
		login_url = http_base_url + "dologin.do?method=denlu";
		register_url = http_base_url + "dologin.do?method=regist";
		forget_url = http_base_url + "dologin.do?method=forgetpassword";
		reset_url = http_base_url + "dologin.do?method=ressetpassword";
		sendyzm_url = http_base_url + "dologin.do?method=sendyzm";
		// 软件升级(Android)
		app_update = http_base_url + "versionUpdateInfo.do?method=version";
		// 首页路径
		HttpUrlPreFix_Home = http_base_url + "interIndex.do?method=index";
		// 日历角标更新
		HttpUrlPreFix_Calendar_BadgeInfo = http_base_url + "api/app/badgeInfo";
		sydj_list = http_base_url + "interIndex.do?method=myinfo";
		zjxx_list = http_base_url + "interIndex.do?method=findinfo";
		findinfo_url = http_base_url + "interIndex.do?method=findinfo";
		set_usrinfo = http_base_url + "dologin.do?method=showbaseinfo";
		HttpUrlPreFix_EWM = http_base_url + "Project/JcxyOA/MOA/JSP/ew/index.html";
	}
}
