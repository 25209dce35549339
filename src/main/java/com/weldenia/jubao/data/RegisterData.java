/*
 * Account response with its own errno and errmsg alongside BaseModel's code and message.
 */
package com.weldenia.jubao.data;

import com.weldenia.jubao.net.data.BaseModel;

/**
 * 账号接口的结果；encryptstr 是服务器加密后的短信验证码
 */
public class RegisterData extends BaseModel {
    public int errno;
    public String errmsg;
    public String encryptstr;
}
