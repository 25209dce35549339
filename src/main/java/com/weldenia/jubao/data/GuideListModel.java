/*
 * Response carrying a string status, separate from BaseModel's numeric code, plus the guide items.
 */
package com.weldenia.jubao.data;

import com.weldenia.jubao.net.data.BaseModel;

import java.util.List;

/**
 * 举报指南列表，status 为 "success" 时有效
 */
public class GuideListModel extends BaseModel {
    public String status;
    private List<GuideItemModel> list;

    public List<GuideItemModel> getList() {
        return list;
    }
}
