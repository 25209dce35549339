/*
 * Response whose encrypted string sits alongside BaseModel's code and message.
 */
package com.weldenia.jubao.data;

import com.weldenia.jubao.net.data.BaseModel;

/**
 * 服务器加密结果
 */
public class EncodeData extends BaseModel {
    public String encrypted;
}
