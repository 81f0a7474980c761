/*
 * Holds one detail-list row as plain fields with getters and setters. There is no logic or
 * validation: type starts at 0, and every string and the image list start as null. Counts and
 * flags are all kept as strings, so whoever reads them must parse or compare them as text.
 */
package com.melmevio.go.model.square;

import com.melmevio.go.bean.square.SquareDetailBean;

import java.util.List;

/**
 * 详情页列表的一行：type 0 动态，1 评论，3 尾部
 */
public class SquareDetailModel {

    /**
     * Defaults to 0, which the table above maps to the note row, so a row whose type was never set
     * reads as a note.
     */
    private int type;
    private String area_nam;
    private String comment;
    private String comment_id;
    /**
     * Counts such as comment_num, like_num and zan_num are kept as text; a reader must parse them
     * before doing arithmetic and must handle null.
     */
    private String comment_num;
    private String contents;
    private String created_at;
    private String im_image;
    private String im_nickname;
    private String im_nickname_to;
    /**
     * Flags such as is_click, is_follow, is_like and isarea are strings, not booleans, so checks
     * compare text values.
     */
    private String is_click;
    private String is_follow;
    private String is_like;
    private String isarea;
    private String like_num;
    private String note_id;
    private String user_uuid;
    private String zan_num;
    /**
     * to_user_id and user_id have setters here but no getters.
     */
    private String to_user_id;
    private String user_id;
    /**
     * Uses the image item type nested in SquareDetailBean; the list reference is stored and
     * returned as is.
     */
    private List<SquareDetailBean.ImNoteImageBean> im_note_image;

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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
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

    public String getIm_nickname_to() {
        return im_nickname_to;
    }

    public void setIm_nickname_to(String im_nickname_to) {
        this.im_nickname_to = im_nickname_to;
    }

    public String getIs_click() {
        return is_click;
    }

    public void setIs_click(String is_click) {
        this.is_click = is_click;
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

    public String getZan_num() {
        return zan_num;
    }

    public void setZan_num(String zan_num) {
        this.zan_num = zan_num;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Returns the same list that was set, or null if none was set, so callers should check for
     * null before iterating.
     */
    public List<SquareDetailBean.ImNoteImageBean> getIm_note_image() {
        return im_note_image;
    }

    public void setIm_note_image(List<SquareDetailBean.ImNoteImageBean> im_note_image) {
        this.im_note_image = im_note_image;
    }
}
