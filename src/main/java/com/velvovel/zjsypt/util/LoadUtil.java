/*
 * Pulls contact data from the server into the local database. LoadData clears the local tables and
 * then runs the address-book sync and the often-contact sync. Each sync reads its stored last-sync
 * time, sends a GET with that time and the auth headers, stores the server's new time, and applies
 * the insert, update and delete lists, all in one transaction on the shared DBManager instance.
 * Every database method opens the database, begins a transaction, and in finally ends it and
 * closes the database, so these methods must run one after another, never nested. Errors are
 * printed and swallowed; a transaction that never reached setTransactionSuccessful is rolled back
 * when it ends.
 */
package com.velvovel.zjsypt.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.velvovel.base.util.DBManager;
import com.velvovel.base.util.HttpUtils;
import com.velvovel.zjsypt.AppJcxy;
import com.velvovel.zjsypt.bean.OaOftenContact;
import com.velvovel.zjsypt.bean.PContactCard;
import com.velvovel.zjsypt.bean.PGroup;
import com.velvovel.zjsypt.bean.PGroupMember;
import com.velvovel.zjsypt.bean.PSyncStamp;
import com.velvovel.zjsypt.db.DBOaOftenContact;
import com.velvovel.zjsypt.db.DBPContactCard;
import com.velvovel.zjsypt.db.DBPGroup;
import com.velvovel.zjsypt.db.DBPGroupMember;
import com.velvovel.zjsypt.db.DBPSyncStamp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @classDescription：数据下载
 */
public class LoadUtil {

    /**
     * @methodDescription：全部下载
     */
    public static void LoadData(Context context) {
        Log.i("sjxz", "下载数据库");
        // Clearing runs in its own transaction before the downloads, so a failed clear is only
        // printed and both syncs still run.
        clearDB();
        LoadAddressBook(context);
        // Runs after the address book and does not check its result; each sync commits or rolls
        // back on its own.
        LoadOftenContact(context);
    }

    /**
     * @methodDescription：清空本地数据库
     */
    private static void clearDB() {
        DBManager dbm = DBManager.getInstance();
        DBOaOftenContact dbOftenContact = new DBOaOftenContact();
        DBPSyncStamp dbSync = new DBPSyncStamp();
        DBPContactCard dbContactCard = new DBPContactCard();
        DBPGroup dbGroup = new DBPGroup();
        DBPGroupMember dbGroupMember = new DBPGroupMember();
        try {
            dbm.openDatabase();
            dbm.getDatabase().beginTransaction();
            dbOftenContact.deleteAll(dbm);
            dbSync.delete(dbm);
            dbContactCard.delete(dbm);
            dbGroup.delete(dbm);
            dbGroupMember.delete(dbm);
            // Reached only if every delete succeeded; otherwise endTransaction in finally discards
            // all of them together.
            dbm.getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbm.getDatabase().endTransaction();
            dbm.closeDB();
        }
    }

