/*
 * Lookup response: a numeric errno and a message read through getMsg.
 */
package com.weldenia.jubao.data;

import com.weldenia.jubao.net.data.BaseModel;

/**
 * 举报进度查询结果
 */
public class ReportData extends BaseModel {
    public int errno;
    private String msg;

    public String getMsg() {
        return msg;
    }
}
