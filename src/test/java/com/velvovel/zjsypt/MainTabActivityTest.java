package com.velvovel.zjsypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvovel.base.app.LoadingDialog;
import com.velvovel.base.util.CssyptUrlConfig;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

public class MainTabActivityTest extends StandInTest {

	@Test
	public void eachModuleHasARowAndItsBadgeShowsItsCount() throws Exception {
		signIn();
		// bvs is static, so entries left by earlier tests are cleared first.
		SoftwareBPMActivity.bvs.clear();
		MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.main_listView);
		// Badge counts arrive from a worker thread, so the test waits until the Bpm badge shows 3
		// from the sample data.
		waitFor(() -> "3".equals(SoftwareBPMActivity.bvs.get("Bpm").getText().toString()));
		assertEquals(2, list.getChildCount());
		for (int i = 0; i < 2; i++) {
			// Passing the shown child as convertView makes the adapter reuse it, so the row
			// returned is the one whose badge sits in bvs.
			ViewGroup row = (ViewGroup) list.getAdapter().getView(i, list.getChildAt(i), list);
			assertEquals(2, row.getChildCount());
			String key = (String) ((Map<?, ?>) list.getItemAtPosition(i)).get("key");
			String title = ((TextView) row.findViewById(R.id.software_list_title)).getText().toString();
			assertEquals(key.equals("Bpm") ? "流程审批" : "日程安排", title);
			assertTrue(((TextView) row.findViewById(R.id.software_list_content)).getText().length() > 0);
			assertNotNull(((ImageView) row.findViewById(R.id.software_list_img)).getDrawable());
			assertSame(row, SoftwareBPMActivity.bvs.get(key).getParent());
			// Only the Bpm badge is shown; the schedule badge is gone.
			assertEquals(key.equals("Bpm") ? View.VISIBLE : View.GONE, SoftwareBPMActivity.bvs.get(key).getVisibility());
		}
	}

	@Test
	public void aRowOpensItsModuleAndTheActionBarItemTheWorkLog() throws Exception {
		MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.main_listView);
		for (int i = 0; i < 2; i++) {
			shadowOf(list).performItemClick(i);
			// SoftwareClassMapx maps a row's key to the activity class that the click must start.
			Class<?> module = CssyptUrlConfig.SoftwareClassMapx.get(((Map<?, ?>) list.getItemAtPosition(i)).get("key"));
			assertEquals(module.getName(), nextStarted());
			assertTrue(Robolectric.buildActivity(module.asSubclass(android.app.Activity.class)).setup().get().getWindow().isActive());
		}
		// RoboMenu lets the options menu be built and its item picked without a real action bar.
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		MenuItem item = menu.getItem(0);
		assertEquals("写日志", item.getTitle().toString());
		activity.onOptionsItemSelected(item);
		assertEquals(AddLogActivity.class.getName(), nextStarted());
	}

	@Test
	public void theLoadingDialogShowsTheTextGivenToIt() {
		LoadingDialog dialog = new LoadingDialog(Robolectric.buildActivity(MainTabActivity.class).setup().get());
		dialog.setLoadText("正在加载");
		dialog.show();
		TextView text = dialog.findViewById(R.id.loading_text);
		assertTrue(dialog.isShowing());
		assertEquals(Gravity.CENTER, dialog.getWindow().getAttributes().gravity);
		assertEquals("正在加载", text.getText().toString());
		// Setting text after show updates the same view that is already on screen.
		dialog.setLoadText("加载完成");
		assertEquals("加载完成", text.getText().toString());
	}
}
