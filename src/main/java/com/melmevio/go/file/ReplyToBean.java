/*
 * Describes the comment being replied to, as carried in CommentBean's replyTo: its id, its floor
 * number and a nested author holding only an id and a nickname.
 */
package com.melmevio.go.file;

public class ReplyToBean {

    private ReplyAuthorBean author;
    private String _id;
    private int floor;

    public ReplyAuthorBean getAuthor() {
        return author;
    }

    public void setAuthor(ReplyAuthorBean author) {
        this.author = author;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    /**
     * Static nested, so it can be built without a ReplyToBean instance; it is a separate type from
     * the AuthorBean that CommentBean uses.
     */
    public static class ReplyAuthorBean {

        private String _id;
        private String nickname;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
