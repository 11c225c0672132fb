/*
 * Keeps the SQLite cache as one process-wide manager that stores and loads three kinds of records:
 * the logged-in user's profile, chat messages and cached profiles of chat users. init must run
 * once with a Context before getInstance returns anything but null. Each save method first looks
 * the record up by its key (uuid or msgid), then inserts it or, for the two user tables, updates
 * the existing row. The three table query methods run SQLiteDatabase.query on one table and copy
 * each cursor row into a bean by column name. The private SwitchContentValues mappers turn beans
 * back into columns and serve both the insert and the update paths.
 */
package com.galnemex.hunda.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.galnemex.hunda.bean.AppUserBean;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.bean.ChatBean;
import com.galnemex.hunda.bean.ChatUserCacheBean;
import com.galnemex.hunda.util.MLog;

import java.util.ArrayList;
import java.util.List;

public class AppDBManager {
    private AppDBHelp dbHelp;
    /**
     * Set only by init, so it stays null until init has run and every getInstance caller depends
     * on that.
     */
    private static AppDBManager instance;

    public static AppDBManager getInstance() {
        return instance;
    }

    /**
     * Private, so init is the only way to build the manager; creating the helper does not open the
     * database, which happens on the first get*Database call.
     */
    private AppDBManager(Context context) {
        dbHelp = new AppDBHelp(context);
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building a manager. Later calls,
     * even with another Context, change nothing.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (AppDBManager.class) {
                if (instance == null) {
                    instance = new AppDBManager(context);
                }
            }
        }
    }

    /**
     * Inserts the bean as a new row when no row has its uuid, otherwise overwrites that row
     * through updateAppUserInfoByKey. A null or empty uuid makes queryUserByUserId return null,
     * and the check below then refuses the insert, so this method never inserts a row without a
     * uuid.
     */
    public void saveAndUpdateAppUserInfo(AppUserBean bean) {
        SQLiteDatabase dbW = dbHelp.getWritableDatabase();
        if (dbW == null) {
            return;
        }

        if (queryUserByUserId(bean.getUuid()) == null) {
            if (TextUtils.isEmpty(bean.getUuid())) {
                MLog.e("yygDB", "插入新数据失败,没有uuid");
                return;
            }

            // insertOrThrow raises an SQLException on a SQL error instead of returning -1, so such
            // an error reaches the caller of this method rather than the failure log.
            long insertId = dbW.insertOrThrow(DBConstance.TAB_NAME_APP_USER_INFO, null, appUserInfoSwitchContentValues(bean));
            if (insertId <= 0) {
                MLog.e("yygDB", "插入新数据失败");
            } else {
                MLog.e("yygDB", "插入新数据成功");
            }
        } else {
            updateAppUserInfoByKey(bean);
        }
    }

    /**
     * Removes every row whose uuid equals the argument; when nothing matches, this is only logged
     * and the caller is not told.
     */
    public void deleteUserInfoById(String uuid) {
        SQLiteDatabase dbW = dbHelp.getWritableDatabase();
        if (dbW == null) {
            return;
        }
        int effNum = dbW.delete(DBConstance.TAB_NAME_APP_USER_INFO, DBConstance.CN_UUID + " = ?", new String[]{uuid});
        if (effNum <= 0) {
            MLog.e("yygDB", "删除数据失败");
        } else {
            MLog.e("yygDB", "删除数据成功");
        }
    }

    /**
     * Rewrites every mapped column of all rows matching the bean's uuid and leaves id alone,
     * because the mapper never sets it. Appending "" turns a null uuid into the text "null", so
     * such a call matches only rows whose uuid is literally that string.
     */
    public void updateAppUserInfoByKey(AppUserBean bean) {
        SQLiteDatabase dbW = dbHelp.getWritableDatabase();
        if (dbW == null) {
            return;
        }
        int effNum = dbW.update(DBConstance.TAB_NAME_APP_USER_INFO, appUserInfoSwitchContentValues(bean), DBConstance.CN_UUID + " = ?", new String[]{bean.getUuid() + ""});
        if (effNum <= 0) {
            MLog.e("yygDB", "修改数据失败");
        } else {
            MLog.e("yygDB", "修改数据成功");
        }
    }

    /**
     * 从数据库获取当前登录用户信息
     */
    public AppUserBean loadLoginUser() {
        // Takes the first row of an unfiltered scan with no ORDER BY, so the result is only well
        // defined while the table holds one user. Returns null when the table is empty or no
        // database handle is available.
        List<AppUserBean> list = queryAppUserInfo(null, null, null, null, null, null);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 从数据库获取用户信息
     */
    public AppUserBean queryUserByUserId(String uuid) {
        // A null or empty uuid returns null without touching the database;
        // saveAndUpdateAppUserInfo relies on this to reach its own uuid check.
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }
        List<AppUserBean> list = queryAppUserInfo(null, DBConstance.CN_UUID + " = ?", new String[]{uuid}, null, null, null);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns an empty list when nothing matches and null only when no database handle is
     * available. Each value is read by looking up its column name, and getColumnIndex gives -1 for
     * an absent column, so a non-null columns array must name all thirteen columns the loop reads.
     */
    public List<AppUserBean> queryAppUserInfo(String[] columns, String selection,
                                              String[] selectionArgs, String groupBy,
                                              String having, String orderBy) {
        SQLiteDatabase dbW = dbHelp.getReadableDatabase();
        if (dbW == null) {
            return null;
        }

        Cursor cursor = dbW.query(DBConstance.TAB_NAME_APP_USER_INFO, columns, selection,
                selectionArgs, groupBy, having, orderBy);

        if (cursor != null) {
            List<AppUserBean> list = new ArrayList<>();
            // The cursor starts before the first row, so moveToNext visits each row once and ends
            // at once on an empty result.
            while (cursor.moveToNext()) {
                AppUserBean bean = new AppUserBean();
                bean.setId(cursor.getLong(cursor.getColumnIndex(DBConstance.CN_ID)));
                bean.setAvatar(cursor.getString(cursor.getColumnIndex(DBConstance.CN_AVATAR)));
                bean.setAccessToken(cursor.getString(cursor.getColumnIndex(DBConstance.CN_ACCESS_TOKEN)));
                bean.setRestoreToken(cursor.getString(cursor.getColumnIndex(DBConstance.CN_RESTORE_TOKEN)));
                bean.setNickname(cursor.getString(cursor.getColumnIndex(DBConstance.CN_NICKNAME)));
                bean.setScore(cursor.getLong(cursor.getColumnIndex(DBConstance.CN_SCORE)));
                bean.setSex(cursor.getInt(cursor.getColumnIndex(DBConstance.CN_SEX)));
                bean.setUsername(cursor.getString(cursor.getColumnIndex(DBConstance.CN_USERNAME)));
                bean.setTelnum(cursor.getString(cursor.getColumnIndex(DBConstance.CN_TEL_NUM)));
                bean.setUnionid(cursor.getString(cursor.getColumnIndex(DBConstance.CN_UNIONID)));
                bean.setBirthday(cursor.getString(cursor.getColumnIndex(DBConstance.CN_DATE_OF_BIRTH)));
                bean.setUuid(cursor.getString(cursor.getColumnIndex(DBConstance.CN_UUID)));
                bean.setCreatetime(cursor.getString(cursor.getColumnIndex(DBConstance.CN_CREATE_TIME)));

                list.add(bean);
            }
            cursor.close();
            return list;
        }
        return null;
    }

    /**
     * Serves both insert and update. id is left out, so an insert gets a fresh AUTOINCREMENT key
     * and an update keeps the row's existing key.
     */
    private ContentValues appUserInfoSwitchContentValues(AppUserBean bean) {
        ContentValues values = new ContentValues();
        values.put(DBConstance.CN_ACCESS_TOKEN, bean.getAccessToken());
        values.put(DBConstance.CN_RESTORE_TOKEN, bean.getRestoreToken());
        values.put(DBConstance.CN_SCORE, bean.getScore());
        values.put(DBConstance.CN_SEX, bean.getSex());
        values.put(DBConstance.CN_NICKNAME, bean.getNickname());
        values.put(DBConstance.CN_AVATAR, bean.getAvatar());
        values.put(DBConstance.CN_UUID, bean.getUuid());
        values.put(DBConstance.CN_UNIONID, bean.getUnionid());
        values.put(DBConstance.CN_TEL_NUM, bean.getTelnum());
        values.put(DBConstance.CN_USERNAME, bean.getUsername());
        values.put(DBConstance.CN_DATE_OF_BIRTH, bean.getBirthday());
        values.put(DBConstance.CN_CREATE_TIME, bean.getCreatetime());
        return values;
    }

    /**
     * 存储聊天信息
     */
    public synchronized boolean saveChatBean(ChatBean bean) {
        // Insert only: returns true only when a new row was written. A msgid that is already
        // stored returns false and leaves the row as it was, and so does a missing database;
        // changes to stored messages go through updateChatBeanByMsgId. synchronized makes the
        // lookup and the insert one step across concurrent saveChatBean calls, so two of them
        // cannot both insert the same msgid. msgid must be non-null, because the lookup binds it
        // as a selection argument.
        SQLiteDatabase dbW = dbHelp.getWritableDatabase();
        if (dbW == null) {
            return false;
        }
        if (queryChatBeanByMsgid(bean.getMsgid()) == null) {
            long insertId = dbW.insertOrThrow(DBConstance.TAB_NAME_APP_CHAT, null, chatBeanSwitchContentValues(bean));
            if (insertId <= 0) {
                MLog.e("yygDB", "插入新数据失败");
                return false;
            } else {
                MLog.e("yygDB", "插入新数据成功");
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * 根据消息id 从数据库修改单条聊天数据记录
     */
    public void updateChatBeanByMsgId(ChatBean bean) {
        // Overwrites every mapped column, msgid included with the same value, of all rows with the
        // bean's msgid. The msgid is bound as given, so it must be non-null.
        SQLiteDatabase dbW = dbHelp.getWritableDatabase();
        if (dbW == null) {
            return;
        }
        String[] where = new String[]{bean.getMsgid()};
        int effNum = dbW.update(DBConstance.TAB_NAME_APP_CHAT, chatBeanSwitchContentValues(bean), DBConstance.CN_MSGID + " = ?", where);
        if (effNum <= 0) {
            MLog.e("yygDB", "修改数据失败");
        } else {
            MLog.e("yygDB", "修改数据成功");
        }
    }

    /**
     * 根据msgid 从数据库查询对应的单条聊天记录
     */
    public ChatBean queryChatBeanByMsgid(String msgid) {
        // Returns the first match or null; saveChatBean never inserts a msgid that is already
        // present, so at most one row is expected here.
        List<ChatBean> list = queryChatBean(null, DBConstance.CN_MSGID + " = ?", new String[]{msgid}, null, null, null, null);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 根据时间 递减查询 ，查询小于time的数据，最多30条
     *
     * @param time 上次记录最后一条的时间
     */
    public List<ChatBean> queryChatBeanByTime(long time, int chatType, String sessionId) {
        // Limits the page to the logged-in user taken from AppUserInfo, then to chatType and
        // sessionId, and keeps only messages strictly older than time, newest first, 30 at most.
        // The numbers are bound as text, but the INTEGER affinity of chat_type and msg_time makes
        // SQLite compare them as numbers. Example: time 5000 returns up to 30 rows with msg_time
        // 4999 or lower, in descending order.
        return queryChatBean(null, DBConstance.CN_MAIN_USER_UUID + " = ?" + " AND "
                        + DBConstance.CN_CHAT_TYPE + " = ?" + " AND "
                        + DBConstance.CN_SESSION_ID + " = ?" + " AND "
                        + DBConstance.CN_MSG_TIME + " < ?",
                new String[]{AppUserInfo.getInstance().getUuid(), chatType + "", sessionId, time + ""}, null, null, DBConstance.CN_MSG_TIME + " DESC", "30");
    }

    public List<ChatBean> queryAll(long time, int chatType, String sessionId) {
        // Same filter and order as queryChatBeanByTime but with no limit, so it returns every
        // matching message older than time.
        return queryChatBean(null, DBConstance.CN_MAIN_USER_UUID + " = ?" + " AND "
                        + DBConstance.CN_CHAT_TYPE + " = ?" + " AND "
                        + DBConstance.CN_SESSION_ID + " = ?" + " AND "
                        + DBConstance.CN_MSG_TIME + " < ?",
                new String[]{AppUserInfo.getInstance().getUuid(), chatType + "", sessionId, time + ""}, null, null, DBConstance.CN_MSG_TIME + " DESC", null);
    }

    /**
     * 聊天信息查询
     *
     * @param columns       要查询的列 默认null 全部
     * @param selection     where 查询条件
     * @param selectionArgs 查询条件对应的参数
     * @param groupBy       分组
     * @param having        分组过滤条件
     * @param orderBy       排序
     * @param limit         限制长度
     */
    public List<ChatBean> queryChatBean(String[] columns, String selection,
                                        String[] selectionArgs, String groupBy,
                                        String having, String orderBy, String limit) {
        // limit is SQL text such as "30", or null for no limit. Returns an empty list when nothing
        // matches and null only with no database handle. A non-null columns array must name all
        // eighteen columns read below.
        SQLiteDatabase dbW = dbHelp.getReadableDatabase();
        if (dbW == null) {
            return null;
        }

        Cursor cursor = dbW.query(DBConstance.TAB_NAME_APP_CHAT, columns, selection,
                selectionArgs, groupBy, having, orderBy, limit);

        if (cursor != null) {
            List<ChatBean> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                ChatBean bean = new ChatBean();
                bean.setId(cursor.getLong(cursor.getColumnIndex(DBConstance.CN_ID)));
                bean.setMainUserUuid(cursor.getString(cursor.getColumnIndex(DBConstance.CN_MAIN_USER_UUID)));
                bean.setSessionId(cursor.getString(cursor.getColumnIndex(DBConstance.CN_SESSION_ID)));
                bean.setChatType(cursor.getInt(cursor.getColumnIndex(DBConstance.CN_CHAT_TYPE)));
                bean.setSendUserId(cursor.getString(cursor.getColumnIndex(DBConstance.CN_SEND_USER_ID)));
                bean.setSendUuid(cursor.getString(cursor.getColumnIndex(DBConstance.CN_SEND_UUID)));
                bean.setMsgid(cursor.getString(cursor.getColumnIndex(DBConstance.CN_MSGID)));
                bean.setMsgTime(cursor.getLong(cursor.getColumnIndex(DBConstance.CN_MSG_TIME)));
                bean.setMsgType(cursor.getString(cursor.getColumnIndex(DBConstance.CN_MSG_TYPE)));
                bean.setMsgContent(cursor.getString(cursor.getColumnIndex(DBConstance.CN_MSG_CONTENT)));
                bean.setLocalUrl(cursor.getString(cursor.getColumnIndex(DBConstance.CN_LOCAL_URL)));
                bean.setRemoteThumburlUrl(cursor.getString(cursor.getColumnIndex(DBConstance.CN_REMOTE_THUMBURL_URL)));
                bean.setRemoteUrl(cursor.getString(cursor.getColumnIndex(DBConstance.CN_REMOTE_URL)));
                bean.setVoiceLocalUrl(cursor.getString(cursor.getColumnIndex(DBConstance.CN_VOICE_LOCAL_URL)));
                bean.setVoiceRemoteUrl(cursor.getString(cursor.getColumnIndex(DBConstance.CN_VOICE_REMOTE_URL)));
                bean.setMsgDirection(cursor.getInt(cursor.getColumnIndex(DBConstance.CN_MSG_DIRECTION)));
                bean.setSendStatus(cursor.getInt(cursor.getColumnIndex(DBConstance.CN_SEND_STATUS)));
                // The bean's duration lives in the voice_duration column; the mapper below writes
                // it to the same column.
                bean.setDuration(cursor.getInt(cursor.getColumnIndex(DBConstance.CN_VOICE_DURATION)));
                list.add(bean);
            }
            cursor.close();
            return list;
        }
        return null;
    }

    /**
     * Serves both insert and update; id is left out, so an insert gets a new key and an update
     * keeps the row's key.
     */
    private ContentValues chatBeanSwitchContentValues(ChatBean bean) {
        ContentValues values = new ContentValues();
        values.put(DBConstance.CN_MAIN_USER_UUID, bean.getMainUserUuid());
        values.put(DBConstance.CN_SESSION_ID, bean.getSessionId());
        values.put(DBConstance.CN_CHAT_TYPE, bean.getChatType());
        values.put(DBConstance.CN_SEND_USER_ID, bean.getSendUserId());
        values.put(DBConstance.CN_SEND_UUID, bean.getSendUuid());
        values.put(DBConstance.CN_MSGID, bean.getMsgid());
        values.put(DBConstance.CN_MSG_TIME, bean.getMsgTime());
        values.put(DBConstance.CN_MSG_TYPE, bean.getMsgType());
        values.put(DBConstance.CN_MSG_CONTENT, bean.getMsgContent());
        values.put(DBConstance.CN_LOCAL_URL, bean.getLocalUrl());
        values.put(DBConstance.CN_REMOTE_THUMBURL_URL, bean.getRemoteThumburlUrl());
        values.put(DBConstance.CN_REMOTE_URL, bean.getRemoteUrl());
        values.put(DBConstance.CN_VOICE_LOCAL_URL, bean.getVoiceLocalUrl());
        values.put(DBConstance.CN_VOICE_REMOTE_URL, bean.getVoiceRemoteUrl());
        values.put(DBConstance.CN_MSG_DIRECTION, bean.getMsgDirection());
        values.put(DBConstance.CN_SEND_STATUS, bean.getSendStatus());
        values.put(DBConstance.CN_VOICE_DURATION, bean.getDuration());
        return values;
    }


    /***************************************************ChatUserCache操作****************************************************/

    /**
     * 存储用户信息到本地数据库
     *
     * @param bean 对于bean 更新本地数据库接口
     */
    public void saveAndUpdateChatUserInfo(ChatUserCacheBean bean) {
        // Inserts when no cached row has this uuid, otherwise updates that row. Unlike
        // saveAndUpdateAppUserInfo there is no empty-uuid guard, so an empty uuid is stored and
        // later matched like any other value.
        SQLiteDatabase dbW = dbHelp.getWritableDatabase();
        if (dbW == null) {
            return;
        }
        // A null uuid finds no row, so a new row is inserted.
        if (queryChatUserByUuid(bean.getUuid()) == null) {
            long insertId = dbW.insertOrThrow(DBConstance.TAB_NAME_APP_CHAT_USER_CACHE, null, chatUserCacheBeanSwitchContentValues(bean));
            if (insertId <= 0) {
                MLog.e("yygDB", "插入新数据失败");
            } else {
                MLog.e("yygDB", "插入新数据成功");
            }
        } else {
            updateChatUserInfoByKey(bean);
        }
    }

    /**
     * Unlike queryUserByUserId there is no empty check, so an empty uuid is searched as is; a null
     * uuid, which cannot be bound as a selection argument, finds nothing.
     */
    public ChatUserCacheBean queryChatUserByUuid(String uuid) {
        if (uuid == null) {
            return null;
        }
        List<ChatUserCacheBean> list = queryChatUserInfo(null, DBConstance.CN_UUID + " = ?", new String[]{uuid}, null, null, null);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 根据uuid 从数据库修改单条聊天用户记录
     */
    public void updateChatUserInfoByKey(ChatUserCacheBean bean) {
        // Appending "" turns a null uuid into the text "null", so the update matches only rows
        // holding that string. saveAndUpdateChatUserInfo inserts a fresh row each time for a
        // null-uuid bean, so it never reaches this method with one.
        SQLiteDatabase dbW = dbHelp.getWritableDatabase();
        if (dbW == null) {
            return;
        }
        int effNum = dbW.update(DBConstance.TAB_NAME_APP_CHAT_USER_CACHE, chatUserCacheBeanSwitchContentValues(bean), DBConstance.CN_UUID + " = ?", new String[]{bean.getUuid() + ""});
        if (effNum <= 0) {
            MLog.e("yygDB", "修改数据失败");
        } else {
            MLog.e("yygDB", "修改数据成功");
        }
    }

    /**
     * 聊天用户信息查询
     *
     * @param columns       要查询的列 默认null 全部
     * @param selection     where 查询条件
     * @param selectionArgs 查询条件对应的参数
     * @param groupBy       分组
     * @param having        分组过滤条件
     * @param orderBy       排序
     */
    public List<ChatUserCacheBean> queryChatUserInfo(String[] columns, String selection,
                                                     String[] selectionArgs, String groupBy,
                                                     String having, String orderBy) {
        // Returns an empty list when nothing matches and null only with no database handle. A
        // non-null columns array must name all seven columns read below.
        SQLiteDatabase dbW = dbHelp.getReadableDatabase();
        if (dbW == null) {
            return null;
        }

        Cursor cursor = dbW.query(DBConstance.TAB_NAME_APP_CHAT_USER_CACHE, columns, selection,
                selectionArgs, groupBy, having, orderBy);

        if (cursor != null) {
            List<ChatUserCacheBean> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                ChatUserCacheBean bean = new ChatUserCacheBean();
                bean.setId(cursor.getLong(cursor.getColumnIndex(DBConstance.CN_ID)));
                bean.setAvatar(cursor.getString(cursor.getColumnIndex(DBConstance.CN_AVATAR)));
                bean.setTelnum(cursor.getString(cursor.getColumnIndex(DBConstance.CN_TEL_NUM)));
                bean.setUuid(cursor.getString(cursor.getColumnIndex(DBConstance.CN_UUID)));
                bean.setUserName(cursor.getString(cursor.getColumnIndex(DBConstance.CN_USERNAME)));
                bean.setNickName(cursor.getString(cursor.getColumnIndex(DBConstance.CN_NICKNAME)));
                bean.setUpdateTime(cursor.getLong(cursor.getColumnIndex(DBConstance.CN_UPDATE_TIME)));
                list.add(bean);
            }
            cursor.close();
            return list;
        }
        return null;
    }

    /**
     * id is left out, so the AUTOINCREMENT key is assigned on insert and kept on update;
     * update_time is taken from the bean as is and not set here.
     */
    private ContentValues chatUserCacheBeanSwitchContentValues(ChatUserCacheBean bean) {
        ContentValues values = new ContentValues();
        values.put(DBConstance.CN_AVATAR, bean.getAvatar());
        values.put(DBConstance.CN_NICKNAME, bean.getNickName());
        values.put(DBConstance.CN_TEL_NUM, bean.getTelnum());
        values.put(DBConstance.CN_USERNAME, bean.getUserName());
        values.put(DBConstance.CN_UUID, bean.getUuid());
        values.put(DBConstance.CN_UPDATE_TIME, bean.getUpdateTime());
        return values;
    }
}
