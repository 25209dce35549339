/*
 * Shared string keys and integer codes: intent extra keys for passing a news item or report type
 * model between screens, string type tags, and news view-type codes numbered 0 to 3.
 */
package com.weldenia.jubao.ui.constants;

public class Constants {
    //新闻详情页和新闻列表传值KEY
    public static final String INTENT_NEWS_ITEM = "news_item_data";
    public static final String TYPE_ARROUND = "type_arround";
    public static final String TYPE_CALL = "type_call";
    public static final String TYPE_WEB="type_web";
    public static final String INTENT_REPORT_TYPE_MODEL="intent_report_type_model";
    //////////////////////////新闻type////////////////////////////
    public static final int TYPE_NEWS_HEAD = 0;
    public static final int TYPE_NEWS_TEXT = 1;
    public static final int TYPE_NEWS_IMAGE = 2;
    public static final int TYPE_NEWS_MORE = 3;
}
