package com.velvovel.zjsypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.velvovel.base.util.CssyptUrlConfig;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class AppInitActivityTest extends StandInTest {

	@Before
	public void signedIn() {
		signIn();
	}

	@Test
	public void startSignedOutReachesUnitChoice() throws Exception {
		// With no user and an empty host, the launch screen goes to login, and login with no host
		// goes on to unit choice.
		AppJcxy.PUSER = null;
		CssyptUrlConfig.resetUrl("");
		Robolectric.buildActivity(AppInitActivity.class).setup();
		assertEquals(AppLoginActivity.class.getName(), nextStarted());
		Robolectric.buildActivity(AppLoginActivity.class).setup();
		assertEquals(AppCitySelectActivity.class.getName(), nextStarted());
	}

	@Test
	public void startSignedInLoadsPersonnelConnectsAndReachesMain() throws Exception {
		// Connecting with an empty token first means the later token check proves that the launch
		// screen connected again with the signed-in user's token.
		RongIMClient.connect("", userId -> { });
		Robolectric.buildActivity(AppInitActivity.class).setup();
		assertEquals(MainTabActivity.class.getName(), nextStarted());
		// These counts are the rows in the sample sync replies: two contact cards and one often
		// contact.
		assertEquals("2", query("select count(*) from PContactCard"));
		assertEquals("1", query("select count(*) from OaOftenContact"));
		assertEquals("token-zhangsan", RongIMClient.getToken());
	}

	@Test
	public void aNewerBuildMustBeTakenANewerVersionMayBeSkipped() throws Exception {
		// A higher versionCode with the same build gives an optional dialog whose negative button,
		// 取消, lets the app go on to the main screen.
		AlertDialog dialog = startWithUpdate("{\"versionCode\":2,\"build\":\"1.0\",\"downloadUrl\":\"x\",\"updateLog\":\"修复\"}");
		assertEquals("软件版本更新", shadowOf(dialog).getTitle().toString());
		assertEquals("修复", shadowOf(dialog).getMessage().toString());
		click(dialog, DialogInterface.BUTTON_NEGATIVE, "取消");
		assertEquals(MainTabActivity.class.getName(), nextStarted());

		// A newer build gives a forced dialog whose negative button exits instead of skipping.
		dialog = startWithUpdate("{\"versionCode\":0,\"build\":\"2.0\",\"downloadUrl\":\"x\"}");
		assertEquals("退出应用", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// Off Wi-Fi, choosing 立即更新 raises a 提示 dialog rather than starting the download.
		setWifi(false);
		click(dialog, DialogInterface.BUTTON_POSITIVE, "立即更新");
		assertEquals("提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		// This reply brings no dialog, and the screen goes straight on.
		startWithUpdate("{\"versionCode\":5,\"build\":\"0.9\",\"downloadUrl\":\"x\"}");
		assertEquals(MainTabActivity.class.getName(), nextStarted());

		// A reply that is not JSON also goes straight on and shows no toast.
		startWithUpdate("版本信息");
		assertEquals(MainTabActivity.class.getName(), nextStarted());
		assertNull(ShadowToast.getLatestToast());

		// With the file gone the server answers 404, so the check fails and the screen shows a
		// toast but still goes on.
		new File(folder.getRoot(), "versionUpdateInfo.do").delete();
		Robolectric.buildActivity(AppInitActivity.class).setup();
		assertEquals(MainTabActivity.class.getName(), nextStarted());
		assertEquals("无法获取版本更新信息", ShadowToast.getTextOfLatestToast());

		// With the perf_checkup preference off, the screen still reaches the main tabs.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("perf_checkup", false).commit();
		Robolectric.buildActivity(AppInitActivity.class).setup();
		assertEquals(MainTabActivity.class.getName(), nextStarted());
	}

	@Test
	public void updatingDownloadsTheApkAndAsksToInstallIt() throws Exception {
		setWifi(true);
		AlertDialog dialog = startWithUpdate("{\"versionCode\":2,\"build\":\"1.0\",\"downloadUrl\":\"http://portal.example/zjsypt.apk\"}");
		click(dialog, DialogInterface.BUTTON_POSITIVE, "立即更新");
		Intent[] install = new Intent[1];
		// The download runs on a worker thread, so the install intent is polled for; its data path
		// is the saved file, whose bytes must match what the server holds at that path.
		waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals("stand-in apk\n", new String(Files.readAllBytes(new File(install[0].getData().getPath()).toPath()), "UTF-8"));
	}

	/**
	 * Serves the given update reply and starts the launch screen. It resets dialogs first so that
	 * only a dialog from this start counts, then waits for either a dialog or a started screen. It
	 * returns null when no dialog appears.
	 */
	private AlertDialog startWithUpdate(String update) throws Exception {
		serve("versionUpdateInfo.do", update);
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(AppInitActivity.class).setup();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Checks the button's label before clicking it, then idles the main looper so the work the
	 * click posts has run before the test asserts.
	 */
	private static void click(AlertDialog dialog, int which, String text) {
		assertEquals(text, dialog.getButton(which).getText().toString());
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sets the active network to a connected Wi-Fi or mobile one, which decides whether an update
	 * downloads at once.
	 */
	private static void setWifi(boolean wifi) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
	}
}
