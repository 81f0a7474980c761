/*
 * Holds one entry of a comment list: the author's name and image, the text, the time, the note it
 * belongs to, a count and a like flag. All ten fields are Strings, the count and the flag
 * included, so callers must parse or compare them as text; nothing here converts or checks values.
 */
package com.melmevio.go.bean.square;

/**
 * Description:智囊团评论列表
 */

public class SquareCommentListBean {

    /**
     * Kept apart from contents below; each has its own accessors, and neither falls back to the
     * other when empty.
     */
    private String comment;
    private String comment_id; //评论id
    private String created_at;
    private String im_image;
    private String im_nickname;
    private String image;
    private String note_id;     //笔记id
    /**
     * The count is held as a String, so arithmetic needs parsing first, and an absent count is
     * null rather than 0.
     */
    private String comment_num;
    /**
     * Stored as text, so a check must compare strings (with equals, not ==) instead of testing a
     * boolean; it is null when never set.
     */
    private String is_like;     //是否点赞

    private String contents;    //内容


    public String getComment() {
        return comment;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getContents() {
        return contents;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getIm_image() {
        return im_image;
    }

    public String getIm_nickname() {
        return im_nickname;
    }

    public String getImage() {
        return image;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getNote_id() {
        return note_id;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setIm_image(String im_image) {
        this.im_image = im_image;
    }

    public void setIm_nickname(String im_nickname) {
        this.im_nickname = im_nickname;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public void setNote_id(String note_id) {
        this.note_id = note_id;
    }
}
