/*
 * Static checks that match the whole string; each returns false for null.
 */
package com.weldenia.jubao.util;

/**
 * 账号输入校验
 */
public class AccountToolsUtils {

    /**
     * 11 位手机号
     */
    public static boolean isMobile(String mobile) {
        // "13812345678" passes, and "12812345678" fails on its second digit.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * 登录名：英文字母开头，只含字母和数字
     */
    public static boolean ispsd(String name) {
        return name != null && name.matches("[a-zA-Z][a-zA-Z0-9]*");
    }
}