    /**
     * @methodDescription：常用联系人下载
     */
    public static void LoadOftenContact(Context context) {
        DBManager dbm = DBManager.getInstance();
        DBOaOftenContact dbOftenContact = new DBOaOftenContact();

        DBPSyncStamp dbSync = new DBPSyncStamp();
        PSyncStamp itemSync = new PSyncStamp();
        // The sync name is the key under which this feed's last-sync time is read and stored.
        itemSync.setSyncName("OftenContact");

        try {
            dbm.openDatabase();
            dbm.getDatabase().beginTransaction();
            // Returns an empty string when no time is stored, which asks the server for the full
            // list instead of changes.
            String strUrl = getLastSync(itemSync, dbSync, dbm);
            String result = HttpUtils.sendGetMessage(ConfigUtil.HttpUrlPreFix_OftenCalendar_Sync + strUrl, "UTF-8", getHeaderParams(context));
            JSONObject syncObject = new JSONObject(result);
            // A missing "lastSyncTime" throws, jumping to the catch before anything is written, so
            // the transaction rolls back.
            itemSync.setLastSyncTime(syncObject.getString("lastSyncTime"));
            // The new stamp is written inside the same transaction as the data, so stamp and rows
            // commit or roll back together and the next run never skips unapplied changes.
            doSyncStamp(strUrl, itemSync, dbSync, dbm);
            JSONArray array;
            JSONObject oaOftenContact = syncObject.getJSONObject("OaOftenContact");
            // Both checks are needed: has() skips an absent key and isNull() skips an explicit
            // JSON null, either of which would make getJSONArray throw.
            if (oaOftenContact.has("insert") && !oaOftenContact.isNull("insert")) {
                array = oaOftenContact.getJSONArray("insert");
                if (array != null && array.length() > 0) {
                    // Inserts are applied before deletes, so an id that appears in both lists ends
                    // up removed.
                    dbOftenContact.save(getListOaOftenContact(array), dbm);
                }
            }
            if (oaOftenContact.has("delete") && !oaOftenContact.isNull("delete")) {
                array = oaOftenContact.getJSONArray("delete");
                if (array != null && array.length() > 0) {
                    List<String> list = new ArrayList<String>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        // The cast requires each id to be a JSON string; a numeric id throws
                        // ClassCastException and the whole sync rolls back.
                        list.add((String) obj.get("id"));
                    }
                    dbOftenContact.delete(list, dbm);
                }
            }
            dbm.getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbm.getDatabase().endTransaction();
            dbm.closeDB();
        }
    }

    /**
     * Every field is required: a missing or mistyped "id", "userCode" or "contactId" throws
     * JSONException and aborts the calling sync.
     */
    private static List<OaOftenContact> getListOaOftenContact(JSONArray array)
            throws JSONException {
        List<OaOftenContact> list = new ArrayList<OaOftenContact>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            OaOftenContact item = new OaOftenContact();
            item.setId(obj.getLong("id"));
            item.setUserCode(obj.getString("userCode"));
            item.setContactId(obj.getLong("contactId"));
            list.add(item);
        }
        return list;
    }

    /**
     * @methodDescription：获取请求header参数
     */
    public static Map<String, String> getHeaderParams(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        // Reads the token from AppJcxy.PUSER, so a user must be set before any sync runs; a null
        // PUSER throws here.
        params.put("authorization", "Bearer " + AppJcxy.PUSER.getBearerToken());
        params.put("Json-Agent", "1");
        String userAgent = "com.velvovel.zjsypt";
        // Produces "com.velvovel.zjsypt/<version>/android/<OS release>/<model>", and the device id
        // is appended as a sixth segment below.
        userAgent += ("/" + AppJcxy.Version + "/android" + "/" + Build.VERSION.RELEASE + "/" + Build.MODEL);
        String deviceId = null;
        ToolUtils toolUtils = new ToolUtils(context);
        deviceId = toolUtils.getDeviceId();
        userAgent += ("/" + deviceId);
        // The same text is built by getUserAgent; the two must be changed together to stay
        // identical.
        params.put("User-Agent", userAgent);
        return params;
    }

    /**
     * @methodDescription：获取请求UserAgent
     */
    public static String getUserAgent(Context context) {
        // Builds the same User-Agent value as getHeaderParams, for callers that need only the
        // string and not the header map.
        String userAgent = "com.velvovel.zjsypt";
        userAgent += ("/" + AppJcxy.Version + "/android" + "/" + Build.VERSION.RELEASE + "/" + Build.MODEL);
        String deviceId = null;
        ToolUtils toolUtils = new ToolUtils(context);
        deviceId = toolUtils.getDeviceId();
        userAgent += ("/" + deviceId);
        return userAgent;
    }

    /**
     * @methodDescription：设置同步时间参数
     */
    public static String getLastSync(PSyncStamp itemSync, DBPSyncStamp dbSync, DBManager dbm) {
        String strUrl = "";
        // Looks up the stored time by the stamp's sync name, which the caller must set before
        // calling.
        String strTime = dbSync.getLastSyncTimeByAppName(itemSync.getSyncName(), dbm);
        if (strTime != null && !"".equals(strTime)) {
            // Spaces become "+" because a "+" in a query string is read back as a space; for
            // example a stored "A B" becomes "?lastSyncTime=A+B".
            strUrl = "?lastSyncTime=" + strTime.replace(' ', '+');
        }
        // A null or empty stored time yields "", which doSyncStamp later reads as "no stamp row
        // yet".
        return strUrl;
    }

    /**
     * @methodDescription：设置同步时间
     */
    public static void doSyncStamp(String strUrl, PSyncStamp itemSync, DBPSyncStamp dbSync, DBManager dbm) throws Exception {
        // Relies on getLastSync's output: "" means no stamp was stored, so a row is inserted; any
        // other value means a row exists and is updated.
        if ("".equals(strUrl)) {
            dbSync.insert(itemSync, dbm);
        } else {
            dbSync.update(itemSync, dbm);
        }
    }

    /**
     * @methodDescription：通讯录下载
     */
    public static boolean LoadAddressBook(Context context) {
        // The flags record whether any non-empty list was applied, so the return value tells the
        // caller if local contacts changed.
        Boolean flagInsert = false;
        Boolean flagUpdate = false;
        Boolean flagDelete = false;

        DBManager dbm = DBManager.getInstance();
        DBPContactCard dbCard = new DBPContactCard();
        DBPGroupMember dbMember = new DBPGroupMember();
        DBPGroup dbGroup = new DBPGroup();

        DBPSyncStamp dbSync = new DBPSyncStamp();
        PSyncStamp itemSync = new PSyncStamp();
        itemSync.setSyncName("AddressBook");

        try {
            dbm.openDatabase();
            dbm.getDatabase().beginTransaction();
            String strUrl = getLastSync(itemSync, dbSync, dbm);
            //发送Get请求获取数据。
            String result = HttpUtils.sendGetMessage(ConfigUtil.HttpUrlPreFix_AddressBook_Sync + strUrl, "UTF-8", getHeaderParams(context));
            JSONObject syncObject = new JSONObject(result);
            itemSync.setLastSyncTime(syncObject.getString("lastSyncTime"));
            // As in the often-contact sync, the stamp is saved in the same transaction so it
            // commits only with the data.
            doSyncStamp(strUrl, itemSync, dbSync, dbm);

            // getJSONObject throws if the "PContactCard" section is missing, and the whole sync
            // rolls back; the same holds for "PGroup" and "PGroupMember" below.
            JSONObject jsonObject = syncObject.getJSONObject("PContactCard");
            JSONArray array;
            if (jsonObject.has("insert") && !jsonObject.isNull("insert")) {
                array = jsonObject.getJSONArray("insert");
                if (array != null && array.length() > 0) {
                    flagInsert = true;
                    // Within each section the order is insert, then update, then delete; sections
                    // run cards, then groups, then members, all in one transaction.
                    dbCard.add(getListPContactCard(array), dbm);
                }
            }
            if (jsonObject.has("update") && !jsonObject.isNull("update")) {
                array = jsonObject.getJSONArray("update");
                if (array != null && array.length() > 0) {
                    flagUpdate = true;
                    dbCard.edit(getListPContactCard(array), dbm);
                }
            }
            if (jsonObject.has("delete") && !jsonObject.isNull("delete")) {
                array = jsonObject.getJSONArray("delete");
                if (array != null && array.length() > 0) {
                    flagDelete = true;
                    List<String> list = new ArrayList<String>();
                    JSONObject obj;
                    for (int i = 0; i < array.length(); i++) {
                        obj = array.getJSONObject(i);
                        // Ids must be JSON strings here too; any other type throws and the sync
                        // rolls back.
                        list.add((String) obj.get("id"));
                    }
                    dbCard.del(list, dbm);
                }
            }
            // The jsonObject variable is reused for the next section; the array variable is reset
            // by each branch before use.
            jsonObject = syncObject.getJSONObject("PGroup");
            if (jsonObject.has("insert") && !jsonObject.isNull("insert")) {
                array = jsonObject.getJSONArray("insert");
                if (array != null && array.length() > 0) {
                    flagInsert = true;
                    dbGroup.add(getListPGroup(array), dbm);
                }
            }
            if (jsonObject.has("update") && !jsonObject.isNull("update")) {
                array = jsonObject.getJSONArray("update");
                if (array != null && array.length() > 0) {
                    flagUpdate = true;
                    dbGroup.edit(getListPGroup(array), dbm);
                }
            }
            if (jsonObject.has("delete") && !jsonObject.isNull("delete")) {
                array = jsonObject.getJSONArray("delete");
                if (array != null && array.length() > 0) {
                    flagDelete = true;
                    List<String> list = new ArrayList<String>();
                    JSONObject obj;
                    for (int i = 0; i < array.length(); i++) {
                        obj = array.getJSONObject(i);
                        list.add((String) obj.get("id"));
                    }
                    dbGroup.del(list, dbm);
                }
            }
            // Group members are processed last; no check links them to the cards or groups applied
            // above.
            jsonObject = syncObject.getJSONObject("PGroupMember");
            if (jsonObject.has("insert") && !jsonObject.isNull("insert")) {
                array = jsonObject.getJSONArray("insert");
                if (array != null && array.length() > 0) {
                    flagInsert = true;
                    dbMember.add(getListPGroupMember(array), dbm);
                }
            }
            if (jsonObject.has("update") && !jsonObject.isNull("update")) {
                array = jsonObject.getJSONArray("update");
                if (array != null && array.length() > 0) {
                    flagUpdate = true;
                    dbMember.edit(getListPGroupMember(array), dbm);
                }
            }
            if (jsonObject.has("delete") && !jsonObject.isNull("delete")) {
                array = jsonObject.getJSONArray("delete");
                if (array != null && array.length() > 0) {
                    flagDelete = true;
                    List<String> list = new ArrayList<String>();
                    JSONObject obj;
                    for (int i = 0; i < array.length(); i++) {
                        obj = array.getJSONObject(i);
                        list.add((String) obj.get("id"));
                    }
                    dbMember.del(list, dbm);
                }
            }

            dbm.getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // Resets every flag because the transaction is rolled back, so a failed run reports no
            // change.
            flagInsert = flagUpdate = flagDelete = false;
        } finally {
            dbm.getDatabase().endTransaction();
            dbm.closeDB();
        }
        // Returns true if at least one insert, update or delete list was non-empty and the
        // transaction committed.
        return flagInsert || flagUpdate || flagDelete;
    }

    /**
     * id, userCode, realName and dept are required and throw if missing; every other field is set
     * only when present and non-null, and is otherwise left unset on the bean.
     */
    public static List<PContactCard> getListPContactCard(JSONArray array)
            throws Exception {
        List<PContactCard> list = new ArrayList<PContactCard>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            PContactCard item = new PContactCard();
            item.setId(obj.getLong("id"));
            item.setUserCode(obj.getString("userCode"));
            item.setRealName(obj.getString("realName"));
            item.setDept(obj.getString("dept"));
            if (!obj.isNull("post"))
                item.setPost(obj.getString("post"));
            if (!obj.isNull("mobile"))
                item.setMobile(obj.getString("mobile"));
            if (!obj.isNull("vMobile"))
                item.setVMobile(obj.getString("vMobile"));
            if (!obj.isNull("officeTel"))
                item.setOfficeTel(obj.getString("officeTel"));
            if (!obj.isNull("vOfficeTel"))
                item.setVOfficeTel(obj.getString("vOfficeTel"));
            if (!obj.isNull("familyTel"))
                item.setFamilyTel(obj.getString("familyTel"));
            if (!obj.isNull("email"))
                item.setEmail(obj.getString("email"));
            if (!obj.isNull("qq"))
                item.setQq(obj.getString("qq"));
            if (!obj.isNull("fgzw"))
                item.setFgzw(obj.getString("fgzw"));
            if (!obj.isNull("memo"))
                item.setMemo(obj.getString("memo"));
            if (!obj.isNull("searchLetter"))
                item.setSearchLetter(obj.getString("searchLetter"));
            if (!obj.isNull("orderFlag"))
                item.setOrderFlag(obj.getLong("orderFlag"));
            list.add(item);
        }
        return list;
    }

    /**
     * Shared by the insert and update paths of the PGroup section, so both expect the same fields.
     */
    public static List<PGroup> getListPGroup(JSONArray array) throws Exception {
        List<PGroup> list = new ArrayList<PGroup>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            PGroup item = new PGroup();
            item.setId(obj.getLong("id"));
            // parentId, innerCode, groupCode, groupName, groupType and branchCode are required; a
            // missing one throws and aborts the sync.
            item.setParentId(obj.getLong("parentId"));
            item.setInnerCode(obj.getString("innerCode"));
            item.setGroupCode(obj.getString("groupCode"));
            item.setGroupName(obj.getString("groupName"));
            item.setGroupType(obj.getString("groupType"));
            item.setBranchCode(obj.getString("branchCode"));
            if (!obj.isNull("branchLeader1"))
                item.setBranchLeader1(obj.getString("branchLeader1"));
            if (!obj.isNull("branchLeader2"))
                item.setBranchLeader2(obj.getString("branchLeader2"));
            // A missing or non-numeric orderFlag falls back to 0 instead of failing the whole
            // batch; treeLevel below is handled the same way.
            try {
                item.setOrderFlag(obj.getLong("orderFlag"));
            } catch (Exception e1) {
                item.setOrderFlag(0L);
            }
            try {
                item.setTreeLevel(obj.getLong("treeLevel"));
            } catch (Exception e1) {
                item.setTreeLevel(0L);
            }
            // isLeaf is required, and the boolean is stored as 1 for true and 0 for false.
            if (obj.getBoolean("isLeaf")) {
                item.setIsLeaf(1L);
            } else {
                item.setIsLeaf(0L);
            }
            item.setBranchCode(obj.getString("branchCode"));

            list.add(item);
        }
        return list;
    }

    /**
     * Shared by the insert and update paths of the PGroupMember section; id, groupCode,
     * memberType, contactCardId and userCode are required.
     */
    public static List<PGroupMember> getListPGroupMember(JSONArray array)
            throws Exception {
        List<PGroupMember> list = new ArrayList<PGroupMember>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            PGroupMember item = new PGroupMember();
            item.setId(obj.getLong("id"));
            item.setGroupCode(obj.getString("groupCode"));
            item.setMemberType(obj.getString("memberType"));
            item.setContactCardId(obj.getLong("contactCardId"));
            item.setUserCode(obj.getString("userCode"));
            // orderFlag alone is optional: if it is missing or non-numeric it becomes 0 rather
            // than aborting.
            try {
                item.setOrderFlag(obj.getLong("orderFlag"));
            } catch (Exception e1) {
                item.setOrderFlag(0L);
            }
            list.add(item);
        }
        return list;
    }

    /**
     * @methodDescription：清空通讯录信息
     */
    public static void deleteAddressBook() {

        DBManager dbm = DBManager.getInstance();
        DBPContactCard dbCard = new DBPContactCard();
        DBPGroupMember dbMember = new DBPGroupMember();
        DBPGroup dbGroup = new DBPGroup();
        DBPSyncStamp dbSync = new DBPSyncStamp();

        try {
            dbm.openDatabase();
            dbm.getDatabase().beginTransaction();
            dbCard.delete(dbm);
            dbGroup.delete(dbm);
            dbMember.delete(dbm);
            // Only the "AddressBook" stamp is removed, so the next address-book sync downloads the
            // full list while the often-contact sync keeps its stamp.
            dbSync.delete("AddressBook", dbm);
            // Commits only if every delete succeeded; otherwise the tables and stamp are left as
            // they were.
            dbm.getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbm.getDatabase().endTransaction();
            dbm.closeDB();
        }
    }
}
