/*
 * Models the detail of a single note: author name and image, text, time, area, like and follow
 * flags, counters, and two nested lists, one of images and one of comments. The static nested
 * classes ImNoteImageBean and CommentBean describe the list elements, so the whole tree can be
 * filled as one object. The setters store the list references they receive and the getters return
 * those same instances. Every scalar field is a String, counts and flags included.
 */
package com.melmevio.go.bean.square;

import java.util.List;

/**
 * Description:智库详情
 */

public class SquareDetailBean {

    private String note_id;
    private String user_uuid; //发布者id
    private String contents;
    private String created_at;
    private String area_nam;
    /**
     * A text flag kept beside area_nam; nothing here ties the two together, so either can be set
     * without the other.
     */
    private String isarea;
    private String im_nickname;
    private String im_image;
    private String is_like;   //是否点赞
    /**
     * A count as a String; parse it before any arithmetic, and expect null when it is absent.
     */
    private String like_num;
    private String comment_num;
    private String is_follow;
    /**
     * Null, not empty, until set, so code that loops over it must check for null first.
     */
    private List<ImNoteImageBean> im_note_image;
    /**
     * Same null rule as the image list; each element is a CommentBean defined below.
     */
    private List<CommentBean> comment;

    public String getArea_nam() {
        return area_nam;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this bean's comments.
     */
    public List<CommentBean> getComment() {
        return comment;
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

    public List<ImNoteImageBean> getIm_note_image() {
        return im_note_image;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getIsarea() {
        return isarea;
    }

    public String getLike_num() {
        return like_num;
    }

    public String getNote_id() {
        return note_id;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setArea_nam(String area_nam) {
        this.area_nam = area_nam;
    }

    public void setComment(List<CommentBean> comment) {
        this.comment = comment;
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

    public void setIm_note_image(List<ImNoteImageBean> im_note_image) {
        this.im_note_image = im_note_image;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public void setIsarea(String isarea) {
        this.isarea = isarea;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public void setNote_id(String note_id) {
        this.note_id = note_id;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    /**
     * Element of im_note_image: one image reference per entry, held as a String.
     */
    public static class ImNoteImageBean {

        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * Element of the comment list: one reply with its author and its target. It carries both the
     * id pair and user_uuid, plus display names for both sides, so both names can be shown from
     * this object alone.
     */
    public static class CommentBean {

        /**
         * A like count as text; parse it before incrementing or comparing numerically.
         */
        private String zan_num;  //赞的数量
        /**
         * A text flag, so compare it with equals; it is null until set.
         */
        private String is_click; //是否点赞
        private String comment_id;
        private String comment;
        private String created_at;
        private String user_id;  //回复人id
        private String to_user_id;  //被回复人id
        private String user_uuid; //回复人的 id
        private String im_nickname; //回复人的名字
        private String im_nickname_to; //被回复人的 名字

        public String getComment() {
            return comment;
        }

        public String getComment_id() {
            return comment_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getIm_nickname() {
            return im_nickname;
        }

        public String getIm_nickname_to() {
            return im_nickname_to;
        }

        public String getIs_click() {
            return is_click;
        }

        public String getTo_user_id() {
            return to_user_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_uuid() {
            return user_uuid;
        }

        public String getZan_num() {
            return zan_num;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setIm_nickname(String im_nickname) {
            this.im_nickname = im_nickname;
        }

        public void setIm_nickname_to(String im_nickname_to) {
            this.im_nickname_to = im_nickname_to;
        }

        public void setIs_click(String is_click) {
            this.is_click = is_click;
        }

        public void setTo_user_id(String to_user_id) {
            this.to_user_id = to_user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * Plain assignment; the blank line before the closing brace has no effect.
         */
        public void setUser_uuid(String user_uuid) {
            this.user_uuid = user_uuid;

        }

        public void setZan_num(String zan_num) {
            this.zan_num = zan_num;
        }
    }
}
