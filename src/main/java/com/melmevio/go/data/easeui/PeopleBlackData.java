/*
 * Holds a small record of three strings and an int id, each exposed by a getter and setter that
 * store the value unchanged.
 */
package com.melmevio.go.data.easeui;

public class PeopleBlackData {

    private String user_uuid;
    private String im_nickname;
    /**
     * id is a primitive int, so an object whose id was never set reports 0 rather than null.
     */
    private int id;
    private String im_image;

    public String getUser_uuid() {
        return user_uuid;
    }

    public String getIm_nickname() {
        return im_nickname;
    }

    public int getId() {
        return id;
    }

    public String getIm_image() {
        return im_image;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public void setIm_nickname(String im_nickname) {
        this.im_nickname = im_nickname;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIm_image(String im_image) {
        this.im_image = im_image;
    }
}
