/*
 * Keeps the logged-in user, the account name and a device UUID in memory and copies each change to
 * a private SharedPreferences file. The single instance loads all three on first use, and later
 * reads come from the fields. Writes update the field at once, while apply() saves to storage
 * asynchronously. Login state is only whether a user object is held.
 */
package com.weldenia.jubao.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.weldenia.jubao.app.BaseApplication;
import com.weldenia.jubao.data.LoginBean;

/**
 * 账号管理类
 */

public class UserManager {
    private SharedPreferences sharedPreferences;
    private LoginBean.UserinfoBean mUserinfoBean;
    private String userAccount;
    private String UUID;

    /**
     * 存储用户信息 key
     */
    private final String USER_INFO = "user_info";

    /**
     * 存储用户信息 value
     */
    private final String USER_DATA = "user_data";

    /**
     * 存储用户账号 value
     */
    private final String USER_ACCOUNT = "user_account";

    /**
     * 存储UUIDkey
     */
    private final String UUIDKEY = "UUId";

    /**
     * Runs on the first getInstance call, so BaseApplication's context must already be available.
     * A stored empty string means no user, which leaves mUserinfoBean null.
     */
    private UserManager() {
        sharedPreferences = BaseApplication.getAppContext().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            String data = sharedPreferences.getString(USER_DATA, "");
            if (!TextUtils.isEmpty(data)) {
                mUserinfoBean = new Gson().fromJson(data, LoginBean.UserinfoBean.class);
            }
            userAccount = sharedPreferences.getString(USER_ACCOUNT, "");
            UUID = sharedPreferences.getString(UUIDKEY, "");
        }
    }

    public LoginBean.UserinfoBean getUserinfoBean() {
        return mUserinfoBean;
    }

    public String getUserAccount() {
        return userAccount;
    }

    /**
     * 保存用户信息
     * @param userInfo 用户
     */
    public void saveUser(LoginBean.UserinfoBean userInfo) {
        // Passing null clears the stored JSON, with the same effect as deleteUser.
        mUserinfoBean = userInfo;
        if (mUserinfoBean != null) {
            if (sharedPreferences != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString(USER_DATA, new Gson().toJson(mUserinfoBean));
                edit.apply();
            }
        } else {
            if (sharedPreferences != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString(USER_DATA, "");
                edit.apply();
            }
        }
    }

    /**
     * 保存用户账号
     * @param account 账号
     */
    public void saveAccount(String account) {
        // Overwrites any earlier account. The user object is left untouched, so logging out keeps
        // the account.
        userAccount = account;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(USER_ACCOUNT, account);
            edit.apply();
        }
    }

    /**
     * 删除用户
     */
    public void deleteUser() {
        // Only the user object is cleared; the account and the UUID stay in storage.
        mUserinfoBean = null;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(USER_DATA, "");
            edit.apply();
        }
    }

    public boolean isLogin() {
        return mUserinfoBean != null;
    }

    // 该类只需要初始化一次, 其他地方可以共用这个实例
    private static class SingleHolder {
        /**
         * Loading the holder class creates the instance once, on the first getInstance call,
         * without explicit locking.
         */
        private static UserManager instance = new UserManager();
    }
    public static UserManager getInstance() {
        return SingleHolder.instance;
    }
    /**
     * 获取UUID，没有时生成并保存
     */
    public String getUUID() {
       // An empty string counts as absent. A new value is then fetched from AccountUtils and
       // saved, and later calls return that same value.
       if(TextUtils.isEmpty(UUID)){
           UUID= AccountUtils.getUUId();
           saveUUid(UUID);
       }
        return UUID;
    }

    public void saveUUid(String UUid) {
        UUID =UUid;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(UUIDKEY, UUid);
            edit.apply();
        }
    }
}
