/*
 * Reads and writes two boolean flags, a first-run flag and a Chinese-language flag, in a private
 * preferences file. The file is named with the package name from AppUtil followed by "share".
 */
package com.weldenia.jubao.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedpreferencesUtil {
	
	
	static String PREFERENCES_NAME = "share";
	private static String IS_FIRST="isfirst";
	private static String IS_CHINESE ="is_chinese";
	public static Boolean isFirset(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				AppUtil.getPackageName(context) + PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		// Defaults to true when the key was never written, so a fresh install reports a first run.
		return preferences.getBoolean(IS_FIRST, true);
		
	}
	public static void setSetFirst(Context context,boolean isFirst)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				AppUtil.getPackageName(context) + PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		// commit writes synchronously and blocks the caller until the value is stored.
		preferences.edit().putBoolean(IS_FIRST, isFirst).commit();
	}
	public static Boolean isChinese(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				AppUtil.getPackageName(context) + PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		// Also defaults to true, so Chinese is assumed until setChinese stores false.
		return preferences.getBoolean(IS_CHINESE, true);
	}
	public static void setChinese(Context context,boolean isChinese)
	{
		SharedPreferences preferences = context.getSharedPreferences(
				AppUtil.getPackageName(context) + PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		preferences.edit().putBoolean(IS_CHINESE, isChinese).commit();
	}
}
