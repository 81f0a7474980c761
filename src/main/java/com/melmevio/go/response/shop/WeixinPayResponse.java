/*
 * Response wrapper whose data is a DataBean of eight string fields that describe a WeChat payment.
 * DataBean is read-only from Java: it declares getters but no setters.
 */
package com.melmevio.go.response.shop;

import com.melmevio.go.base.BaseResponse;

public class WeixinPayResponse extends BaseResponse {

    /**
     * 微信支付参数，交给 PayReq；result_scheme 为支付后的结果页
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an enclosing WeixinPayResponse; every field is a
     * String, timestamp included.
     */
    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * The field cannot be called package, because that is a Java keyword, so its getter is
         * getPackage_value as well.
         */
        private String package_value;
        private String sign;
        private String result_scheme;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackage_value() {
            return package_value;
        }

        public String getSign() {
            return sign;
        }

        public String getResult_scheme() {
            return result_scheme;
        }
    }
}
