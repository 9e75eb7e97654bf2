/*
 * Home screen with one row per module key in CssyptUrlConfig.SoftwareClassMapx. Each row's icon
 * and texts are looked up by name from resources, and tapping a row opens the activity class
 * mapped to that key. After the list is laid out, it requests badge counts and writes them into
 * the badge views kept in SoftwareBPMActivity.bvs. An action-bar item opens AddLogActivity.
 */
package com.velvovel.zjsypt;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.pubone.moa.ui.BaseActivity;
import cc.pubone.moa.widget.BadgeView;

import com.velvovel.base.app.BPMAdapter;
import com.velvovel.base.util.CssyptUrlConfig;
import com.velvovel.http.Ajax;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页：功能模块列表
 */
public class MainTabActivity extends BaseActivity implements Ajax.OnAjaxListenerWithTag {
	private static final int AJAX_BADGE = 0x00;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab);
		final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// Row order follows the key iteration order of the map.
		for (String key : CssyptUrlConfig.SoftwareClassMapx.keySet()) {
			// Names follow a pattern: key "ABC" looks up drawable software_abc and strings
			// software_abc_title and software_abc_content. Each key needs all three, since
			// getIdentifier returns 0 for a missing name and getString(0) throws.
			String name = "software_" + key.toLowerCase();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("key", key);
			map.put("img", getResources().getIdentifier(name, "drawable", getPackageName()));
			map.put("title", getString(getResources().getIdentifier(name + "_title", "string", getPackageName())));
			map.put("content", getString(getResources().getIdentifier(name + "_content", "string", getPackageName())));
			list.add(map);
		}
		ListView listView = (ListView) findViewById(R.id.main_listView);
		listView.setAdapter(new BPMAdapter(this, list, R.layout.software_list_item));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// pos indexes the same list that was given to the adapter, so its key maps back to
				// the activity class.
				startActivity(new Intent(MainTabActivity.this, CssyptUrlConfig.SoftwareClassMapx.get(list.get(pos).get("key"))));
			}
		});

		// 列表显示后（各行的角标已建好）请求角标数量
		listView.post(new Runnable() {
			public void run() {
				// Posting to the view's queue delays the request until after the current layout
				// pass. With no params the request is a GET.
				Ajax ajax = new Ajax();
				ajax.setOnAjaxListenerWithTag(MainTabActivity.this);
				ajax.setUrl(CssyptUrlConfig.HttpUrlPreFix_Calendar_BadgeInfo).ajax(AJAX_BADGE);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The only menu item, always shown in the action bar.
		menu.add("写日志").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Opens the log screen without checking which item was picked, because only one exists.
		startActivity(new Intent(this, AddLogActivity.class));
		return true;
	}

	@Override
	public void onSuccess(int statusCode, Header[] header, byte[] bytes, int tag) {
		try {
			JSONObject counts = new JSONObject(new String(bytes));
			// Each badge's key is looked up in the reply. optInt gives 0 for an absent or
			// non-numeric key, which hides that badge.
			for (Map.Entry<String, BadgeView> entry : SoftwareBPMActivity.bvs.entrySet()) {
				entry.getValue().setCount(counts.optInt(entry.getKey()));
			}
		} catch (JSONException e) {
			// A body that is not a JSON object leaves every badge unchanged.
			e.printStackTrace();
		}
	}

	/**
	 * Failures are ignored, so the badges keep their previous state.
	 */
	@Override
	public void onFailure(int statusCode, Header[] header, byte[] bytes, Throwable throwable, int tag) {
	}
}
