/*
 * Top-level wrapper of the reason list, with a getter only.
 */
package com.weldenia.jubao.data;

import java.util.List;

/**
 * 资讯举报的理由，来自 raw/news_report_list
 */
public class OneReportListModel {
    private List<OneReportItemModel> list;

    public List<OneReportItemModel> getList() {
        return list;
    }
}
