/*
 * Asynchronous HTTP client. Set a url, optional form params and a listener, then call ajax(tag):
 * the request runs on a new thread and the result is delivered on the main thread. With params the
 * URL-encoded form is sent as the body, which makes the request a POST; without params it is a
 * plain GET. The tag is passed back unchanged so one listener can tell several requests apart.
 */
package com.velvovel.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 异步Http请求：在后台线程请求，在主线程回调
 */
public class Ajax {
	/**
	 * Main-looper handler, so listener callbacks always run on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Must be set before ajax is called, since deliver invokes it once the result is ready.
	 */
	private OnAjaxListenerWithTag listener;
	private String url;
	private Map<String, String> params;

	public void setOnAjaxListenerWithTag(OnAjaxListenerWithTag listener) {
		this.listener = listener;
	}

	public Ajax setUrl(String url) {
		this.url = url;
		return this;
	}

	/**
	 * 设置表单参数，有参数时以POST提交
	 */
	public Ajax setParams(Map<String, String> params) {
		this.params = params;
		return this;
	}

	public void ajax(final int tag) {
		new Thread() {
			public void run() {
				// Values passed on if nothing is read: status 0 means no response arrived, with no
				// headers and an empty body.
				int statusCode = 0;
				List<Header> headers = new ArrayList<Header>();
				byte[] bytes = new byte[0];
				Throwable error = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					if (params != null) {
						StringBuilder form = new StringBuilder();
						for (Map.Entry<String, String> entry : params.entrySet()) {
							// Joins key=value pairs with &, and URL-encodes each side in UTF-8.
							// For example, {a: "x y", b: "1"} gives a=x+y&b=1, in the map's
							// iteration order.
							form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
									.append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
						}
						// Enabling output makes HttpURLConnection send the request as a POST.
						conn.setDoOutput(true);
						OutputStream out = conn.getOutputStream();
						out.write(form.toString().getBytes("UTF-8"));
						out.close();
					}
					// Reading the status sends the request if it was not sent already, so it comes
					// before the headers and the body.
					statusCode = conn.getResponseCode();
					for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
						// getHeaderFields lists the status line under a null key, which is skipped
						// here.
						if (entry.getKey() != null) {
							for (String value : entry.getValue()) {
								// A multi-valued header becomes one Header per value.
								headers.add(new BasicHeader(entry.getKey(), value));
							}
						}
					}
					// Replies of 400 and above carry their body on the error stream, which can be
					// null; in that case the body stays empty.
					InputStream in = statusCode < 400 ? conn.getInputStream() : conn.getErrorStream();
					if (in != null) {
						bytes = in.readAllBytes();
						in.close();
					}
				} catch (IOException e) {
					// An I/O error keeps whatever status and headers were read before it.
					error = e;
				}
				deliver(statusCode, headers.toArray(new Header[0]), bytes, error, tag);
			}
		}.start();
	}

	/**
	 * Posts to the main thread and chooses the callback there, so both outcomes reach the listener
	 * on the UI thread.
	 */
	private void deliver(final int statusCode, final Header[] headers, final byte[] bytes, final Throwable error, final int tag) {
		handler.post(new Runnable() {
			public void run() {
				// Success needs both no exception and a status below 300. A 3xx or 4xx reply, or
				// status 0 after an error, goes to onFailure together with its body.
				if (error == null && statusCode < 300) {
					listener.onSuccess(statusCode, headers, bytes, tag);
				} else {
					listener.onFailure(statusCode, headers, bytes, error, tag);
				}
			}
		});
	}

	public interface OnAjaxListenerWithTag {
		void onSuccess(int statusCode, Header[] header, byte[] bytes, int tag);

		void onFailure(int statusCode, Header[] header, byte[] bytes, Throwable throwable, int tag);
	}
}
