/*
 * Holds the fixed server endpoints the app calls, each built by joining a path onto one base URL,
 * so changing the base repoints every derived path. All members are static and are set when the
 * class initializes. Besides the URLs, it fills a map from two string keys to activity classes in
 * a static block, and it builds portrait image URLs from a user id.
 */
package com.velvovel.zjsypt.util;

import com.velvovel.zjsypt.SoftwareBPMActivity;
import com.velvovel.zjsypt.SoftwareCalendarActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * @classDescription：系统参数
 */
public class ConfigUtil {
    /**
     * Public constant; nothing in this class reads it.
     */
    public static final String FeedBack_UserId = "admin";
    //服务器地址（Http基本路径）
    public static final String HttpUrlPreFix_Base = "http://203.0.113.10/";
    public static final String HttpUrlPreFix_Base_Test = "http://203.0.113.10/";
    //服务器地址（Http升级信息接口路径）
    public static final String HttpUrlPreFix_UPDATE = HttpUrlPreFix_Base + "versionUpdateInfo.do?method=version";
    public static final String HttpUrlPreFix_Update = HttpUrlPreFix_Base + "api/app/version";
    //服务器地址（Http获取OA接口路径）
    public static final String HttpUrlPreFix_Home = HttpUrlPreFix_Base + "interIndex.do?method=index";
    public static final String HttpUrlPreFix_Home2 = HttpUrlPreFix_Base + "moa/index1.html";
    /**
     * Api, Auth and App are themselves prefixes that later constants build on, so they must stay
     * declared above any constant that uses them, or Java rejects the forward reference.
     */
    public static final String HttpUrlPreFix_Api = HttpUrlPreFix_Base + "api";
    public static final String HttpUrlPreFix_Auth = HttpUrlPreFix_Base + "api/auth";
    public static final String HttpUrlPreFix_App = HttpUrlPreFix_Base + "api/app";
    /**
     * Resolves to the base, then "api/auth", then "/smsPassword"; changing the Auth prefix moves
     * all three auth endpoints with it.
     */
    public static final String HttpUrlPreFix_Api_SmsPwd = HttpUrlPreFix_Auth + "/smsPassword";
    public static final String HttpUrlPreFix_Auth_Code = HttpUrlPreFix_Auth + "/driverAccessCode";
    public static final String HttpUrlPreFix_Auth_EditPass = HttpUrlPreFix_Auth + "/changePassword";

    //服务器地址
    public static final String HttpUrlPreFix_jcxy_Api = HttpUrlPreFix_Base + "api/oa";

    /**
     * Built on the oa prefix above, giving base + "api/oa/notice/list".
     */
    public static final String HttpUrlPreFix_Notice_List = HttpUrlPreFix_jcxy_Api + "/notice/list";
    //服务器地址（Http获取通讯录数据 接口路径）
    public static final String HttpUrlPreFix_GroupAndUser = HttpUrlPreFix_Base + "api/user/groupAndUser";
    //服务器地址（Http增量同步通讯录数据 接口路径）
    public static final String HttpUrlPreFix_AddressBook_Sync = HttpUrlPreFix_Base + "api/user/sync";
    //服务器地址（Http批阅完 接口路径）
    public static final String HTTPUrlPreFix_DoReadComplete = HttpUrlPreFix_Base + "api/bpm/doReadComplete";
    //服务器地址（Http添加常用 接口路径）
    public static final String HttpUrlPreFix_OftenCalendar_DoSave = HttpUrlPreFix_Base + "api/user/doSaveOften";
    //服务器地址（Http常用联系人增量同步数据 接口路径）
    public static final String HttpUrlPreFix_OftenCalendar_Sync = HttpUrlPreFix_Base + "api/user/syncOften";
    //服务器地址（Http日程安排 接口路径）
    public static final String HttpUrlPreFix_Calendar_BadgeInfo = HttpUrlPreFix_Api + "/app/badgeInfo";
    /**
     * Ends in "?date=", so callers must append the date value themselves; used alone it sends an
     * empty date.
     */
    public static final String HttpUrlPreFix_Calendar_Date = HttpUrlPreFix_Api + "/calendar/rcap/date?date=";
    public static final String HttpUrlPreFix_Calendar_Month = HttpUrlPreFix_Api + "/calendar/rcap/month";
    public static final String HttpUrlPreFix_Calendar_Test = HttpUrlPreFix_Api + "/calendar/";
    public static final String HttpUrlPerFix_Calendar = HttpUrlPreFix_Api + "/calendar/rcap";
    /**
     * Ends in a slash, so callers append the trailing path segment; Calendar and Calendar_Del
     * differ only by that slash.
     */
    public static final String HttpUrlPerFix_Calendar_Del = HttpUrlPreFix_Api + "/calendar/rcap/";
    public static final String HttpUrlPerFix_EWM = HttpUrlPreFix_Base + "project/zjfy/mobile/ewm/";
    public static final String HttpUrlPreFix_EWM = HttpUrlPreFix_Base + "Project/JcxyOA/MOA/JSP/ew/index.html";
    /**
     * Ends in "?id=", so the notice id is appended by the caller.
     */
    public static final String HttpUrlPreFix_NoticeDetail = HttpUrlPreFix_Base + "project/wzzy/mobile/NoticeView.jsp?id=";

    /**
     * Resolves to base + "api/app/feedback" through the Api prefix.
     */
    public static final String HttpUrlPreFix_FeedBack = HttpUrlPreFix_Api + "/app/feedback";

    //选项日程转工作日志
    public static final String HttpUrlPreFix_CalendarToWorkLog = HttpUrlPreFix_Base + "api/calendar/doCalendarToWorkLogAdd";

    public static final String HttpUrlPreFix_OftenCalendar_DoDelete = HttpUrlPreFix_Base + "api/user/doDeleteOften";

    public static final String HttpUrlPreFix_Notice = HttpUrlPreFix_Base + "api/oa/notice";

    /**
     * The map is created empty and filled only in the static block below; lookups match the keys
     * exactly, case included.
     */
    public static final Map<String, Class<?>> SoftwareClassMapx = new HashMap<String, Class<?>>();

    static {
        SoftwareClassMapx.put("Bpm", SoftwareBPMActivity.class);
        SoftwareClassMapx.put("Calendar", SoftwareCalendarActivity.class);
    }

    /**
     * Example: user id "u1" gives base + "upload/portrait/thumb/u1_144x144.jpg"; a null id is
     * joined as the text "null".
     */
    public static String getHeadImgUrlByUserId(String userId) {
        return HttpUrlPreFix_Base + "upload/portrait/thumb/" + userId + "_144x144.jpg";
    }

    /**
     * Same user id, but the path is under "origin" with no size suffix, e.g. "u1" gives base +
     * "upload/portrait/origin/u1.jpg".
     */
    public static String getHeadImgUrlByUserIdBig(String userId) {
        return HttpUrlPreFix_Base + "upload/portrait/origin/" + userId + ".jpg";
    }
}
