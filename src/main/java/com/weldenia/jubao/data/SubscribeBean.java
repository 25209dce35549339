/*
 * Top-level wrapper whose subColumn list holds the column entries, read through a getter.
 */
package com.weldenia.jubao.data;

import java.util.List;

/**
 * 资讯栏目，来自 raw/defaultsubjson
 */
public class SubscribeBean {
    private List<SubscribeItemBean> subColumn;

    public List<SubscribeItemBean> getSubColumn() {
        return subColumn;
    }
}
