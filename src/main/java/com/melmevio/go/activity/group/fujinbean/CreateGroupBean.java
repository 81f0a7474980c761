/*
 * Mutable holder pairing a top-level status envelope (an int code plus result and tips strings)
 * with a nested DataBean payload that has its own code, a groupid string, an im_user_name string
 * and a msg string. Nothing is computed or checked: each setter stores its argument as given and
 * each getter returns it unchanged. Any field never set reads as 0 or null, so a caller must
 * null-check data before reaching into it.
 */
package com.melmevio.go.activity.group.fujinbean;

public class CreateGroupBean {

    private int code;
    private DataBean data;
    private String result;
    private String tips;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getResult() {
        return result;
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

    public void setResult(String result) {
        this.result = result;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public static class DataBean {

        /**
         * This code is separate from the outer code field; the two are stored and read
         * independently, so a caller must choose which level it checks.
         */
        private int code;
        private String groupid;
        private String im_user_name;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getGroupid() {
            return groupid;
        }

        public String getIm_user_name() {
            return im_user_name;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public void setIm_user_name(String im_user_name) {
            this.im_user_name = im_user_name;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
