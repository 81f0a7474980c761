/*
 * Holds one person found by a phone search: the phone, a status code, a display name, an image and
 * user_uuid. Every accessor only reads or writes its field.
 */
package com.melmevio.go.bean.square;

public class PhonePeopleSearchBean {

    private String phone;
    /**
     * A primitive int, so a status that was never set stays 0; nothing in this class gives meaning
     * to any particular value.
     */
    private int status;
    private String im_nickname;
    private String im_image;
    private String user_uuid;

    public String getIm_image() {
        return im_image;
    }

    public String getIm_nickname() {
        return im_nickname;
    }

    public String getPhone() {
        return phone;
    }

    public int getStatus() {
        return status;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setIm_image(String im_image) {
        this.im_image = im_image;
    }

    public void setIm_nickname(String im_nickname) {
        this.im_nickname = im_nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }
}
