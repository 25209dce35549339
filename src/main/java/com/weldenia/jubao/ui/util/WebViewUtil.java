/*
 * Declares an empty class with no fields or methods.
 */
package com.weldenia.jubao.ui.util;

public class WebViewUtil {

}
