/*
 * Holds one list entry: strings for identity, name, image and status plus an int id, each stored
 * and returned unchanged by its accessor pair.
 */
package com.melmevio.go.data.easeui;

public class PeopleNoticeListData {

    private String user_uuid;
    private String im_nickname;
    /**
     * status is free text with no allowed values defined here, so any branching on it happens in
     * the caller, which must also cope with null.
     */
    private String status;
    /**
     * Unset, id reads 0, which cannot be told apart from a real id of 0.
     */
    private int id;
    private String im_image;
    private String im_user_name;

    public String getUser_uuid() {
        return user_uuid;
    }

    public String getIm_nickname() {
        return im_nickname;
    }

    public String getStatus() {
        return status;
    }

    public int getId() {
        return id;
    }

    public String getIm_image() {
        return im_image;
    }

    public String getIm_user_name() {
        return im_user_name;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public void setIm_nickname(String im_nickname) {
        this.im_nickname = im_nickname;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIm_image(String im_image) {
        this.im_image = im_image;
    }

    public void setIm_user_name(String im_user_name) {
        this.im_user_name = im_user_name;
    }
}
