/*
 * Holds a login response: a numeric code, a nested record of string fields, and an untyped tips
 * value. Each accessor reads or writes one field with no checks, so any field never set stays 0 or
 * null.
 */
package com.melmevio.go.newbean;

public class NewLogin  {

    private int code;
    private DataBean data;
    /**
     * Typed as Object, so it can hold a value of any type, and callers must check or cast it
     * before use.
     */
    private Object tips;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public Object getTips() {
        return tips;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setTips(Object tips) {
        this.tips = tips;
    }

    /**
     * Static nested, so instances can be created and filled without an enclosing NewLogin. All
     * eight fields are strings, and their setters accept null.
     */
    public static class DataBean {

        private String im_password;
        private String im_user_name;
        private String image;
        private String nickname;
        private String token;
        private String types;
        private String user_info_scheme;
        private String uuid;

        public String getIm_password() {
            return im_password;
        }

        public String getIm_user_name() {
            return im_user_name;
        }

        public String getImage() {
            return image;
        }

        public String getNickname() {
            return nickname;
        }

        public String getToken() {
            return token;
        }

        public String getTypes() {
            return types;
        }

        public String getUser_info_scheme() {
            return user_info_scheme;
        }

        public String getUuid() {
            return uuid;
        }

        public void setIm_password(String im_password) {
            this.im_password = im_password;
        }

        public void setIm_user_name(String im_user_name) {
            this.im_user_name = im_user_name;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        public void setUser_info_scheme(String user_info_scheme) {
            this.user_info_scheme = user_info_scheme;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
