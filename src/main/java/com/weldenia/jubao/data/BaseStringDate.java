package com.weldenia.jubao.data;

/**
 * Wraps a plain-text response body under the same field name as VCodeData, so the text can be
 * parsed into that model.
 */
public class BaseStringDate {
    /**
     * The field name must stay "data" to match VCodeData.
     */
    private String data;

    public BaseStringDate(String data) {
        this.data = data;
    }
}
