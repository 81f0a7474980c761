/*
 * Holds a single-address reply: a numeric code, two text fields (result and tips) and a data
 * object with the address text, its address_uuid and a user_name, all plain strings with getters
 * and setters.
 */
package com.melmevio.go.game.bean;

public class DominoAddressBean {

    /**
     * code : 200
     * result : 服务器处理成功
     * data : {"address":"here is address info","address_uuid":"5e7c190f695f3","user_name":""}
     * tips : 获取成功
     */

    private int code;
    /**
     * Kept apart from tips; the sample carries different text in each.
     */
    private String result;
    private DataBean data;
    private String tips;

    /**
     * Reads 0 if never set, because the field is a primitive int.
     */
    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }

    public DataBean getData() {
        // Null until set, so check it before reading the address fields.
        return data;
    }

    public String getTips() {
        return tips;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public static class DataBean {
        /**
         * address : here is address info
         * address_uuid : 5e7c190f695f3
         * user_name :
         */

        private String address;
        private String address_uuid;
        /**
         * The sample sends this empty, so an empty string is an expected value here, not only
         * null.
         */
        private String user_name;

        public String getAddress() {
            return address;
        }

        public String getAddress_uuid() {
            return address_uuid;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAddress_uuid(String address_uuid) {
            this.address_uuid = address_uuid;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
