/*
 * Login screen. If no unit has been chosen it forwards to the selection screen; otherwise it posts
 * the user code and password as a form to the login URL. On success, the JSON reply fills a PUser
 * that is stored in AppJcxy.PUSER before moving on to AppInitActivity. Any failure, including a
 * reply that cannot be parsed, shows the raw reply body in a toast.
 */
package com.velvovel.zjsypt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cc.pubone.moa.common.UIHelper;
import cc.pubone.moa.ui.BaseActivity;

import com.velvovel.base.util.CssyptUrlConfig;
import com.velvovel.http.Ajax;
import com.velvovel.zjsypt.bean.PUser;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录
 */
public class AppLoginActivity extends BaseActivity implements Ajax.OnAjaxListenerWithTag {
	/**
	 * Tag that Ajax echoes back; this screen makes only one kind of request.
	 */
	private static final int AJAX_LOGIN = 0x00;
	private EditText userCode;
	private EditText password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 未选择单位时先选择单位
		if ("".equals(CssyptUrlConfig.http_base_url)) {
			startActivity(new Intent(this, AppCitySelectActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.login);
		userCode = (EditText) findViewById(R.id.login_user_code);
		password = (EditText) findViewById(R.id.login_password);
		findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("userCode", userCode.getText().toString());
				params.put("password", password.getText().toString());
				Ajax ajax = new Ajax();
				ajax.setOnAjaxListenerWithTag(AppLoginActivity.this);
				// Setting params makes Ajax send a POST. A new Ajax is made per click, so each tap
				// sends its own request.
				ajax.setParams(params).setUrl(CssyptUrlConfig.login_url).ajax(AJAX_LOGIN);
			}
		});
	}

	@Override
	public void onSuccess(int statusCode, Header[] header, byte[] bytes, int tag) {
		try {
			// The body is decoded with the platform default charset.
			JSONObject json = new JSONObject(new String(bytes));
			PUser user = new PUser();
			user.setUserCode(json.getString("userCode"));
			user.setBearerToken(json.getString("bearerToken"));
			// Stored globally so later screens and connRongCloud can read the token.
			AppJcxy.PUSER = user;
			startActivity(new Intent(this, AppInitActivity.class));
			finish();
		} catch (JSONException e) {
			// A reply without userCode or bearerToken takes the same path as a network error.
			onFailure(statusCode, header, bytes, e, tag);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] header, byte[] bytes, Throwable throwable, int tag) {
		// After a network error bytes is the empty array, so the toast shows only the prefix.
		UIHelper.ToastMessage(this, "错误：" + new String(bytes));
	}
}
