/*
 * Zero-based indexes, one for each bottom tab.
 */
package com.weldenia.jubao.constant;

/**
 * 首页底部标签的序号
 */
public interface MainConstants {
    int NEWS = 0;
    int REPORT = 1;
    int MY = 2;
}
