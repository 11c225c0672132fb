/*
 * Holds the table names, column names and CREATE TABLE statements for the three cache tables;
 * AppDBHelp runs the statements when the file is created, and AppDBManager builds its queries and
 * ContentValues from the names. A field that appears in more than one table shares one column
 * constant, so uuid, nickname, avatar, telnum and username each name the same column in both user
 * tables.
 */
package com.galnemex.hunda.db;

public class DBConstance {
    public static final String TAB_NAME_APP_USER_INFO = "app_user_info";
    public static final String TAB_NAME_APP_CHAT = "hunda_chat_cache";
    public static final String TAB_NAME_APP_CHAT_USER_CACHE = "hunda_chat_user_cache";

    /**
     * Each table uses this as an INTEGER PRIMARY KEY AUTOINCREMENT column, which SQLite fills on
     * insert and does not reuse after a delete; the manager's bean mappers never write it.
     */
    public static final String CN_ID = "id";
    public static final String CN_ACCESS_TOKEN = "access_token";
    public static final String CN_RESTORE_TOKEN = "restore_token";
    public static final String CN_SCORE = "score";
    public static final String CN_SEX = "sex";
    public static final String CN_NICKNAME = "nickname";
    public static final String CN_AVATAR = "avatar";
    public static final String CN_UUID = "uuid";
    public static final String CN_UNIONID = "unionid";
    public static final String CN_DATE_OF_BIRTH = "date_of_birth";
    public static final String CN_CREATE_TIME = "create_time";
    public static final String CN_TEL_NUM = "telnum";
    public static final String CN_USERNAME = "username";

    /**
     * Columns of the chat-message table. chat_type and msg_time are declared INTEGER, so text
     * selection arguments bound against them are compared as numbers.
     */
    public static final String CN_MAIN_USER_UUID = "main_user_uuid";
    public static final String CN_SESSION_ID = "session_id";
    public static final String CN_CHAT_TYPE = "chat_type";
    public static final String CN_SEND_USER_ID = "send_user_id";
    public static final String CN_SEND_UUID = "send_uuid";
    public static final String CN_MSGID = "msgid";
    public static final String CN_MSG_TIME = "msg_time";
    public static final String CN_MSG_TYPE = "msg_type";
    public static final String CN_MSG_CONTENT = "msg_content";
    public static final String CN_LOCAL_URL = "local_url";
    public static final String CN_REMOTE_THUMBURL_URL = "remote_thumburl_url";
    public static final String CN_REMOTE_URL = "remote_url";
    public static final String CN_VOICE_LOCAL_URL = "voice_local_url";
    public static final String CN_VOICE_REMOTE_URL = "voice_remote_url";
    public static final String CN_VOICE_DURATION = "voice_duration";
    public static final String CN_MSG_DIRECTION = "msg_direction";
    public static final String CN_SEND_STATUS = "send_status";

    /**
     * Only the chat-user cache table has this column.
     */
    public static final String CN_UPDATE_TIME = "update_time";

    /**
     * uuid has no UNIQUE constraint, so one row per user depends on AppDBManager looking up the
     * uuid before it inserts.
     */
    public static final String SQL_CREATE_TABEL_APP_USER_INFO = "CREATE TABLE IF NOT EXISTS " + TAB_NAME_APP_USER_INFO + " ( "
            + CN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + CN_ACCESS_TOKEN + " TEXT,"
            + CN_RESTORE_TOKEN + " TEXT,"
            + CN_SCORE + " INTEGER,"
            + CN_SEX + " INTEGER,"
            + CN_NICKNAME + " TEXT,"
            + CN_AVATAR + " TEXT,"
            + CN_UUID + " TEXT,"
            + CN_UNIONID + " TEXT,"
            + CN_DATE_OF_BIRTH + " TEXT,"
            + CN_CREATE_TIME + " TEXT,"
            + CN_TEL_NUM + " TEXT,"
            + CN_USERNAME + " TEXT"
            + " ) ";

    /**
     * msgid is not UNIQUE either; only saveChatBean's lookup keeps duplicates out. IF NOT EXISTS
     * lets the statement run against a file that already holds the table.
     */
    public static final String SQL_CREATE_TABEL_APP_CHAT = "CREATE TABLE IF NOT EXISTS " + TAB_NAME_APP_CHAT + " ( "
            + CN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + CN_MAIN_USER_UUID + " TEXT,"
            + CN_SESSION_ID + " TEXT,"
            + CN_CHAT_TYPE + " INTEGER,"
            + CN_SEND_USER_ID + " TEXT,"
            + CN_SEND_UUID + " TEXT,"
            + CN_MSGID + " TEXT,"
            + CN_MSG_TIME + " INTEGER,"
            + CN_MSG_TYPE + " TEXT,"
            + CN_MSG_CONTENT + " TEXT,"
            + CN_LOCAL_URL + " TEXT,"
            + CN_REMOTE_THUMBURL_URL + " TEXT,"
            + CN_REMOTE_URL + " TEXT,"
            + CN_VOICE_LOCAL_URL + " TEXT,"
            + CN_VOICE_REMOTE_URL + " TEXT,"
            + CN_VOICE_DURATION + " INTEGER,"
            + CN_SEND_STATUS + " INTEGER,"
            + CN_MSG_DIRECTION + " INTEGER"
            + " ) ";

    /**
     * Keyed in practice by uuid, again with no uniqueness constraint; update_time is an INTEGER
     * column whose value comes from the bean.
     */
    public static final String SQL_CREATE_TABEL_APP_CHAT_USER_CACHE = "CREATE TABLE IF NOT EXISTS " + TAB_NAME_APP_CHAT_USER_CACHE + " ( "
            + CN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + CN_NICKNAME + " TEXT,"
            + CN_AVATAR + " TEXT,"
            + CN_UUID + " TEXT,"
            + CN_TEL_NUM + " TEXT,"
            + CN_UPDATE_TIME + " INTEGER,"
            + CN_USERNAME + " TEXT"
            + " ) ";
}
