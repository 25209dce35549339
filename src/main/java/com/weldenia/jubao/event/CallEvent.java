/*
 * Event that carries only the type code, with no payload.
 */
package com.weldenia.jubao.event;

/**
 * 联系电话事件
 */

public class CallEvent extends BaseEvent {
    public CallEvent(int type) {
        super(type);
    }
}
