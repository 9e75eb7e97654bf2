/*
 * Lets the user pick a unit from a JSON list fetched when the screen opens. The response arrives
 * through Ajax's tagged callbacks, and onSuccess fills the list with a CityListAdapter and wires
 * the click handler only once data exists. Picking an entry points every static URL at that
 * entry's apiHost, saves it in default SharedPreferences as "serverHost", and moves on to
 * AppLoginActivity.
 */
package com.velvovel.zjsypt;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import cc.pubone.moa.common.UIHelper;
import cc.pubone.moa.ui.BaseActivity;

import com.velvovel.base.util.CssyptUrlConfig;
import com.velvovel.http.Ajax;
import com.velvovel.zjsypt.adapter.CityListAdapter;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用城市选择
 */
@SuppressLint("HandlerLeak")
public class AppCitySelectActivity extends BaseActivity implements Ajax.OnAjaxListenerWithTag{
	private AppJcxy appContext;
	/**
	 * Tags tell the shared callbacks which request answered; only AJAX_AUTH_CODE is sent from this
	 * screen.
	 */
	private static final int AJAX_AUTH_CODE = 0x00;
	private static final int AJAX_VALID_PASS = 0x01;
	private Ajax ajax;
	private Spinner spinner;	
	private ListView listView; // 列表容器
	private List<String> data_list;
	private ArrayAdapter<String> arr_adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.city_select);
		appContext = (AppJcxy) getApplication();
		
		// 请求单位列表
		ajax = new Ajax();
		ajax.setOnAjaxListenerWithTag(this);
		ajax.setUrl("http://portal.example/apps.json").ajax(AJAX_AUTH_CODE);
		listView = (ListView) findViewById(R.id.city_listView);
		
		// 设置ActionBar
		ActionBar mActionBar = getActionBar();
		mActionBar.setBackgroundDrawable(this.getBaseContext().getResources().getDrawable(R.drawable.MessageActionBar));
		mActionBar.setTitle("请选择单位");
		mActionBar.setLogo(R.drawable.MessageActionBar);
	}

	@Override
	public void onBackPressed() {
		// Back leaves the app through UIHelper.Exit instead of returning to a previous screen.
		UIHelper.Exit(this);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] header, byte[] bytes,Throwable throwable,int tag) {
		// The response body is decoded with the platform default charset and shown as the error
		// text for either tag.
		String content = new String(bytes);
		switch(tag){
			case AJAX_AUTH_CODE:
			case AJAX_VALID_PASS:
				Toast.makeText(this, "错误：" + content, Toast.LENGTH_SHORT).show();
				break;
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] header, byte[] bytes, int tag) {
		// The tag is not checked: any successful response must be a top-level JSON array. Anything
		// else falls to the JSONException branch.
		String content = new String(bytes);
		try{
			JSONArray jsonArray = new JSONArray(content);
			CityListAdapter adapter = new CityListAdapter(appContext, jsonArray);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int pos, long id) {
					// List items are expected to be JSONObjects. optString does not throw when
					// "apiHost" is absent.
					JSONObject json = (JSONObject) listView.getItemAtPosition(pos);
					String apiHost = json.optString("apiHost");
					// Rebuilding the URLs before starting the login screen means that screen
					// already uses the chosen host.
					CssyptUrlConfig.resetUrl(apiHost);
					
					// 保存服务器地址
					SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
					SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
					editor.putString("serverHost", apiHost);
					// commit writes synchronously; its boolean result is not checked.
					editor.commit();// 提交修改
					
					Intent intent = new Intent(AppCitySelectActivity.this,AppLoginActivity.class);
					startActivity(intent);
					// Finishing here keeps this screen out of the back stack behind the login
					// screen.
					AppCitySelectActivity.this.finish();
				}
	        });	
		}catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(this, "错误：" + content, Toast.LENGTH_SHORT).show();
		}
	}
}
