/*
 * Pairs a name and a URL with the CallItemModel numbers listed under them; all fields are read
 * through getters.
 */
package com.weldenia.jubao.data;

import java.util.List;

/**
 * 一个网站或地区的举报电话
 */
public class CallPhoneListModel {
    private String web;
    private String webUrl;
    private List<CallItemModel> tel;

    public String getWeb() {
        return web;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public List<CallItemModel> getTel() {
        return tel;
    }
}
