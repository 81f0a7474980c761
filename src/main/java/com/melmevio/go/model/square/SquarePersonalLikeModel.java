/*
 * Holds one row of the liked-notes list as plain fields. type starts at 0 and every reference
 * starts as null. Unlike the other square rows, is_like here is an int, while the counts and
 * is_del are strings. area_nam and isarea have getters but no setters here.
 */
package com.melmevio.go.model.square;

import com.melmevio.go.bean.square.SquarePersonalLikeBean;

import java.util.List;

/**
 * 我的点赞列表的一行：type 0 文字，1 单图，2 多图，3 尾部
 */
public class SquarePersonalLikeModel {

    /**
     * Defaults to 0, the text row in the table above.
     */
    private int type;
    /**
     * An int, so an unset value reads as 0 rather than null; compare it numerically, not as text.
     */
    private int is_like;
    private String comment_num;
    private String contents;
    private String created_at;
    private String image;
    /**
     * is_del is a text flag, compared as a string.
     */
    private String is_del;
    /**
     * like_num and comment_num are strings that must be parsed before doing arithmetic.
     */
    private String like_num;
    private String nickname;
    private String note_id;
    private String user_uuid;
    private String area_nam;
    private String isarea;
    /**
     * Image items reuse the nested type from SquarePersonalLikeBean; the list is stored and
     * returned by reference.
     */
    private List<SquarePersonalLikeBean.ImagesBean> images;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getArea_nam() {
        return area_nam;
    }

    public String getIsarea() {
        return isarea;
    }

    public List<SquarePersonalLikeBean.ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<SquarePersonalLikeBean.ImagesBean> images) {
        this.images = images;
    }
}
