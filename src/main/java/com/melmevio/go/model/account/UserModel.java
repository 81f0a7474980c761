/*
 * Saves the signed-in user's profile and a pending photo post in the private "UserMessage"
 * preferences file, and rebuilds beans from it. Both login paths write the same profile keys and
 * set user_isLogin to true. getUserInfo reads those keys back with empty-string defaults. clear
 * wipes the whole file, so it removes the photo keys as well as the login keys. Every write uses
 * commit, so the values are on disk when the method returns.
 */
package com.melmevio.go.model.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.melmevio.go.base.MyApplication;
import com.melmevio.go.bean.account.NoteBean;
import com.melmevio.go.bean.account.UserBean;
import com.melmevio.go.data.account.LoginData;
import com.melmevio.go.data.account.WeixinData;

/**
 * 记录用户信息
 *
 */

public class UserModel {

    /**
     * Opened once when the class loads, so MyApplication.getInstance() must already return the
     * application.
     */
    private static SharedPreferences preferences = MyApplication.getInstance().getApplicationContext()
            .getSharedPreferences("UserMessage", Context.MODE_PRIVATE);

    /**
     * 登录后保存数据
     */
    public static void saveUserInfo(LoginData bean) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("token", bean.getToken());
        // Appending "" turns each value into a String. A null value is stored as the text "null",
        // which getUserInfo then returns instead of its empty default.
        edit.putString("uuid", bean.getUuid() + "");
        edit.putString("image", bean.getImage() + "");
        edit.putString("nickname", bean.getNickname());
        edit.putString("im_user_name", bean.getIm_user_name() + "");
        edit.putString("im_password", bean.getIm_password() + "");
        edit.putString("user_info_scheme", bean.getUser_info_scheme() + "");
        edit.putString("invitation_code", bean.getInvitation_code() + "");
        // Only this login path writes types.
        edit.putString("types", bean.getTypes() + "");
        edit.putBoolean("user_isLogin", true);
        edit.commit();
    }

    /**
     * 微信登录后保存数据
     */
    public static void saveUserInfoWeixin(WeixinData bean) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("token", bean.getToken());
        edit.putString("uuid", bean.getUuid() + "");
        edit.putString("image", bean.getImage() + "");
        edit.putString("nickname", bean.getNickname());
        edit.putString("im_user_name", bean.getIm_user_name() + "");
        edit.putString("im_password", bean.getIm_password() + "");
        edit.putString("user_info_scheme", bean.getUser_info_scheme() + "");
        edit.putString("invitation_code", bean.getInvitation_code() + "");
        // No types key is written here, so a types value left by an earlier account login stays in
        // place.
        edit.putBoolean("user_isLogin", true);
        edit.commit();
    }

    /**
     * 获取用户信息
     */
    public static UserBean getUserInfo() {
        UserBean userBean = new UserBean();

        // Missing keys come back as empty strings, so before any login the bean holds empty fields
        // rather than nulls.
        userBean.setToken(preferences.getString("token", ""));
        userBean.setUuid(preferences.getString("uuid", ""));
        userBean.setImage(preferences.getString("image", ""));
        userBean.setNickname(preferences.getString("nickname", ""));
        userBean.setIm_user_name(preferences.getString("im_user_name", ""));
        userBean.setIm_password(preferences.getString("im_password", ""));
        userBean.setUser_info_scheme(preferences.getString("user_info_scheme", ""));
        userBean.setTypes(preferences.getString("types", ""));
        userBean.setInvitation_code(preferences.getString("invitation_code", ""));
        // The bean takes the stored user_isLogin flag, which reads false after clear or before
        // any login.
        userBean.setUser_isLogin(preferences.getBoolean("user_isLogin", false));
        return userBean;
    }


    /**
     * Held only in memory, not in preferences, so it starts empty in each process.
     */
    public static String success_url = "";

    /**
     * 清除用户信息
     */
    public static void clear() {
        SharedPreferences.Editor edit = preferences.edit();
        // Removes every key in this file, including the photo keys written by savePhotoInfo.
        edit.clear();
        edit.commit();
        getUserInfo();
    }


    //保存图片的参数
    public static void savePhotoInfo(NoteBean bean) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("contents", bean.getContents() + "");
        edit.putString("isarea", bean.getIsarea() + "");
        edit.putString("area_nam", bean.getArea_nam() + "");
        edit.putString("latitude", bean.getLatitude() + "");
        edit.putString("longitude", bean.getLongitude() + "");
        edit.putString("photos", bean.getPhotos() + "");
        // Always stored as false, so getPhotoInfo reports false for isTextOrPhoto whether or not
        // this method ran.
        edit.putBoolean("isTextOrPhoto", false);
        edit.commit();
    }

    //获取图片的参数
    public static NoteBean getPhotoInfo() {
        NoteBean bean = new NoteBean();
        bean.setContents(preferences.getString("contents", ""));
        bean.setIsarea(preferences.getString("isarea", ""));
        bean.setArea_nam(preferences.getString("area_nam", ""));
        bean.setLatitude(preferences.getString("latitude", ""));
        bean.setLongitude(preferences.getString("longitude", ""));
        bean.setPhotos(preferences.getString("photos", ""));
        bean.setTextOrPhoto(preferences.getBoolean("isTextOrPhoto", false));
        return bean;
    }


}
