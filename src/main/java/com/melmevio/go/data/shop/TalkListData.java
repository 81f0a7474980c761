/*
 * Holds an im_image, an im_nickname and an im_user_name, each with pass-through accessors.
 */
package com.melmevio.go.data.shop;

public class TalkListData {

    /**
     * Typed as Object, so callers must check or cast its runtime type before use. The setter
     * accepts any value, including null.
     */
    private Object im_image;
    // 用户昵称
    private String im_nickname;
    private String im_user_name;

    // 用户头像
    public Object getIm_image() {
        return im_image;
    }

    public String getIm_nickname() {
        return im_nickname;
    }

    public String getIm_user_name() {
        return im_user_name;
    }

    public void setIm_image(Object im_image) {
        this.im_image = im_image;
    }

    public void setIm_nickname(String im_nickname) {
        this.im_nickname = im_nickname;
    }

    public void setIm_user_name(String im_user_name) {
        this.im_user_name = im_user_name;
    }
}
