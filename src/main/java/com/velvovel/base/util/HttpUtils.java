/*
 * Blocking HTTP GET helper that applies optional headers and returns the whole response body,
 * decoded with the given charset.
 */
package com.velvovel.base.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Http请求工具
 */
public class HttpUtils {

	/**
	 * 发送Get请求，返回服务器应答的内容；应答不成功时抛出IOException
	 */
	public static String sendGetMessage(String path, String encoding, Map<String, String> headers) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		if (headers != null) {
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				conn.setRequestProperty(entry.getKey(), entry.getValue());
			}
		}
		// getInputStream sends the request, so headers must be set before it. It throws
		// IOException for error status codes, which is how an unsuccessful reply reaches the
		// caller.
		InputStream in = conn.getInputStream();
		try {
			return new String(in.readAllBytes(), encoding);
		} finally {
			// Closes the stream even when decoding fails, for example on an unknown encoding name.
			in.close();
		}
	}
}
