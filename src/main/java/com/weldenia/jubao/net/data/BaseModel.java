package com.weldenia.jubao.net.data;

/**
 * Base of every server model: the code (0 means success) and message that the news and report
 * endpoints answer with. The request fields are filled in by the Volley requests on delivery and
 * are transient, so they are never parsed from or written into JSON.
 */
public class BaseModel {
    /**
     * This defaults to 0 when the JSON has no code, which reads as success. Subclasses with errno
     * are judged by that field instead.
     */
    private int code;
    private String message;

    public transient String cacheKey;
    public transient boolean isCache;
    public transient long netTime;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
