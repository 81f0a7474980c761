/*
 * Holds one comment as plain fields with getters and setters: its id, author, creation text,
 * content, like count, floor number and a ReplyToBean for the comment it replies to.
 */
package com.melmevio.go.file;

public class CommentBean {

    private int likeCount;
    private AuthorBean author;
    private String _id;
    /**
     * Kept as the raw string it was given; nothing here parses or checks it as a time.
     */
    private String created;
    private String content;
    /**
     * Stored exactly as set; this class does no numbering or range check of floors.
     */
    private int floor;
    private ReplyToBean replyTo;

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public ReplyToBean getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(ReplyToBean replyTo) {
        this.replyTo = replyTo;
    }

}
