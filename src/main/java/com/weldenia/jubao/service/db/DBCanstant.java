/*
 * Holds the SQLite database name, schema version, table and column names, and the SQL statements
 * built from them, shared by DBOpenHelper and DBUtil. Statements use ? placeholders, so values are
 * bound as arguments instead of being pasted into the SQL text.
 */
package com.weldenia.jubao.service.db;

public class DBCanstant {
    public static final String DB_NAME = "db_report";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on databases created with a lower
     * version.
     */
    public static final int VERSION = 4;
    public static final String TABLE_NAME_INQUIRE = "table_name_inquire";
    public static final String TABLE_NAME_NEWS_DETAIL = "table_name_news_detail";

    //查询表字段
    public static final String ID_INQUIRE = "id_inquire";
    public static final String TIME_INQUIRE = "time_inquire";
    public static final String TIMESTANP = "timestamp";

    /**
     * Binds three values in order: inquiry id, display time, timestamp.
     */
    public static final String INSERT_ONE_INQUIRE_COED = "insert into " + TABLE_NAME_INQUIRE + " ("
            + ID_INQUIRE + "," + TIME_INQUIRE + "," + TIMESTANP+")"
            + " values(?,?,?)";
    public static final String GET_ALLINQUIRE_CODE = "select * from " + TABLE_NAME_INQUIRE;

    public static final String ARTICLEID = "articleid";
    public static final String TITLE = "title";
    public static final String SUBTITLE = "subtitle";
    public static final String PUBDATE = "pubDate";
    public static final String DESCRIPTION = "description";
    public static final String URL = "url";
    public static final String LY = "ly";
    public static final String NEWS_IAMGE = "biaotitu";
    public static final String NEWSJSON = "newsJson";
    /**
     * Binds the article id first and then the item's JSON.
     */
    public static final String INSERT_ONE_NEWS_DETAIL = "insert into " + TABLE_NAME_NEWS_DETAIL + " ("
            + ARTICLEID + "," + NEWSJSON + ")"
            + " values(?,?)";
    public static final String GET_ALL_NRES_DETAIL = "select * from " + TABLE_NAME_NEWS_DETAIL;
    /**
     * The JSON is bound first and the article id second, matching the array built in
     * DBUtil.updateOneNews.
     */
    public static final String UPDATE_ONE_NEWS_DETAIL = "update " + TABLE_NAME_NEWS_DETAIL + " set " + NEWSJSON + "=?" + " where " + ARTICLEID + "=?";
    public static final String DELETE_ONE_NEWS="delete "+" from "+ TABLE_NAME_NEWS_DETAIL+" "+" where "+ARTICLEID+"=?";
    /**
     * Fetches the row for a single article id; DBUtil.isSave uses it only to test whether a row
     * exists.
     */
    public static final String GET_ONE_NEWS_DATAIL="select * from "+TABLE_NAME_NEWS_DETAIL+" where "+ARTICLEID+"=?";


}
