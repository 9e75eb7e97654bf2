/*
 * Stand-in for the WebViewJavascriptBridge library, which no registry serves: a small working bridge
 * written from this app's calls. The page sends each message as JSON {handlerName, data, callbackId}
 * to the JavaScript interface "_WebViewJavascriptBridge" (_handleMessageFromJs); the bridge hands it on
 * the main thread to the handler registered under that name, or to the default handler where it names
 * none, and sends a handler's response back to the page's WebViewJavascriptBridge._handleMessageFromJava.
 */
package com.fangjian;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewJavascriptBridge {
	private Activity activity;
	private WebView webView;
	private WVJBHandler defaultHandler;
	private boolean debug;
	private Map<String, WVJBHandler> handlers = new HashMap<String, WVJBHandler>();

	public WebViewJavascriptBridge(Activity activity, WebView webView, WVJBHandler handler, boolean debug) {
		this.activity = activity;
		this.webView = webView;
		this.defaultHandler = handler;
		this.debug = debug;
		// This stub sets no WebViewClient, does not turn JavaScript on and injects no script, so
		// the page must itself define WebViewJavascriptBridge._handleMessageFromJava; the library
		// injects its own script when a page finishes loading.
		webView.addJavascriptInterface(this, "_WebViewJavascriptBridge");
	}

	public void registerHandler(String handlerName, WVJBHandler handler) {
		handlers.put(handlerName, handler);
	}

	@JavascriptInterface
	public void _handleMessageFromJs(final String message) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					JSONObject json = new JSONObject(message);
					if (debug) {
						Log.d("WebViewJavascriptBridge", "message from page: " + message);
					}
					WVJBHandler handler = json.isNull("handlerName") ? defaultHandler : handlers.get(json.getString("handlerName"));
					if (handler == null) {
						Log.w("WebViewJavascriptBridge", "no handler for " + message);
						return;
					}
					handler.handle(json.opt("data"), new Response(json.optString("callbackId", null)));
				} catch (JSONException e) {
					Log.w("WebViewJavascriptBridge", "not a message: " + message, e);
				}
			}
		});
	}

	private class Response implements WVJBResponseCallback {
		private String callbackId;

		Response(String callbackId) {
			this.callbackId = callbackId;
		}

		public void callback(Object data) {
			if (callbackId == null) {
				return;
			}
			try {
				JSONObject response = new JSONObject().put("responseId", callbackId).put("responseData", data);
				webView.loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromJava(" + JSONObject.quote(response.toString()) + ")");
			} catch (JSONException e) {
				Log.w("WebViewJavascriptBridge", "response not sent", e);
			}
		}
	}

	public interface WVJBHandler {
		void handle(Object data, WVJBResponseCallback jsCallback);
	}

	public interface WVJBResponseCallback {
		void callback(Object data);
	}
}
