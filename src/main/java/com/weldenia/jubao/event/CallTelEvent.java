/*
 * Event pairing a type code with a phone list model; the public data field stays null until
 * assigned.
 */
package com.weldenia.jubao.event;

import com.weldenia.jubao.data.CallPhoneListModel;

/**
 * 联系电话点击事件
 */

public class CallTelEvent extends BaseEvent {
    public CallTelEvent(int type) {
        super(type);
    }

    public CallPhoneListModel data;

    public CallPhoneListModel getData() {
        return data;
    }

    public void setData(CallPhoneListModel data) {
        this.data = data;
    }
}
