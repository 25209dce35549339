/*
 * Empty marker interface; it declares no methods for implementers.
 */
package com.weldenia.jubao.view;

public interface BaseView {
}
