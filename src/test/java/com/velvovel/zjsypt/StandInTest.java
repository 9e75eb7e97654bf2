/*
 * Base for the tests that need the HTTP server. Before each test it copies stubs/data into a fresh
 * temporary folder and starts StandInServer on it. After the test it stops the server. Subclasses
 * change replies with serve, drive worker results with waitFor, read the database with query, sign
 * in with signIn and follow screen changes with nextStarted.
 */
package com.velvovel.zjsypt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.velvovel.base.util.CssyptUrlConfig;
import com.velvovel.base.util.DBManager;
import com.velvovel.zjsypt.bean.PUser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StandInServer;

/**
 * Runs each test against the server stand-in, on a copy of stubs/data, reached through the test JVM's proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
	/**
	 * A new folder for each test, so files that serve writes never leak into the next test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected StandInServer server;

	@Before
	public void startStandIn() throws Exception {
		// Copies the folder's contents, hidden files included, with the system cp, and waits so
		// every file exists before the server answers.
		new ProcessBuilder("cp", "-r", "stubs/data/.", folder.getRoot().getPath()).start().waitFor();
		// The http.proxyPort system property must be set. The app's requests go through that
		// proxy, so this server answers for every host.
		server = new StandInServer(folder.getRoot(), Integer.getInteger("http.proxyPort"));
	}

	@After
	public void stopStandIn() {
		server.stop();
	}

	/** Makes the stand-in answer this path with this body. */
	protected void serve(String path, String body) throws IOException {
		// The path is relative to the copied data, and an existing file is overwritten.
		File file = new File(folder.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
	}

	/** Runs the main looper, where the app's worker threads post their results, until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 rounds of at least 10 ms, so a condition gets roughly five seconds or more
		// before the test fails.
		for (int i = 0; !condition.getAsBoolean(); i++) {
			assertTrue("timed out", i < 500);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** The first column of the first row that this query gives on jcxy.db. */
	protected static String query(String sql) {
		DBManager dbm = DBManager.getInstance();
		Cursor cursor = dbm.openDatabase().rawQuery(sql, null);
		try {
			// The query must return a row; with none, getString throws.
			cursor.moveToFirst();
			return cursor.getString(0);
		} finally {
			cursor.close();
			dbm.closeDB();
		}
	}

	/** Signs a user in as the login screen does, at the first sample unit. */
	protected static void signIn() {
		PUser user = new PUser();
		user.setUserCode("zhangsan");
		user.setBearerToken("token-zhangsan");
		// Sets the static user and server host directly, so tests skip the login request.
		AppJcxy.PUSER = user;
		CssyptUrlConfig.resetUrl("http://oa1.example/");
	}

	/** The class of the next Activity the app started, waiting for it. */
	protected static String nextStarted() throws InterruptedException {
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so each call yields the next
		// screen started.
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0].getComponent().getClassName();
	}
}
