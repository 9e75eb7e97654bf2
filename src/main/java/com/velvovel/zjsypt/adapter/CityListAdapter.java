/*
 * List adapter over a JSONArray of unit objects. It shows each entry's appName in the platform's
 * single-line row layout.
 */
package com.velvovel.zjsypt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;

/**
 * 单位列表
 */
public class CityListAdapter extends BaseAdapter {
	private Context context;
	private JSONArray array;

	public CityListAdapter(Context context, JSONArray array) {
		this.context = context;
		this.array = array;
	}

	public int getCount() {
		return array.length();
	}

	public Object getItem(int position) {
		// optJSONObject returns null for an index whose element is not an object.
		return array.optJSONObject(position);
	}

	public long getItemId(int position) {
		// The position is also used as the row id.
		return position;
	}

	/**
	 * The root view of simple_list_item_1 is a TextView, hence the direct cast. An entry without
	 * appName shows an empty string through optString.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, and only new rows are inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(array.optJSONObject(position).optString("appName"));
		return convertView;
	}
}
