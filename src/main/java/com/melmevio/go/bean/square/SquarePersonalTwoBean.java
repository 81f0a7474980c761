/*
 * Holds the profile header for one user: avatar image, ids, nickname, user name, motto, follow and
 * fan counts, a follow flag and an area flag. All nine fields are Strings, and every accessor only
 * copies the value in or out, so counts must be parsed before arithmetic and flags compared as
 * text.
 */
package com.melmevio.go.bean.square;

public class SquarePersonalTwoBean {

    private String image;
    private String user_uuid;
    private String im_nickname;
    private String im_user_name;
    /**
     * Both counts are kept as text and are null when absent, so guard against that before calling
     * Integer.parseInt, which throws on null or non-numeric input.
     */
    private String follow_num;
    private String fans_num;
    private String motto;
    /**
     * A text flag with no default: it stays null until set, so callers must decide how to treat
     * that case.
     */
    private String is_follow;//是否关注
    private String isarea;

    public String getFans_num() {
        return fans_num;
    }

    public String getFollow_num() {
        return follow_num;
    }

    public String getIm_nickname() {
        return im_nickname;
    }

    public String getIm_user_name() {
        return im_user_name;
    }

    public String getImage() {
        return image;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public String getIsarea() {
        return isarea;
    }

    public String getMotto() {
        return motto;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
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

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public void setIsarea(String isarea) {
        this.isarea = isarea;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

}
