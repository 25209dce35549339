package com.weldenia.jubao.event;

/**
 * 事件接口
 */

public interface IEvent {
}
