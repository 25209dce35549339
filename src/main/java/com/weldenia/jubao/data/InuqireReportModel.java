/*
 * Plain holder of a saved inquiry code and two time strings, each with a getter and a setter.
 */
package com.weldenia.jubao.data;

/**
 * 保存的举报编号；timestamp 是保存时的毫秒数
 */
public class InuqireReportModel {
    private String inquireCode;
    private String time;
    /**
     * Held as text, so ordering needs numeric parsing: as strings, "999" sorts after "1000".
     */
    private String timestamp;

    public String getInquireCode() {
        return inquireCode;
    }

    public void setInquireCode(String inquireCode) {
        this.inquireCode = inquireCode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
