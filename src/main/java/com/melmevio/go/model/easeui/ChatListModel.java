/*
 * Holds one row of a chat conversation list. It keeps the peer's id, IM user name, nickname,
 * image, invitee type, group id and type as strings, next to the Hyphenate EMConversation the row
 * belongs to. Every field is set and read only through plain accessors with no checks, so any
 * field stays null until it is set.
 */
package com.melmevio.go.model.easeui;

import com.hyphenate.chat.EMConversation;

/**
 * 会话列表的list参数
 *
 */
public class ChatListModel {

    private String id;
    private String im_user_name;
    private String im_nickname;
    private String im_image;
    private String invitee_typ;
    private String groups_id;
    private String types;
    /**
     * The SDK conversation object is kept by reference next to the display strings, and none of
     * the string fields are derived from it here.
     */
    private EMConversation emConversation;

    public EMConversation getEmConversation() {
        return emConversation;
    }

    public String getGroups_id() {
        return groups_id;
    }

    public String getId() {
        return id;
    }

    public String getIm_image() {
        return im_image;
    }

    public String getIm_nickname() {
        return im_nickname;
    }

    public String getIm_user_name() {
        return im_user_name;
    }

    public String getInvitee_typ() {
        return invitee_typ;
    }

    public String getTypes() {
        return types;
    }

    public void setEmConversation(EMConversation emConversation) {
        this.emConversation = emConversation;
    }

    public void setGroups_id(String groups_id) {
        this.groups_id = groups_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIm_image(String im_image) {
        this.im_image = im_image;
    }

    public void setIm_nickname(String im_nickname) {
        this.im_nickname = im_nickname;
    }

    public void setIm_user_name(String im_user_name) {
        this.im_user_name = im_user_name;
    }

    public void setInvitee_typ(String invitee_typ) {
        this.invitee_typ = invitee_typ;
    }

    public void setTypes(String types) {
        this.types = types;
    }
}
