/*
 * Maps a response whose data object carries a single order_uuid string, next to the usual code and
 * tips; getData() is null when the payload has no data object.
 */
package com.melmevio.go.game.bean;

public class YZFBean {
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
         * The only payload value, read as getData().getOrder_uuid().
         */
        private String order_uuid;

        public String getOrder_uuid() {
            return order_uuid;
        }

        public void setOrder_uuid(String order_uuid) {
            this.order_uuid = order_uuid;
        }
    }
}
