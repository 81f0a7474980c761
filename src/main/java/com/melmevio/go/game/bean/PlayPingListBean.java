/*
 * Reply model for one video's comments. data.comment_list holds entries with the content,
 * created_at, the commenter's head image and user_name. DataBean has only a getter for the list,
 * and each comment has a getter and setter for every field.
 */
package com.melmevio.go.game.bean;

import java.util.List;

/**
 * Comments of one video under data.comment_list.
 */
public class PlayPingListBean {

    private int code;
    private DataBean data;
    private String tips;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getTips() {
        return tips;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public static class DataBean {
        /**
         * Null when the key is absent, so read null as no comments; an empty array gives an empty
         * list.
         */
        private List<CommentListBean> comment_list;

        public List<CommentListBean> getComment_list() {
            return comment_list;
        }

        public static class CommentListBean {
            private String content;
            /**
             * The raw time string; not parsed here.
             */
            private String created_at;
            /**
             * An image URL or path as sent, possibly empty.
             */
            private String head_image;
            private String user_name;

            public String getContent() {
                return content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getHead_image() {
                return head_image;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setHead_image(String head_image) {
                this.head_image = head_image;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }
        }
    }
}
