/*
 * Stores the logged-in user's info as one JSON string in a private preferences file and reads it
 * back as a LoginUserInfo via Gson. Until saveUserInfo has run, getUserInfo returns null.
 */
package com.weldenia.jubao.ui.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.weldenia.jubao.net.data.LoginUserInfo;

public class UserInfoSharedpreference {

    private static String NAME="userinfo_name";
    private static String KEY="userInfo";
    public static void saveUserInfo(Context mContext,String userInfo){
        Log.e("tag","saveUserInfo1="+userInfo);
        SharedPreferences userInfo_name = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = userInfo_name.edit();
        edit.putString(KEY,userInfo);
        // commit writes synchronously, so a getUserInfo call made right after sees the new value.
        edit.commit();
    }

    public static LoginUserInfo getUserInfo(Context mContext){
        SharedPreferences userInfo_name = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        String userInfoStr= userInfo_name.getString(KEY, "");
        Log.e("tag","saveUserInfo2="+userInfoStr);
        // A missing key reads as the empty default and gives null without parsing, so callers must
        // null-check the result.
        return TextUtils.isEmpty(userInfoStr) ? null : new Gson().fromJson(userInfoStr, LoginUserInfo.class);
    }
}
