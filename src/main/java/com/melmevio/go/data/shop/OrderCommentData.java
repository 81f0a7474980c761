/*
 * Carries three strings: image, msg and style_name. Each setter stores its argument without
 * checks, and each getter returns the stored value, which is null until a setter runs.
 */
package com.melmevio.go.data.shop;

public class OrderCommentData {

    private String image;
    private String msg;
    private String style_name;

    public String getImage() {
        return image;
    }

    public String getMsg() {
        return msg;
    }

    public String getStyle_name() {
        return style_name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStyle_name(String style_name) {
        this.style_name = style_name;
    }
}
