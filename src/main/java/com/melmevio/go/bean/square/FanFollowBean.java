/*
 * Holds one follow or fan entry. Each of the five private fields has a getter and setter with no
 * checks, so any value, null included, is stored and returned unchanged.
 */
package com.melmevio.go.bean.square;

/**
 * Description:关注粉丝bean
 */

public class FanFollowBean {

    /**
     * A primitive int, so an unset id reads as 0 rather than null, unlike the String fields beside
     * it.
     */
    private int uid;
    private String im_nickname;
    private String im_user_name;
    private String image;
    private String user_uuid;
    public String getIm_nickname() {
        return im_nickname;
    }

    public String getIm_user_name() {
        return im_user_name;
    }

    public String getImage() {
        return image;
    }

    public int getUid() {
        return uid;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setIm_nickname(String im_nickname) {
        this.im_nickname = im_nickname;
    }

    public void setIm_user_name(String im_user_name) {
        this.im_user_name = im_user_name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }
}
