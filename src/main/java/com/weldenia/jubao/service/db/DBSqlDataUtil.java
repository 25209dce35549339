/*
 * Process-wide holder of one DBOpenHelper. getInstance builds it on the first call, and getDB asks
 * the helper for the writable database on each call.
 */
package com.weldenia.jubao.service.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库单例
 */
public class DBSqlDataUtil {
    private static DBSqlDataUtil instance;
    private DBOpenHelper helper;

    private DBSqlDataUtil(Context context) {
        // The application context is used, so the singleton never keeps the first caller's
        // activity.
        helper = new DBOpenHelper(context.getApplicationContext(), DBCanstant.DB_NAME, null, DBCanstant.VERSION);
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized DBSqlDataUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DBSqlDataUtil(context);
        }
        return instance;
    }

    public SQLiteDatabase getDB() {
        return helper.getWritableDatabase();
    }
}
