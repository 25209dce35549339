/*
 * Loads bundled JSON and HTML from raw resources and, for the JSON, parses it with Gson into the
 * app's list and content models. Most getters pick a Chinese or English file through
 * SharedpreferencesUtil.isChinese, read it with readTextFileFromRawResourceId and catch every
 * exception. They return null when reading or parsing fails, so callers must null-check. getHtml
 * and the two net fraud getters read one file whatever the language, and getHtml lets failures
 * propagate.
 */
package com.weldenia.jubao.ui.util;

import android.content.Context;
import android.util.Log;

import com.china.library.base.BaseModel;
import com.google.gson.Gson;
import com.weldenia.jubao.R;
import com.weldenia.jubao.net.data.CallListModel;
import com.weldenia.jubao.net.data.GuideListModel;
import com.weldenia.jubao.net.data.NetFraudModel;
import com.weldenia.jubao.net.data.OneReportListModel;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class LocalJsonToModelUtil {

    //读取json
    public static String readTextFileFromRawResourceId(Context context, int resId) {
        // Reads the whole resource line by line and appends '\n' after every line. A non-empty
        // result therefore ends with a newline, and \r\n line endings become \n. InputStreamReader
        // uses the default charset, which is UTF-8 on Android.
        final StringBuilder body = new StringBuilder();
        // try-with-resources closes the reader and the raw stream even when reading fails.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(resId)))) {
            String nextLine;

            while ((nextLine = bufferedReader.readLine()) != null) {
                body.append(nextLine).append('\n');
            }
        } catch (Exception e) {
            // Any read error, such as an unknown resId, becomes an unchecked RuntimeException. The
            // getters below swallow it; getHtml does not.
            throw new RuntimeException(e);
        }
        return body.toString();
    }
    //那本举报列表
    public static OneReportListModel getOneReportList(Context context){
        // model stays null if the read or the Gson parse throws; Gson also returns null for empty
        // input.
        OneReportListModel model = null;
        try {
            if(SharedpreferencesUtil.isChinese(context)){
                model=new Gson().fromJson(readTextFileFromRawResourceId(context, R.raw.report_type_list), OneReportListModel.class);
            }else{
                model=new Gson().fromJson(readTextFileFromRawResourceId(context, R.raw.report_type_list_english), OneReportListModel.class);
            }


        }catch (Exception e){

        }
        return model;
    }

    //获取菜单
    public static OneReportListModel getOneReportMeun(Context context){
        OneReportListModel model = null;
        try {

            if(SharedpreferencesUtil.isChinese(context)){
                model=new Gson().fromJson(readTextFileFromRawResourceId(context, R.raw.report_menu_list), OneReportListModel.class);
            }else{
                // The English branch reads report_type_list_english, the same file as
                // getOneReportList, so in English both calls return the same list.
                model=new Gson().fromJson(readTextFileFromRawResourceId(context, R.raw.report_type_list_english), OneReportListModel.class);
            }
        }catch (Exception e){

        }
        return model;
    }

    //获取 按地区分的所有电话
    public static CallListModel aroundAllPhoneList(Context mContext){
        CallListModel model = null;
        try {
            if(SharedpreferencesUtil.isChinese(mContext)){
                // Area phone list; in English mode area_english is parsed into the same
                // CallListModel shape.
                model=new Gson().fromJson(readTextFileFromRawResourceId(mContext, R.raw.location_telephone_around), CallListModel.class);
            }else{
                model=new Gson().fromJson(readTextFileFromRawResourceId(mContext, R.raw.area_english), CallListModel.class);
            }



        }catch (Exception e){}
        return model;
    }
    //获取网站和电话
    public static CallListModel webAllPhoneList(Context mContext){
        CallListModel model = null;
        try {
            if(SharedpreferencesUtil.isChinese(mContext)){
                // Websites and their report phones, with the same null-on-failure rule.
                model=new Gson().fromJson(readTextFileFromRawResourceId(mContext, R.raw.report_web_telephone), CallListModel.class);
            }else{
                model=new Gson().fromJson(readTextFileFromRawResourceId(mContext, R.raw.web_english), CallListModel.class);
            }



        }catch (Exception E){}
        return model;
    }

    //获取举报指引
    public static GuideListModel getGuideList(Context mContext){
        GuideListModel model = null;
        try {
            if(SharedpreferencesUtil.isChinese(mContext)){
                // Report guide parsed into GuideListModel; any failure leaves null.
                model=new Gson().fromJson(readTextFileFromRawResourceId(mContext, R.raw.report_introduce_data), GuideListModel.class);
            }else{
                model=new Gson().fromJson(readTextFileFromRawResourceId(mContext, R.raw.reportguide_english), GuideListModel.class);
            }


        }catch (Exception e){}
        return model;
    }
    //获取须知
    public static BaseModel getReportNotice(Context mContext){
        BaseModel model=null;
        try {
            if(SharedpreferencesUtil.isChinese(mContext)){
                model=new Gson().fromJson(readTextFileFromRawResourceId(mContext, R.raw.report_notice), BaseModel.class);
            }else{
                model=new Gson().fromJson(readTextFileFromRawResourceId(mContext, R.raw.notify_english), BaseModel.class);
            }

        }catch (Exception e){

        }
        return model;
    }

    //获取关于
    public static BaseModel getAgencyContent(Context mContext){
        BaseModel model=null;
        try {
            if(SharedpreferencesUtil.isChinese(mContext)){
                model=new Gson().fromJson(readTextFileFromRawResourceId(mContext, R.raw.agency_report), BaseModel.class);
            }else{
                model=new Gson().fromJson(readTextFileFromRawResourceId(mContext, R.raw.about_english), BaseModel.class);
            }

        }catch (Exception e){

        }
        return model;
    }

    //获取新闻
    public static String getHtml(Context mContext){
        // There is no try here, so a missing resource throws RuntimeException to the caller. The
        // same raw news file is used in every language.
        String html = readTextFileFromRawResourceId(mContext, R.raw.news);
        Log.e("tag","html===="+html);
        return html;
    }

    //获取新闻举报列表
    public static OneReportListModel getOneReportNewsList(Context context){
        OneReportListModel model = null;
        try {
            if(SharedpreferencesUtil.isChinese(context)){
                // News report categories reuse OneReportListModel and its null-on-failure rule.
                model=new Gson().fromJson(readTextFileFromRawResourceId(context, R.raw.news_report_list), OneReportListModel.class);
            }else{
                model=new Gson().fromJson(readTextFileFromRawResourceId(context, R.raw.news_report_list_english), OneReportListModel.class);
            }

        }catch (Exception e){

        }
        return model;
    }
    //获取网络诈骗举报类型列表
    public static NetFraudModel getNetFraudList(Context context){
        NetFraudModel model = null;
        try {
            // There is no language branch, so both languages get the same net fraud type list.
            model=new Gson().fromJson(readTextFileFromRawResourceId(context, R.raw.net_fraud_report_type_list), NetFraudModel.class);
        }catch (Exception e){

        }
        return model;
    }
    //获取服务列表
    public static NetFraudModel getNetServiceList(Context context){
        NetFraudModel model = null;
        try {
            // This list does not depend on language either and is parsed into the same
            // NetFraudModel type as the fraud list.
            model=new Gson().fromJson(readTextFileFromRawResourceId(context, R.raw.net_fraud_report_service_list), NetFraudModel.class);
        }catch (Exception e){

        }
        return model;
    }
}
