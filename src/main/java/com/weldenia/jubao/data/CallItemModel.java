/*
 * One phone number entry inside a CallPhoneListModel's tel list.
 */
package com.weldenia.jubao.data;

public class CallItemModel {
    private String phoneNumb;

    public String getPhoneNumb() {
        return phoneNumb;
    }
}
