/*
 * Creates both tables on first open and, on any version change, drops and recreates the inquiry
 * table. Each table keys on a TEXT primary key, so inserting an id that already exists violates
 * the constraint.
 */
package com.weldenia.jubao.service.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBOpenHelper extends SQLiteOpenHelper {
    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // IF NOT EXISTS lets onUpgrade call this again without failing on the news table, which
        // the upgrade keeps.
        sqLiteDatabase.execSQL("CREATE TABLE " + "IF NOT EXISTS " + DBCanstant.TABLE_NAME_INQUIRE + " (" + DBCanstant.ID_INQUIRE + " TEXT "
                + "PRIMARY KEY" + "," + DBCanstant.TIME_INQUIRE + " TEXT, " + DBCanstant.TIMESTANP + " TEXT)");
        sqLiteDatabase.execSQL("CREATE TABLE " + "IF NOT EXISTS " + DBCanstant.TABLE_NAME_NEWS_DETAIL + " (" + DBCanstant.ARTICLEID + " TEXT "
                + "PRIMARY KEY" + "," + DBCanstant.NEWSJSON + " TEXT)");
    }


    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Any exception during the upgrade is logged and swallowed, so opening the database
        // continues.
        try {
            Log.e("tag", "执行到删表~~");
            //删除
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + DBCanstant.TABLE_NAME_INQUIRE);
            //重新创建
            onCreate(sqLiteDatabase);
        } catch (Exception e) {
            Log.e("DbOpenHelper", e.getMessage(), e);
        }
    }
}
