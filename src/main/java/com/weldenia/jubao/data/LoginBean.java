/*
 * Login response with its own numeric errno and errmsg alongside BaseModel's code and message,
 * plus the user profile.
 */
package com.weldenia.jubao.data;

import com.weldenia.jubao.net.data.BaseModel;

/**
 * 登录结果，errno 为 0 时成功
 */
public class LoginBean extends BaseModel {
    public int errno;
    public String errmsg;
    public UserinfoBean userinfo;

    /**
     * All profile fields are strings. PersonInfoActivity writes picker ids into province, city and
     * county.
     */
    public static class UserinfoBean {
        /**
         * "1" 男，"0" 女
         */
        public String sex;
        public String realname;
        public String email;
        public String phone;
        public String province;
        public String city;
        public String county;
        public String address;
    }
}
