/*
 * Unlike LoginBean and RegisterData, errno here is a String, so checks compare text.
 */
package com.weldenia.jubao.data;

import com.weldenia.jubao.net.data.BaseModel;

/**
 * 设置密码结果，errno 是字符串 "0" 时成功
 */
public class SetPasswordData extends BaseModel {
    public String errno;
    public String errmsg;
}
