/*
 * Static helpers for unit conversion, screen metrics, calls, connectivity, device information and
 * brightness. Every method reads or writes platform state through the Context or Activity it is
 * given, or through Build, and none keeps state of its own.
 */
package com.weldenia.jubao.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 手机相关工具
 */
public class PhoneUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // Uses scaledDensity, so the result follows the user's font-size setting as well as screen
        // density.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimen resource by name. The lookup returns 0 when the
        // resource is absent.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 rather than failing when the system does not define the dimension.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 直接拨打电话，调用前需已获得 CALL_PHONE 权限
     */
    @SuppressLint("MissingPermission")
    public static void callPhone(Context context, String phoneNumber) {
        // ACTION_CALL dials at once with no confirmation screen. When context is not an Activity,
        // startActivity needs FLAG_ACTIVITY_NEW_TASK, which is not set here.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as offline. A network that is present
        // but not connected also returns false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 手机型号
     */
    public static String getPhoneType() {
        return Build.MODEL;
    }

    /**
     * 系统版本
     */
    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备号；没有 READ_PHONE_STATE 权限时为空
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = manager.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getTime() {
        // Current time on the device clock, in the same pattern DateUtils uses by default.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 系统亮度 0-255
     */
    public static int getSystemBrightness(Context context) {
        // Falls back to 255 when the setting cannot be read as an integer.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /**
     * 设置当前窗口亮度，0-1
     */
    public static void setScreenBrightness(Context context, float brightness) {
        // The context must be an Activity; any other Context throws ClassCastException here. Only
        // this window changes, not the system setting.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        activity.getWindow().setAttributes(lp);
    }
}
