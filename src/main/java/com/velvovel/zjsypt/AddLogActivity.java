/*
 * Shows the work-log entry page in a JavaScript-enabled WebView and keeps all link navigation
 * inside that view. The hardware Back key steps back through the page's history. A
 * WebViewJavascriptBridge built on the same WebView lets the page call "closeLog" to finish this
 * activity. Bridge messages with no registered handler go to UserServerHandler, which ignores
 * them.
 */
package com.velvovel.zjsypt;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fangjian.WebViewJavascriptBridge;
import com.velvovel.zjsypt.app.BaseActivity;

/**
 * 添加工作日志
 */
@SuppressLint("SetJavaScriptEnabled")
public class AddLogActivity extends BaseActivity {
	private WebView webView;
	private WebViewJavascriptBridge bridge;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home);
        getActionBar().setTitle("");
        
		webView = (WebView) findViewById(R.id.home_webview);
        //设置WebView的属性
        webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("http://203.0.113.10:8001/Project/JcxyOA/MOA/WorkLogAdd.mhtml");
        
        // Back is consumed only on key-down, and only when the WebView has history to return to.
        // Otherwise false is returned, so the activity's normal Back handling runs.
        webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {  
			    if (event.getAction() == KeyEvent.ACTION_DOWN) {  
			        if (keyCode == KeyEvent.KEYCODE_BACK) {  
			            if (webView.canGoBack()) { 
			                webView.goBack();
			                return true;
			            }
			        }
			    }  
			    return false; 
			}
		});
        
        // Returning false for every URL makes the WebView load links itself rather than handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient(){
			@Override  
			public boolean shouldOverrideUrlLoading(WebView view, String url) { 
				return false;
			}});
        
        // This call must come after webView is assigned, because the bridge is constructed on that
        // view.
        registerHandle();
    }
	
	@JavascriptInterface
	private void registerHandle() {
		bridge = new WebViewJavascriptBridge(this,webView, new UserServerHandler(), true);
		bridge.registerHandler("closeLog", new WebViewJavascriptBridge.WVJBHandler() {
			@Override
			public void handle(Object data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
				// The page's data is ignored and jsCallback is never called; the page gets no
				// reply before the activity closes.
				finish();
			}
		});
	}

	/**
	 * The default bridge handler; its body is empty, so messages without a named handler get no
	 * response.
	 */
	class UserServerHandler implements WebViewJavascriptBridge.WVJBHandler {
		@Override  
        public void handle(Object data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
        }
	}
}
