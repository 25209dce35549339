/*
 * Server response that carries BaseModel's code and message plus one group of call entries.
 */
package com.weldenia.jubao.data;

import com.weldenia.jubao.net.data.BaseModel;

import java.util.List;

/**
 * 举报电话列表
 */
public class CallListModel extends BaseModel {
    private List<CallPhoneListModel> list;

    public List<CallPhoneListModel> getList() {
        return list;
    }
}
