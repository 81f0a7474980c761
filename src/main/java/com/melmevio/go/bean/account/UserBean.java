/*
 * Serializable record of the signed-in user: a token, profile strings, a chat account name and
 * password, a device token, membership strings, a uuid, a user-info scheme and a login flag. Every
 * field has a plain getter and setter with no checks; user_isLogin starts false and every other
 * field starts null.
 */
package com.melmevio.go.bean.account;

import java.io.Serializable;

public class UserBean implements Serializable {

    /**
     * Token string stored as given; nothing in this class checks it or links it to the login flag.
     */
    private String token;
    private String birthday;
    private String motto;
    private String invitation_code;
    private String image;
    private String nickname;
    private String sex;
    /**
     * Account name and password for the chat login, kept as plain strings next to the other
     * profile fields.
     */
    private String im_user_name;
    private String im_password;
    private String deviceToken;
    private String member_tags;
    /**
     * Membership flag held as a string, not a boolean, in the same way as types.
     */
    private String s_vip;
    private String types;
    /**
     * Starts false, so a new instance counts as logged out until setUser_isLogin(true) is called;
     * setting the token does not change it.
     */
    private boolean user_isLogin=false;
    private String uuid;
    private String user_info_scheme;

    public String getUser_info_scheme() {
        return user_info_scheme;
    }

    public void setUser_info_scheme(String user_info_scheme) {
        this.user_info_scheme = user_info_scheme;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMember_tags() {
        return member_tags;
    }

    public void setMember_tags(String member_tags) {
        this.member_tags = member_tags;
    }

    public String getS_vip() {
        return s_vip;
    }

    public void setS_vip(String s_vip) {
        this.s_vip = s_vip;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public boolean isUser_isLogin() {
        return user_isLogin;
    }

    public void setUser_isLogin(boolean user_isLogin) {
        this.user_isLogin = user_isLogin;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIm_user_name() {
        return im_user_name;
    }

    public void setIm_user_name(String im_user_name) {
        this.im_user_name = im_user_name;
    }

    public String getIm_password() {
        return im_password;
    }

    public void setIm_password(String im_password) {
        this.im_password = im_password;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
