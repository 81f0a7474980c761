/*
 * Holds one comment: its content, the author's nickname and head image, a style string, a uuid and
 * created_at. All six fields are strings stored as given. created_at is never parsed into a date
 * here, so sorting by it as a String compares text, not time.
 */
package com.melmevio.go.bean.shop;

public class CommentsBean {

    private String content;
    private String created_at;
    private String head_image;
    private String nickname;
    private String style;
    private String uuid;

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStyle() {
        return style;
    }

    public String getUuid() {
        return uuid;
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

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
