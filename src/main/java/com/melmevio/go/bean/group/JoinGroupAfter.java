/*
 * Holds the data returned after joining a group: a group id, an IM user name and a message. Each
 * is set and read through plain accessors with no checks and is null until set. JoinGroupResponse
 * uses it as its data.
 */
package com.melmevio.go.bean.group;

public class JoinGroupAfter {

    private String group_id;
    private String im_user_name;
    private String msg;

    public String getGroup_id() {
        return group_id;
    }

    public String getIm_user_name() {
        return im_user_name;
    }

    public String getMsg() {
        return msg;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setIm_user_name(String im_user_name) {
        this.im_user_name = im_user_name;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
