/*
 * Event carrying a type code and a user info bean, both set at construction.
 */
package com.weldenia.jubao.event;

import com.weldenia.jubao.data.LoginBean;

/**
 * 登陆事件
 */

public class LoginEvent extends BaseEvent {
    public LoginBean.UserinfoBean data;
    public LoginEvent(int type,LoginBean.UserinfoBean data) {
        super(type);
        this.data=data;
    }
}
