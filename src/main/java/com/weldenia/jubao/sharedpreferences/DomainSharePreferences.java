/*
 * Persists four server domain strings in one private SharedPreferences file and reads each back,
 * with the empty string as the default when none was saved. saveDomains writes all four together.
 */
package com.weldenia.jubao.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 域名存储工具类
 */
public class DomainSharePreferences {

    private static String DOMAINS = "domains_name";
    private static String REPORT_DOMAIN = "report_domain";
    private static String NEWS_DOMAIN = "news_domain";
    private static String GUIDE_DOMAIN = "guide_domain";
    private static String LOGIN_DOMAIN = "login_domain";


    /**
     * Every call overwrites all four keys. Passing null for one removes that key, and its getter
     * then returns the empty default.
     */
    public static void saveDomains(Context context,String reportDomain,String newsDomain,String guideDomain,String loginDomain) {
        SharedPreferences.Editor editor = context.getSharedPreferences(DOMAINS, context.MODE_PRIVATE).edit();
        editor.putString(REPORT_DOMAIN, reportDomain);
        editor.putString(NEWS_DOMAIN,newsDomain);
        editor.putString(GUIDE_DOMAIN,guideDomain);
        editor.putString(LOGIN_DOMAIN,loginDomain);
        // commit() writes synchronously before returning, and its boolean result is discarded.
        editor.commit();
    }

    public static String getReportDomain(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(DOMAINS, context.MODE_PRIVATE);
        // Only the report domain is trimmed, so surrounding whitespace is stripped here but kept
        // by the other three getters.
        return preferences.getString(REPORT_DOMAIN, "").trim();
    }


    public static String getNewsDomain(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(DOMAINS, context.MODE_PRIVATE);
        // An empty string means no news domain has been saved.
        return preferences.getString(NEWS_DOMAIN, "");
    }


    public static String getGuideDomain(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(DOMAINS, context.MODE_PRIVATE);
        return preferences.getString(GUIDE_DOMAIN, "");
    }


    public static String getLoginDomain(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(DOMAINS, context.MODE_PRIVATE);
        return preferences.getString(LOGIN_DOMAIN, "");
    }
}
