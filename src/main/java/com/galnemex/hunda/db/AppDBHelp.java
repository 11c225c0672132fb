/*
 * Opens the app's local SQLite cache file and, when that file is first created, builds the
 * user-info, chat-message and chat-user tables from the SQL in DBConstance; AppDBManager builds
 * this helper and reads and writes through it.
 */
package com.galnemex.hunda.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppDBHelp extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "hunda_cache.db";
    private static final int DB_VERSION = 1;

    AppDBHelp(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DBConstance.SQL_CREATE_TABEL_APP_USER_INFO);
        db.execSQL(DBConstance.SQL_CREATE_TABEL_APP_CHAT);
        db.execSQL(DBConstance.SQL_CREATE_TABEL_APP_CHAT_USER_CACHE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
