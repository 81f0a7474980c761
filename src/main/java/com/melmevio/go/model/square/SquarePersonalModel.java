/*
 * Holds one row of a personal page list as plain fields with a getter and setter each. There is no
 * logic: type starts at 0 and every reference starts as null. The same class carries both profile
 * values, such as motto, fans and follow counts, and note values, such as contents, counts and
 * images. Counts and flags are strings.
 */
package com.melmevio.go.model.square;

import com.melmevio.go.bean.square.SquareRecommandTwoBean;

import java.util.List;

/**
 * 个人主页列表的一行：type 0 文字，1 单图，2 多图，3 头部，4 尾部
 */
public class SquarePersonalModel {

    /**
     * Defaults to 0, the text row in the table above, until it is set.
     */
    private int type;
    private String area_nam;
    private String comment_num;
    private String contents;
    private String created_at;
    /**
     * fans_num and follow_num are text counts, so they must be parsed before doing arithmetic.
     */
    private String fans_num;
    private String follow_num;
    /**
     * im_image and image are two separate string fields, each with its own getter and setter.
     */
    private String im_image;
    private String im_nickname;
    private String im_user_name;
    private String image;
    /**
     * is_follow, is_like and isarea are text flags, compared as strings rather than booleans.
     */
    private String is_follow;
    private String is_like;
    private String isarea;
    private String like_num;
    /**
     * Stored exactly as given; nothing here trims it or checks for empty.
     */
    private String motto;
    private String note_id;
    private String user_uuid;
    /**
     * Image items reuse the nested type from SquareRecommandTwoBean; the list reference is shared
     * with the caller.
     */
    private List<SquareRecommandTwoBean.ImagesBean> images;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getArea_nam() {
        return area_nam;
    }

    public void setArea_nam(String area_nam) {
        this.area_nam = area_nam;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
    }

    public String getIm_image() {
        return im_image;
    }

    public void setIm_image(String im_image) {
        this.im_image = im_image;
    }

    public String getIm_nickname() {
        return im_nickname;
    }

    public void setIm_nickname(String im_nickname) {
        this.im_nickname = im_nickname;
    }

    public String getIm_user_name() {
        return im_user_name;
    }

    public void setIm_user_name(String im_user_name) {
        this.im_user_name = im_user_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getIsarea() {
        return isarea;
    }

    public void setIsarea(String isarea) {
        this.isarea = isarea;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public String getNote_id() {
        return note_id;
    }

    public void setNote_id(String note_id) {
        this.note_id = note_id;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public List<SquareRecommandTwoBean.ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<SquareRecommandTwoBean.ImagesBean> images) {
        this.images = images;
    }
}
