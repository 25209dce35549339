/*
 * Top-level holder of the call lists. A new instance starts with an empty list rather than null.
 */
package com.weldenia.jubao.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部举报电话：地区列表和网站列表
 */
public class AllPhoneModel {
    private List<CallListModel> list = new ArrayList<>();

    public List<CallListModel> getList() {
        return list;
    }
}
