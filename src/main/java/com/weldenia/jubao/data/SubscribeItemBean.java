/*
 * One news column: a string id and a string display name, read through getters.
 */
package com.weldenia.jubao.data;

public class SubscribeItemBean {
    private String columnId;
    private String columnName;

    public String getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }
}
