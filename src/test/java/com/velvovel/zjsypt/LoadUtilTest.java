package com.velvovel.zjsypt;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.Settings;

import com.velvovel.base.util.DBManager;
import com.velvovel.zjsypt.db.DBOaOftenContact;
import com.velvovel.zjsypt.db.DBPSyncStamp;
import com.velvovel.zjsypt.util.ConfigUtil;
import com.velvovel.zjsypt.util.LoadUtil;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoadUtilTest extends StandInTest {
	private Context context = RuntimeEnvironment.getApplication();

	@Before
	public void signedIn() {
		signIn();
		// The User-agent header ends with this Android ID, as checked below.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
	}

	@Test
	public void addressBookSyncsInFullThenWhatChanged() throws Exception {
		// Deleting the address book also drops its sync stamp, so this load is a full one: the
		// first request has no lastSyncTime.
		LoadUtil.deleteAddressBook();
		assertTrue(LoadUtil.LoadAddressBook(context));
		// The full sample gives cards 1 and 2, group 10 and member 100.
		assertEquals("1,2|10|100", query("select (select group_concat(id) from PContactCard) || '|' || (select group_concat(id) from PGroup) || '|' || (select group_concat(id) from PGroupMember)"));
		String request = server.requests.get(0);
		assertTrue(request, request.startsWith("GET http://203.0.113.10/api/user/sync\n") && request.contains("Authorization: Bearer token-zhangsan\n")
				&& request.contains("Json-agent: 1\n") && request.contains("User-agent: com.velvovel.zjsypt/1.0.1/android/" + Build.VERSION.RELEASE + "/" + Build.MODEL + "/device-1\n"));

		// This delta updates card 2, deletes card 1 and member 100, and leaves groups alone.
		serve("api/user/sync", "{\"lastSyncTime\":\"2026-12-02 09:00:00\",\"PContactCard\":{\"update\":[{\"id\":2,\"userCode\":\"lisi\",\"realName\":\"李四\",\"dept\":\"办公室\"}],"
				+ "\"delete\":[{\"id\":\"1\"}]},\"PGroup\":{},\"PGroupMember\":{\"delete\":[{\"id\":\"100\"}]}}");
		assertTrue(LoadUtil.LoadAddressBook(context));
		// The request carries the lastSyncTime of the previous reply, with its space sent as '+'.
		assertTrue(server.requests.get(1).startsWith("GET http://203.0.113.10/api/user/sync?lastSyncTime=2026-12-01+08:00:00\n"));
		// Card 2 now has the updated department, and deleting member 100 left no members.
		assertEquals("2 办公室 0", query("select id || ' ' || dept || ' ' || (select count(*) from PGroupMember) from PContactCard"));

		serve("api/user/sync", "{\"lastSyncTime\":\"2026-12-03 09:00:00\",\"PContactCard\":{},\"PGroup\":{\"insert\":[]},\"PGroupMember\":{}}");
		// A reply that changes no rows returns false; an empty insert list counts as no change.
		assertFalse(LoadUtil.LoadAddressBook(context));
		// The stamp still moves to this reply's lastSyncTime, even though nothing changed.
		assertTrue(server.requests.get(2).contains("?lastSyncTime=2026-12-02+09:00:00\n"));
	}

	@Test
	public void oftenContactsSyncInFullThenWhatChanged() throws Exception {
		DBManager dbm = DBManager.getInstance();
		dbm.openDatabase();
		// Clearing both the table and its stamp forces the next load to be a full one.
		new DBOaOftenContact().deleteAll(dbm);
		new DBPSyncStamp().delete("OftenContact", dbm);
		dbm.closeDB();
		LoadUtil.LoadOftenContact(context);
		assertEquals("1 zhangsan 2", query("select id || ' ' || userCode || ' ' || contactId from OaOftenContact"));
		assertTrue(server.requests.get(0).startsWith("GET http://203.0.113.10/api/user/syncOften\n"));

		// One reply inserts row 2 and deletes row 1, and only row 2 is left.
		serve("api/user/syncOften", "{\"lastSyncTime\":\"2026-12-02 09:00:00\",\"OaOftenContact\":{\"insert\":[{\"id\":2,\"userCode\":\"zhangsan\",\"contactId\":1}],\"delete\":[{\"id\":\"1\"}]}}");
		LoadUtil.LoadOftenContact(context);
		assertTrue(server.requests.get(1).startsWith("GET http://203.0.113.10/api/user/syncOften?lastSyncTime=2026-12-01+08:00:00\n"));
		assertEquals("2", query("select group_concat(id) from OaOftenContact"));
	}

	@Test
	public void loadDataEmptiesEveryTableAndLoadsBothAgain() throws Exception {
		// Reads the sample from stubs/data rather than the per-test copy, so that it can serve a
		// variant where card 2 becomes 99.
		String sample = new String(Files.readAllBytes(Paths.get("stubs/data/api/user/sync")), UTF_8);
		serve("api/user/sync", sample.replace("\"id\":2,", "\"id\":99,"));
		LoadUtil.LoadData(context);
		assertEquals("1,99", query("select group_concat(id) from PContactCard"));

		serve("api/user/sync", sample);
		// After the original sample, card 99 is gone. LoadData therefore empties the table rather
		// than merging, and both requests go out without lastSyncTime.
		LoadUtil.LoadData(context);
		assertEquals("1,2 1", query("select group_concat(id) || ' ' || (select count(*) from OaOftenContact) from PContactCard"));
		assertTrue(server.requests.get(2).startsWith("GET http://203.0.113.10/api/user/sync\n"));
		assertTrue(server.requests.get(3).startsWith("GET http://203.0.113.10/api/user/syncOften\n"));
	}

	@Test
	public void deleteAddressBookKeepsTheOftenContacts() throws Exception {
		LoadUtil.LoadData(context);
		LoadUtil.deleteAddressBook();
		// The three address tables are empty and only the OftenContact stamp is left, so often
		// contacts and their stamp survive.
		assertEquals("0 1 OftenContact", query("select ((select count(*) from PContactCard) + (select count(*) from PGroup) + (select count(*) from PGroupMember))"
				+ " || ' ' || (select count(*) from OaOftenContact) || ' ' || (select group_concat(syncName) from PSyncStamp)"));
	}

	@Test
	public void pagedQueryGivesTheRowsOfThatPage() {
		DBManager dbm = DBManager.getInstance();
		dbm.openDatabase();
		// Over the rows 1 to 6, arguments 1 and 2 give rows 3 and 4: it skips 1 × 2 rows and takes
		// 2, so the page index counts from zero.
		Cursor cursor = dbm.queryTheCursor("with recursive n(i) as (select 1 union all select i + 1 from n where i < 6) select i from n", null, 1, 2);
		try {
			assertEquals(2, cursor.getCount());
			cursor.moveToFirst();
			assertEquals(3, cursor.getInt(0));
			cursor.moveToNext();
			assertEquals(4, cursor.getInt(0));
		} finally {
			cursor.close();
			dbm.closeDB();
		}
	}

	@Test
	public void portraitUrlsOfAUser() {
		// Both URLs are built from the server host and the user code: the thumb adds _144x144, and
		// the origin does not.
		assertEquals("http://203.0.113.10/upload/portrait/thumb/zhangsan_144x144.jpg", ConfigUtil.getHeadImgUrlByUserId("zhangsan"));
		assertEquals("http://203.0.113.10/upload/portrait/origin/zhangsan.jpg", ConfigUtil.getHeadImgUrlByUserIdBig("zhangsan"));
	}
}
