/*
 * Reply model for creating a WeChat Pay order. data.pay_info holds appid, partnerid, prepayid,
 * noncestr, timestamp, package and sign. All of them are strings, and PayInfoBean gives each one a
 * getter but no setter, so they are used exactly as received.
 */
package com.melmevio.go.game.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat payment order: the fields of a PayReq.
 */
public class MainPayBean {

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

    public static class DataBean {
        /**
         * Null when the order could not be created and the reply has no pay_info, so check it
         * before building the request.
         */
        private PayInfoBean pay_info;

        public PayInfoBean getPay_info() {
            return pay_info;
        }

        public void setPay_info(PayInfoBean pay_info) {
            this.pay_info = pay_info;
        }

        /**
         * The JSON key "package" is a Java keyword, hence packageX.
         */
        public static class PayInfoBean {
            private String appid;
            private String noncestr;
            /**
             * The JSON key comes from the annotation, so packageX can be renamed freely but the
             * annotation value cannot change.
             */
            @SerializedName("package")
            private String packageX;
            private String partnerid;
            private String prepayid;
            /**
             * The signature covers the other fields, so they must reach the payment request
             * unchanged.
             */
            private String sign;
            /**
             * Held as a string, not as a number.
             */
            private String timestamp;

            public String getAppid() {
                return appid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getSign() {
                return sign;
            }

            public String getTimestamp() {
                return timestamp;
            }

        }
    }
}
