/*
 * Holds one record of seven strings and two int identifiers, each written and read through a
 * getter and setter with no checks or conversion. The string fields default to null and the int
 * fields to 0, so a caller cannot tell an unset id from one set to 0.
 */
package com.melmevio.go.data.easeui;

public class PhoneChatData {

    private String im_nickname;
    private String types;
    private String invitee_typ;
    /**
     * id and invitee_id are separate ints, and setting one leaves the other unchanged.
     */
    private int id;
    private String im_image;
    /**
     * group_id is held as a String while the other two ids are ints, so comparing it with them
     * needs an explicit conversion.
     */
    private String group_id;
    private int invitee_id;
    private String im_remarks;
    private String im_user_name;

    public String getIm_nickname() {
        return im_nickname;
    }

    public String getTypes() {
        return types;
    }

    public String getInvitee_typ() {
        return invitee_typ;
    }

    public int getId() {
        return id;
    }

    public String getIm_image() {
        return im_image;
    }

    public String getGroup_id() {
        return group_id;
    }

    public int getInvitee_id() {
        return invitee_id;
    }

    public String getIm_remarks() {
        return im_remarks;
    }

    public String getIm_user_name() {
        return im_user_name;
    }

    public void setIm_nickname(String im_nickname) {
        this.im_nickname = im_nickname;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public void setInvitee_typ(String invitee_typ) {
        this.invitee_typ = invitee_typ;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIm_image(String im_image) {
        this.im_image = im_image;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setInvitee_id(int invitee_id) {
        this.invitee_id = invitee_id;
    }

    public void setIm_remarks(String im_remarks) {
        this.im_remarks = im_remarks;
    }

    public void setIm_user_name(String im_user_name) {
        this.im_user_name = im_user_name;
    }
}
