/*
 * Reply model for the sign-up form: only a status code and tips text, with no data.
 */
package com.melmevio.go.game.bean;

/**
 * Reply to submitting the sign-up form.
 */
public class SubInfoBean {

    private int code;
    private String tips;

    public int getCode() {
        return code;
    }

    public String getTips() {
        return tips;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
