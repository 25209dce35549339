/*
 * Loads JSON bundled as raw resources and parses it with Gson into OneReportListModel,
 * GuideListModel or CallListModel. Each getter reads the whole resource as text and hands it to a
 * new Gson instance. Any failure in reading or parsing is swallowed, so callers can get null and
 * must check for it.
 */
package com.weldenia.jubao.util;

import android.content.Context;

import com.google.gson.Gson;
import com.weldenia.jubao.R;
import com.weldenia.jubao.data.CallListModel;
import com.weldenia.jubao.data.GuideListModel;
import com.weldenia.jubao.data.OneReportListModel;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LocalJsonToModelUtil {

    /**
     * Reads the whole raw resource as text, ending each line with a newline; read errors become a
     * RuntimeException. The reader is closed either way.
     */
    public static String readTextFileFromRawResourceId(Context context, int resId) {
        StringBuilder body = new StringBuilder();
        InputStream inputStream =  context.getResources().openRawResource(resId);
        // No charset is given, so the bytes are decoded with the platform default charset.
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        String nextLine;

        try {
            while ((nextLine = bufferedReader.readLine()) != null) {
                body.append(nextLine);
                // readLine strips line terminators, so each line gets a '\n' back, and a resource
                // without a trailing newline still ends with one.
                body.append('\n');
            }
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
        finally {
            try {
                // Closing the BufferedReader also closes the wrapped reader and raw stream. A
                // failure while closing is ignored, so it cannot replace the result or the earlier
                // exception.
                bufferedReader.close();
            } catch (Exception e) {
            }
        }
        return body.toString();
    }

    public static OneReportListModel getOneReportNewsList(Context context) {
        OneReportListModel oneReportListModel = null;
        try {
            Gson gson = new Gson();
            // Gson returns null for empty input, so an empty resource also leaves the result null.
            oneReportListModel = gson.fromJson(
                    readTextFileFromRawResourceId(context, R.raw.news_report_list),
                    OneReportListModel.class);

        }catch(Exception e){

        }
        return oneReportListModel;
    }


    public static GuideListModel getGuideList(Context context) {
        GuideListModel guideListModel = null;
        try {
            Gson gson = new Gson();
            guideListModel = gson.fromJson(
                    readTextFileFromRawResourceId(context, R.raw.report_introduce_data),
                    GuideListModel.class);

        }catch(Exception e){

        }
        return guideListModel;
    }

    //获取电话号码列表
    public static CallListModel aroundAllPhoneList(Context context){
        CallListModel callListModel = null;
        try {
            Gson gson = new Gson();
            // aroundAllPhoneList and webAllPhoneList parse into the same CallListModel type and
            // differ only in the raw resource they read.
            callListModel = gson.fromJson(
                    readTextFileFromRawResourceId(context, R.raw.location_telephone_around),
                    CallListModel.class);
        }catch (Exception e){

        }
        return callListModel;
    }

    //获取网上举报列表
    public static CallListModel webAllPhoneList(Context context){
        CallListModel callListModel = null;
        try{
            Gson gson = new Gson();
            callListModel = gson.fromJson(
                    readTextFileFromRawResourceId(context,R.raw.report_web_telephone),CallListModel.class);
        }catch(Exception e){

        }
        return callListModel;
    }

}
