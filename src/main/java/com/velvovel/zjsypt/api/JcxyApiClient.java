/*
 * Server API calls. checkVersion sends a GET to the update URL with header params from LoadUtil
 * and parses the reply into an Update.
 */
package com.velvovel.zjsypt.api;

import cc.pubone.moa.AppException;
import cc.pubone.moa.bean.Update;

import com.velvovel.base.util.CssyptUrlConfig;
import com.velvovel.base.util.HttpUtils;
import com.velvovel.zjsypt.AppJcxy;
import com.velvovel.zjsypt.util.LoadUtil;

import java.io.IOException;

/**
 * 服务器接口
 */
public class JcxyApiClient {

	/**
	 * 检查版本更新：没有版本信息时返回null
	 */
	public static Update checkVersion(AppJcxy appContext) throws AppException {
		String json;
		try {
			json = HttpUtils.sendGetMessage(CssyptUrlConfig.app_update, "UTF-8", LoadUtil.getHeaderParams(appContext));
		} catch (IOException e) {
			// Any network failure, including an error status, gives null rather than an exception;
			// only a malformed reply raises AppException.
			return null;
		}
		return Update.parse(json);
	}
}
