package com.melmevio.go.base;

/**
 * Common part of every server reply: {code, tips, result}, code 200 meaning success and tips the
 * message for the user. Subclasses declare their own "data" field, so none is declared here (Gson
 * rejects a field name declared twice in one class hierarchy); T only names the payload type at
 * call sites such as BaseResponse<Object>.
 */
public class BaseResponse<T> {
    private int code;
    private String tips;
    private String result;

    public int getCode() {
        return code;
    }

    public String getTips() {
        return tips;
    }

    public String getResult() {
        return result;
    }
}
