/*
 * A single string field, read through getData, holds the whole code.
 */
package com.weldenia.jubao.data;

import com.weldenia.jubao.net.data.BaseModel;

/**
 * 验证码：文字，或 Base64 图片
 */
public class VCodeData extends BaseModel {
    private String data;

    public String getData() {
        return data;
    }
}
