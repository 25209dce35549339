/*
 * Static helpers that read and write the news and inquiry tables through the database handle from
 * DBSqlDataUtil.getInstance. Each news item is stored whole as Gson JSON keyed by article id and
 * is rebuilt by deserializing that JSON. Inquiry records are stored column by column. Both readers
 * return the rows collected before any exception and close their cursor in finally.
 */
package com.weldenia.jubao.service.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.weldenia.jubao.data.InuqireReportModel;
import com.weldenia.jubao.data.NewsItemData;

import java.util.ArrayList;
import java.util.List;

public class DBUtil {
    public static void insertOneNews(Context context, NewsItemData dataBean) {
        DBSqlDataUtil util = DBSqlDataUtil.getInstance(context);
        SQLiteDatabase db = util.getDB();
        Gson gson = new Gson();
        String newsJson = gson.toJson(dataBean);
        // Because articleid is the primary key, inserting an article that is already stored makes
        // execSQL throw. Checking isSave first, or calling updateOneNews, avoids that.
        db.execSQL(DBCanstant.INSERT_ONE_NEWS_DETAIL, new String[]{dataBean.getArticleid(), newsJson});
    }

    /**
     * Items are inserted one at a time with no transaction. If one insert throws, earlier items
     * stay stored and later ones are skipped.
     */
    public static void insertAllNews(Context context, List<NewsItemData> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            insertOneNews(context, dataList.get(i));

        }
    }


    public static void updateOneNews(Context context, NewsItemData dataBean) {
        DBSqlDataUtil dataUtil = DBSqlDataUtil.getInstance(context);
        SQLiteDatabase db = dataUtil.getDB();
        Gson gson = new Gson();
        // If no row has this article id, the update changes nothing and raises no error.
        db.execSQL(DBCanstant.UPDATE_ONE_NEWS_DETAIL, new String[]{gson.toJson(dataBean), dataBean.getArticleid()});
    }


    public static List<NewsItemData> getAllNews(Context context) {
        List<NewsItemData> list = new ArrayList<>();
        DBSqlDataUtil util = DBSqlDataUtil.getInstance(context);
        SQLiteDatabase db = util.getDB();
        Cursor cursor = db.rawQuery(DBCanstant.GET_ALL_NRES_DETAIL, new String[]{});
        try {
            // An empty table leaves the loop unrun and returns an empty list.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                String part_detail = cursor.getString(cursor.getColumnIndex(DBCanstant.NEWSJSON));
                // Rows whose JSON is null or empty are skipped rather than added as null entries.
                if (part_detail != null && !part_detail.equals("")) {
                    Gson gson = new Gson();
                    NewsItemData dataBean = gson.fromJson(part_detail, NewsItemData.class);
                    list.add(dataBean);
                }
            }

        } catch (Exception e) {
            // On any failure, such as malformed JSON, the items parsed so far are returned;
            // finally still closes the cursor.
            return list;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    public static void deleteOneNews(Context context, String artcleid) {
        DBSqlDataUtil dataUtil = DBSqlDataUtil.getInstance(context);
        SQLiteDatabase db = dataUtil.getDB();
        db.execSQL(DBCanstant.DELETE_ONE_NEWS, new String[]{artcleid});
    }


    /**
     * Returns true when at least one row matches the id. Any exception, including a failure to
     * open the database, yields false.
     */
    public static boolean isSave(Context context, String articleid) {//判断该文章是否已保存
        try {
            DBSqlDataUtil util = DBSqlDataUtil.getInstance(context);
            SQLiteDatabase db = util.getDB();
            Cursor cursor = db.rawQuery(DBCanstant.GET_ONE_NEWS_DATAIL, new String[]{articleid});
            if (cursor.moveToNext()) {
                cursor.close();
                return true;
            }
            cursor.close();
        } catch (Exception e) {
        }
        return false;
    }
    public static void insertOneInquire(Context context,InuqireReportModel inuqireModel){
        DBSqlDataUtil dataUtil=DBSqlDataUtil.getInstance(context);
        SQLiteDatabase db=dataUtil.getDB();
        // The inquiry code is the primary key, so saving the same code twice throws.
        db.execSQL(DBCanstant.INSERT_ONE_INQUIRE_COED,new String[]{inuqireModel.getInquireCode(),inuqireModel.getTime(),inuqireModel.getTimestamp()});

    }

    public static List<InuqireReportModel> getAllInquireCode(Context context) {

        List<InuqireReportModel> list = new ArrayList<>();

        DBSqlDataUtil util = DBSqlDataUtil.getInstance(context);
        SQLiteDatabase db = util.getDB();
        Cursor cursor = db.rawQuery(DBCanstant.GET_ALLINQUIRE_CODE, new String[]{});

        try {
            // Each row becomes a new model filled from the three columns by name, so column order
            // in the table does not matter.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                InuqireReportModel inqiredata= new InuqireReportModel();
                inqiredata.setInquireCode(cursor.getString(cursor.getColumnIndex(DBCanstant.ID_INQUIRE)));
                inqiredata.setTime(cursor.getString(cursor.getColumnIndex(DBCanstant.TIME_INQUIRE)));
                inqiredata.setTimestamp(cursor.getString(cursor.getColumnIndex(DBCanstant.TIMESTANP)));
                list.add(inqiredata);
            }

        } catch (Exception e) {
            // If reading fails partway, the records built so far are returned.
            return list;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return list;
    }
}
