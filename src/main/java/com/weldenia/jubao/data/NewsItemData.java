/*
 * One news article, readable through getters only. It holds an id, title, date string, summary,
 * URL and the two fields ly and biaotitu. Being Serializable lets a whole item travel in an Intent
 * or Bundle.
 */
package com.weldenia.jubao.data;

import java.io.Serializable;

/**
 * 一篇资讯；收藏时整条以 JSON 存入数据库，字段名不能改
 */
public class NewsItemData implements Serializable {
    private String articleid;
    private String title;
    private String pubDate;
    private String description;
    private String url;
    private String ly;
    private String biaotitu;

    public String getArticleid() {
        return articleid;
    }

    public String getTitle() {
        return title;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getLy() {
        return ly;
    }

    public String getBiaotitu() {
        return biaotitu;
    }
}
