/*
 * Holds the same account strings as LoginData except types, stored and returned unchanged through
 * getter and setter pairs with no checks. No constructor sets anything, so every field is null
 * until set, and a reader must expect null for any value its source did not supply.
 */
package com.melmevio.go.data.account;

public class WeixinData {

    private String token;
    private String user_info_scheme;
    private String nickname;
    private String uuid;
    private String image;
    private String invitation_code;
    private String im_user_name;
    /**
     * These two fields share their names with LoginData, but the classes are unrelated types, so
     * moving values between them has to be done field by field through the accessors.
     */
    private String im_password;

    public String getToken() {
        return token;
    }

    public String getUser_info_scheme() {
        return user_info_scheme;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUuid() {
        return uuid;
    }

    public String getImage() {
        return image;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public String getIm_user_name() {
        return im_user_name;
    }

    public String getIm_password() {
        return im_password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_info_scheme(String user_info_scheme) {
        this.user_info_scheme = user_info_scheme;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }

    public void setIm_user_name(String im_user_name) {
        this.im_user_name = im_user_name;
    }

    public void setIm_password(String im_password) {
        this.im_password = im_password;
    }
}
