/*
 * Holds a reply code and a data list whose DataBean items each carry only an image string. data is
 * null when the reply has no list, and code defaults to 0.
 */
package com.melmevio.go.bean.square;

import java.util.List;

/**
 * 系统消息
 */
public class XiTongBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
