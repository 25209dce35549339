package com.weldenia.jubao.presenter;

/**
 * presenter基本方法
 */

public interface BasePresenter {
    /**
     * 开始
     */
    void start();
}
