/*
 * Robolectric tests of the work-log screen. It loads a fixed page with JavaScript on. A page
 * message to the closeLog handler finishes the screen, a message that names no handler leaves it
 * open, and the back key steps back through the page's history.
 */
package com.velvovel.zjsypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.fangjian.WebViewJavascriptBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AddLogActivityTest {
	/**
	 * JUnit makes a new instance for each test, so every test gets a freshly set-up screen,
	 * WebView and bridge.
	 */
	private AddLogActivity activity = Robolectric.buildActivity(AddLogActivity.class).setup().get();
	private WebView webView = activity.findViewById(R.id.home_webview);
	/**
	 * The bridge is found by the interface name it registered on the WebView, the same way page
	 * JavaScript reaches it.
	 */
	private WebViewJavascriptBridge bridge = (WebViewJavascriptBridge) shadowOf(webView).getJavascriptInterface("_WebViewJavascriptBridge");

	@Test
	public void thePagesCloseLogClosesTheScreen() {
		assertEquals("", activity.getActionBar().getTitle().toString());
		assertEquals("http://203.0.113.10:8001/Project/JcxyOA/MOA/WorkLogAdd.mhtml", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		// The bridge posts through runOnUiThread, which runs at once on the main thread that
		// Robolectric tests run on, so isFinishing can be checked straight after.
		bridge._handleMessageFromJs("{\"handlerName\":\"closeLog\",\"data\":null}");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aMessageNamingNoHandlerLeavesTheScreenAndBackGoesBackInThePage() {
		// Without handlerName the message goes to the default handler, which must not close the
		// screen.
		bridge._handleMessageFromJs("{\"data\":\"保存\",\"callbackId\":\"cb1\"}");
		assertFalse(activity.isFinishing());

		shadowOf(webView).setCanGoBack(true);
		// The key listener sits in View's private ListenerInfo, so it is read by reflection; onKey
		// returning true means the back key was consumed.
		View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(webView, "getListenerInfo"), "mOnKeyListener");
		assertTrue(keys.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
	}
}
