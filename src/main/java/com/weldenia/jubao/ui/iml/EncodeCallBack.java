/*
 * Callback that receives one string result through callBack's data argument.
 */
package com.weldenia.jubao.ui.iml;

public interface EncodeCallBack {
    void callBack(String data);
}
