/*
 * Holds the code and tips of a reply. Code is 0 and tips null when the reply omits them.
 */
package com.melmevio.go.bean.square;

/**
 * 关注/取消关注的返回
 */
public class GuanZhuBean {

    private int code;
    private String tips;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
