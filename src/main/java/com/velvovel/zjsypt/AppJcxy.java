/*
 * Application subclass that holds global state: the logged-in user, the installed version name and
 * a static reference to itself. On create it relaxes StrictMode for the main thread, reads the
 * version name, and restores the chosen server host from the default preferences into
 * CssyptUrlConfig. It then runs the bundled SQL script to create the local tables. It also reads
 * the update-check preference and connects RongIMClient with the current user's token.
 */
package com.velvovel.zjsypt;

import android.app.Application;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;

import cc.pubone.moa.common.UpdateManager;

import com.velvovel.base.util.CssyptUrlConfig;
import com.velvovel.base.util.DBManager;
import com.velvovel.zjsypt.bean.PUser;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 全局应用程序类
 */
public class AppJcxy extends Application {
	/**
	 * 当前登录用户
	 */
	public static PUser PUSER;
	/**
	 * 当前版本名称
	 */
	public static String Version;
	/**
	 * Set in onCreate, so getInstance returns null before that runs.
	 */
	private static AppJcxy instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// 启动时在主线程中检查版本更新
		StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
		Version = UpdateManager.getUpdateManager().getCurrentVersionName(this);
		// 读回已选择的单位
		CssyptUrlConfig.resetUrl(PreferenceManager.getDefaultSharedPreferences(this).getString("serverHost", ""));
		initDB();
	}

	public static AppJcxy getInstance() {
		return instance;
	}

	/**
	 * 建立本地数据库的表
	 */
	private void initDB() {
		// Creates the database directory before the database is opened.
		new File(DBManager.DB_PATH).mkdirs();
		DBManager dbm = DBManager.getInstance();
		dbm.openDatabase();
		try {
			InputStream in = getResources().openRawResource(R.raw.jcxy);
			// Splits the script on every semicolon, so a statement must not hold a semicolon
			// inside a literal. Blank pieces, such as the one after the last semicolon, are
			// skipped.
			for (String sql : new String(in.readAllBytes(), "UTF-8").split(";")) {
				if (sql.trim().length() > 0) {
					dbm.getDatabase().execSQL(sql);
				}
			}
			in.close();
		} catch (IOException e) {
			// A read failure is only logged, and finally still closes the database.
			e.printStackTrace();
		} finally {
			dbm.closeDB();
		}
	}

	/**
	 * 是否启动时检查更新
	 */
	public boolean isCheckUp() {
		// Defaults to true when the preference was never set.
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("perf_checkup", true);
	}

	/**
	 * 连接融云
	 */
	public void connRongCloud() {
		// PUSER must be set, which happens after a successful login.
		RongIMClient.connect(PUSER.getBearerToken(), new RongIMClient.ConnectCallback() {
			@Override
			public void onSuccess(String userId) {
				Log.i("RongCloud", "连接成功：" + userId);
			}
		});
	}
}
