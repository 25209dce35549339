/*
 * Wraps the article list; the setter lets code replace the list after it is built.
 */
package com.weldenia.jubao.data;

import java.util.List;

public class NewsList {
    private List<NewsItemData> list;

    public List<NewsItemData> getList() {
        return list;
    }

    public void setList(List<NewsItemData> list) {
        this.list = list;
    }
}
