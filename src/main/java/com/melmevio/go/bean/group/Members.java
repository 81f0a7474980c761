/*
 * Describes one group chat member: image, IM user name, nickname, numeric user id and user uuid,
 * each read and written through plain accessors. GroupChatRespon.DataBean holds a list of these.
 * Unset strings read null and user_id reads 0.
 */
package com.melmevio.go.bean.group;

public class Members {
    private String im_image;
    private String im_user_name;
    private String nickname;
    /**
     * user_id is a primitive int, while user_uuid is a separate String, so the two identifiers are
     * never derived from each other here.
     */
    private int user_id;
    private String user_uuid;

    public String getIm_image() {
        return im_image;
    }

    public String getIm_user_name() {
        return im_user_name;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setIm_image(String im_image) {
        this.im_image = im_image;
    }

    public void setIm_user_name(String im_user_name) {
        this.im_user_name = im_user_name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }
}
