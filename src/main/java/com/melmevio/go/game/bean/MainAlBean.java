/*
 * Reply model for creating an Alipay order: code and tips, and the order string under data.
 */
package com.melmevio.go.game.bean;

/**
 * Alipay payment order.
 */
public class MainAlBean {

    private int code;
    private DataBean data;
    private String tips;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getTips() {
        return tips;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * pay_info is the signed Alipay order string.
     */
    public static class DataBean {
        /**
         * Passed on as received; any change to the string invalidates the signature it carries.
         */
        private String pay_info;

        public String getPay_info() {
            return pay_info;
        }

        public void setPay_info(String pay_info) {
            this.pay_info = pay_info;
        }
    }
}
