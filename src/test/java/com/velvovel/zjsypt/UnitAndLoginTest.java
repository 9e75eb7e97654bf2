package com.velvovel.zjsypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvovel.base.util.CssyptUrlConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class UnitAndLoginTest extends StandInTest {

	@Test
	public void choosingAUnitSetsItsUrlsAndOutlivesARestart() throws Exception {
		AppCitySelectActivity activity = Robolectric.buildActivity(AppCitySelectActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.city_listView);
		// The unit list is fetched on a worker thread, so the adapter appears later.
		waitFor(() -> list.getAdapter() != null);
		assertEquals("经济开发区", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
		assertEquals(2, list.getCount());

		// Choosing the second unit builds each URL from that unit's host.
		shadowOf(list).performItemClick(1);
		assertEquals("http://oa2.example/dologin.do?method=denlu", CssyptUrlConfig.login_url);
		assertEquals("http://oa2.example/versionUpdateInfo.do?method=version", CssyptUrlConfig.app_update);
		assertEquals(AppLoginActivity.class.getName(), nextStarted());
		assertTrue(activity.isFinishing());

		// Clearing the URLs and running the app's onCreate again rebuilds them from the stored
		// serverHost preference.
		CssyptUrlConfig.resetUrl("");
		RuntimeEnvironment.getApplication().onCreate();
		assertEquals("http://oa2.example/", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("serverHost", null));
		assertEquals("http://oa2.example/api/app/badgeInfo", CssyptUrlConfig.HttpUrlPreFix_Calendar_BadgeInfo);
	}

	@Test
	public void backOnTheUnitListAsksToExit() {
		AppCitySelectActivity activity = Robolectric.buildActivity(AppCitySelectActivity.class).setup().get();
		// Back only raises a dialog; the screen finishes once its positive button is clicked and
		// the looper is idled.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void signingInSendsTheFormAndKeepsTheUser() throws Exception {
		AppJcxy.PUSER = null;
		CssyptUrlConfig.resetUrl("http://oa1.example/");
		AppLoginActivity activity = Robolectric.buildActivity(AppLoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.login_user_code)).setText("zhangsan");
		((EditText) activity.findViewById(R.id.login_password)).setText("密码 1");
		activity.findViewById(R.id.login_button).performClick();

		assertEquals(AppInitActivity.class.getName(), nextStarted());
		assertEquals("zhangsan", AppJcxy.PUSER.getUserCode());
		assertEquals("token-zhangsan", AppJcxy.PUSER.getBearerToken());
		String request = server.requests.get(0);
		assertTrue(request, request.startsWith("POST http://oa1.example/dologin.do?method=denlu"));
		// The form is URL-encoded as UTF-8, with the space in the password sent as '+'.
		assertTrue(request, request.contains("userCode=zhangsan") && request.contains("password=%E5%AF%86%E7%A0%81+1"));
	}

	@Test
	public void aRefusedSignInShowsTheReply() throws Exception {
		AppJcxy.PUSER = null;
		// The data folder has no dologin.do under /closed/, so the server answers 404 with its
		// message, and the screen shows that message after 错误：.
		CssyptUrlConfig.resetUrl("http://oa3.example/closed/");
		AppLoginActivity activity = Robolectric.buildActivity(AppLoginActivity.class).setup().get();
		activity.findViewById(R.id.login_button).performClick();

		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("错误：no file for /closed/dologin.do", ShadowToast.getTextOfLatestToast());
		// A refused sign-in keeps no user and leaves the screen open.
		assertNull(AppJcxy.PUSER);
		assertFalse(activity.isFinishing());
	}
}
