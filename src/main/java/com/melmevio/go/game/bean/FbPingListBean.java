package com.melmevio.go.game.bean;

/**
 * Reply to posting a video comment; only code is read.
 */
public class FbPingListBean {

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
