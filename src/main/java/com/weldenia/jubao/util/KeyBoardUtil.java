/*
 * Shows or hides the soft keyboard through the InputMethodManager system service, either for the
 * activity's focused view or for a view passed in.
 */
package com.weldenia.jubao.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtil {

    /*
    * 隐藏键盘
    * @param mContext   当前Activity
    * */
    public static void hideSoftKeyboard(Activity mContext) {
        //当前焦点
        View currentfocus = mContext.getCurrentFocus();
        // With no focused view there is no window token to hide from, so the call does nothing.
        if (currentfocus != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(currentfocus.getWindowToken(), 0);//隐藏键盘
            }
        }
    }
    /*
   *虚拟键盘点击EditText弹出
   * @param mContext   当前Activity
   * */
    public static void showSoftKeyboard(Activity mContext){
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        //没有获得焦点的view时不弹出键盘
        if(mContext.getCurrentFocus()!=null) {
            // SHOW_IMPLICIT marks the request as implicit rather than as an explicit user request
            // to open the keyboard.
            imm.showSoftInput(mContext.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /*
   *点击EditText时，调用该方法弹出软键盘
   * @param view  View
   * @param mContext   当前Activity
   * */
    public static void showSoftKeyboard(View view,Activity mContext){
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view takes focus first, because showSoftInput acts on the view that currently has
        // input focus.
        view.requestFocus();
        imm.showSoftInput(view, 0);
    }

    /*
   * @param view  当前View
   * @param mContext   当前Activity
   * */
    public static boolean hideSoftKeyboard(View view,Activity mContext){
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Passes on the boolean from hideSoftInputFromWindow unchanged.
        if(imm.hideSoftInputFromWindow(view.getWindowToken(), 0)) {
            return true;
        }else{
            return false;
        }
    }
}
