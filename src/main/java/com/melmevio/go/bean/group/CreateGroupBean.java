/*
 * Holds a create-group response through plain getters and setters: an int code, result and tips
 * strings, and a nested DataBean carrying a message, an IM user name, its own int code and a group
 * id. No method has logic. Each getter returns the value last set, or the Java default if never
 * set: null for strings and 0 for code.
 */
package com.melmevio.go.bean.group;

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

    /**
     * DataBean declares its own code field, separate from the outer one, so the two can hold
     * different values; read the one you mean explicitly.
     */
    public static class DataBean {
        private String msg;
        private String im_user_name;
        private int code;
        private String groupid;

        public String getMsg() {
            return msg;
        }

        public String getIm_user_name() {
            return im_user_name;
        }

        public int getCode() {
            return code;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setIm_user_name(String im_user_name) {
            this.im_user_name = im_user_name;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }
    }
}
