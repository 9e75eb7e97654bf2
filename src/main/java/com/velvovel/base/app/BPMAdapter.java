/*
 * Binds a list of maps (keys "img", "title", "content", "key") to inflated rows, caching each
 * row's child views in a ListItemView holder stored as the row's tag. A BadgeView is attached to
 * each row's item layout once, when the row is first inflated. Every bind then re-registers that
 * badge in the static SoftwareBPMActivity.bvs map under the row's "key", so the map points each
 * key at the badge currently showing it.
 */
package com.velvovel.base.app;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.pubone.moa.widget.BadgeView;

import com.velvovel.zjsypt.R;
import com.velvovel.zjsypt.SoftwareBPMActivity;

import java.util.List;
import java.util.Map;

public class BPMAdapter extends BaseAdapter {
	
	private Context context;
	private List<Map<String, Object>> list;
	private int itemResource;

	public BPMAdapter(Context context, List<Map<String, Object>> list, int resource) {
		this.context = context;
		this.list = list;
		itemResource = resource;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are recycled. A null convertView means a new row is inflated and its holder and badge
	 * are built. Otherwise the holder saved in the row's tag is reused, and only the data below is
	 * rebound.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		if (convertView == null) {
			LayoutInflater mInflater = LayoutInflater.from(context);
			convertView = mInflater.inflate(itemResource, null);
			listItemView = new ListItemView();
			listItemView.software_list_item = (LinearLayout) convertView.findViewById(R.id.software_list_item);
			listItemView.software_list_img = (ImageView) convertView.findViewById(R.id.software_list_img);
			listItemView.software_list_title = (TextView) convertView.findViewById(R.id.software_list_title);
			listItemView.software_list_content = (TextView) convertView.findViewById(R.id.software_list_content);
			// The badge is created here, once per inflated row, and travels with the holder, so
			// rebinding never stacks a second badge on the same layout.
			listItemView.badge = addBadgeView(listItemView.software_list_item);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		Map<String, Object> map = list.get(position);
		// The map must hold an Integer under "img" and CharSequence values under "title" and
		// "content". A missing "img" fails when it is unboxed, and any other value type fails the
		// cast.
		listItemView.software_list_img.setImageResource((Integer) map.get("img"));
		listItemView.software_list_title.setText((CharSequence) map.get("title"));
		listItemView.software_list_content.setText((CharSequence) map.get("content"));
		listItemView.software_list_item.setTag(map.get("key"));
		// A recycled row's badge may still be mapped to the key it showed before. Removing it from
		// values() first drops that stale entry. For example, a row moving from key "A" to key "B"
		// leaves only "B" pointing at the badge.
		SoftwareBPMActivity.bvs.values().remove(listItemView.badge);
		SoftwareBPMActivity.bvs.put((String)map.get("key"), listItemView.badge);
		return convertView;
	}
	
	/**
	 * Builds a badge attached to the given view: white centered 12-size text on the
	 * widget_count_bg background, with font padding removed.
	 */
	private BadgeView addBadgeView(View view) {
		BadgeView badge = new BadgeView(context, view);
        badge.setIncludeFontPadding(false);
		badge.setGravity(Gravity.CENTER); 
		badge.setTextColor(Color.WHITE);
		badge.setBackgroundResource(R.drawable.widget_count_bg);
		badge.setTextSize(12);
		return badge;
    }

	static class ListItemView {
		LinearLayout software_list_item;
		ImageView software_list_img;
		TextView software_list_title;
		TextView software_list_content;
		BadgeView badge;
	}
}
