/*
 * Carries one contact's display values and identifiers as six strings, each set and read through a
 * plain getter and setter with no validation, and each null until set.
 */
package com.melmevio.go.data.easeui;

public class EasePeopleData {

    private String im_user_name;
    private String im_nickname;
    private String im_image;
    private String user_uuid;
    private String phone;
    /**
     * im_remarks is a separate field from im_nickname, and the class never combines the two, so
     * code that shows a name must pick one itself.
     */
    private String im_remarks;

    public String getIm_user_name() {
        return im_user_name;
    }

    public String getIm_nickname() {
        return im_nickname;
    }

    public String getIm_image() {
        return im_image;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public String getPhone() {
        return phone;
    }

    public String getIm_remarks() {
        return im_remarks;
    }

    public void setIm_user_name(String im_user_name) {
        this.im_user_name = im_user_name;
    }

    public void setIm_nickname(String im_nickname) {
        this.im_nickname = im_nickname;
    }

    public void setIm_image(String im_image) {
        this.im_image = im_image;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIm_remarks(String im_remarks) {
        this.im_remarks = im_remarks;
    }
}
