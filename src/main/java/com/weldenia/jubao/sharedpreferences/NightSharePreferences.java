/*
 * Stores three display settings, the night-mode flag, brightness and font size, in one private
 * SharedPreferences file, each under its own key with its own default. Each save method writes one
 * key and commits synchronously.
 */
package com.weldenia.jubao.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 夜间模式工具类
 */
public class NightSharePreferences {

    private static String NIGHT_NAME = "night_name";
    private static String NIGHT_STATE = "night_state";


    public static void saveNightSate(Context context, boolean isNight) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NIGHT_NAME, context.MODE_PRIVATE).edit();
        editor.putBoolean(NIGHT_STATE, isNight);
        editor.commit();
    }

    public static boolean getNightState(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NIGHT_NAME, context.MODE_PRIVATE);
        // Defaults to false, so night mode stays off until a value is saved.
        return preferences.getBoolean(NIGHT_STATE, false);
    }

    private static String NIGHT_BRIGHTNESS = "night_brightness";

    /**
     * Writes only the brightness key; the other settings in the same file are left unchanged.
     */
    public static void savaBrightness(Context context, float brightness) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NIGHT_NAME, context.MODE_PRIVATE).edit();
        editor.putFloat(NIGHT_BRIGHTNESS, brightness);
        editor.commit();
    }

    public static float getBrightness(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NIGHT_NAME, context.MODE_PRIVATE);
        // A return of -1 means no brightness has been saved yet.
        return preferences.getFloat(NIGHT_BRIGHTNESS, -1);
    }

    private static String NIGHT_SIZE = "night_size";

    public static void savaFontSize(Context context, int fontSize) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NIGHT_NAME, context.MODE_PRIVATE).edit();
        editor.putInt(NIGHT_SIZE, fontSize);
        editor.commit();
    }

    public static int getFontSize(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NIGHT_NAME, context.MODE_PRIVATE);
        // A return of -1 means no font size has been saved yet.
        return preferences.getInt(NIGHT_SIZE, -1);
    }
}
