/*
 * Holds the request path strings for the network layer, grouped into account actions, report
 * lookups and the report home page. Every value except NEWS_REPORT is a relative path, not a full
 * URL. VERIFYCODE and PHONESMS already end in a question mark.
 */
package com.weldenia.jubao.net.constants;

/**
 * 网络接口常量类
 */
public interface NetConstants {

    /**
     * 版本更新接口
     */
    String CHECKUPDATE = "china/news/users/checkVersion";
    /**
     * 我要检举，涉黄涉政
     */
    String NEWS_REPORT = "http://m.china.cn/test/jubaoapi.html";

    /**
     * 用户登录
     */
    String LOGIN = "userlogin.do";

    /**
     * 用户注册
     */
    String REGISTER = "userregister.do";

    /**
     * 用户设置密码
     */
    String SETPASS = "setpass.do";

    /**
     * 用户登出和编辑
     */
    String USEREDIT = "useredit.do";

    /**
     * 获取VCode
     */
    String VERIFYCODE = "verifycodeforapp.do?";

    /**
     * 发送短信
     */
    String SENDSHORT = "sendshort.do";

    /**
     * 查询投诉进度
     */
    String REPORTCODE = "queryreportcode.do";

    //------------------------------------------投诉首页部分-----------------------------//

    /**
     * 查询指南
     */
    String PHONE_CUIDE = "app/report/guides";
    /**
     * 查询电话投诉信息
     */
    String PHONE_NUM_AREA = "report/getAreaData";
    /**
     * 查询网址投诉信息
     */
    String PHONE_NUM_WEB = "report/getWebData";

    /**
     * 手机投诉部分
     */
    String VERIFYSMS = "app/report/encrypt";


    /**
     * Ends in a question mark, so any text appended to it is read as the query string.
     */
    String PHONESMS = "app/report/sendsm?";
    /**
     * 新闻投诉部分
     */
    String GET_NEWS_LIST = "report?re=http://www.12377.cn/mobile/@%.xml";
}
