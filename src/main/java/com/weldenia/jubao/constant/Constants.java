package com.weldenia.jubao.constant;

/**
 * 常量
 */
public interface Constants {
}
