/*
 * Version-check response. updateType is a String, so its cases are told apart by comparing text,
 * not numbers.
 */
package com.weldenia.jubao.data;

import com.weldenia.jubao.net.data.BaseModel;

/**
 * 版本检查结果
 */
public class UpdateData extends BaseModel {
    public Info info;

    public static class Info {
        /**
         * 0 无更新，1 可选更新，其他为强制更新
         */
        public String updateType;
        public String newVersion;
        public String updateInfo;
        public String downloadUrl;
    }
}
