/*
 * Holds the server's description of the newest app build and builds it from a JSON string.
 */
package cc.pubone.moa.bean;

import cc.pubone.moa.AppException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用程序更新实体类
 */
public class Update {
	private int versionCode;
	private String build;
	private String downloadUrl;
	private String updateLog;

	public int getVersionCode() {
		return versionCode;
	}

	public String getBuild() {
		return build;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getUpdateLog() {
		return updateLog;
	}

	/**
	 * versionCode, build and downloadUrl are required, so a missing or mistyped key raises
	 * JSONException, which is rethrown as AppException. updateLog falls back to an empty string
	 * through optString.
	 */
	public static Update parse(String json) throws AppException {
		try {
			JSONObject obj = new JSONObject(json);
			Update update = new Update();
			update.versionCode = obj.getInt("versionCode");
			update.build = obj.getString("build");
			update.downloadUrl = obj.getString("downloadUrl");
			update.updateLog = obj.optString("updateLog");
			return update;
		} catch (JSONException e) {
			throw new AppException(e);
		}
	}
}
