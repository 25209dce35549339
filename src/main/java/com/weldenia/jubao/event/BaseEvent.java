/*
 * Base event holding an integer type code fixed at construction.
 */
package com.weldenia.jubao.event;

/**
 * 事件
 */

public class BaseEvent {
    public int type;

    public BaseEvent(int type) {
        this.type = type;
    }
}
