/*
 * Response whose data field holds a NewsList alongside BaseModel's code and message.
 */
package com.weldenia.jubao.data;

import com.weldenia.jubao.net.data.BaseModel;

/**
 * 资讯栏目数据
 */
public class NewsListData extends BaseModel {
    private NewsList data;

    public NewsList getData() {
        return data;
    }
}
