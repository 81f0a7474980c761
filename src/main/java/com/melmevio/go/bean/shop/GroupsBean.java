/*
 * Describes one group entry: a nickname, a uuid, a remainder string, a list of head image strings,
 * and two int timing fields, expired_at and remaining_time. All values are stored and returned
 * unchanged.
 */
package com.melmevio.go.bean.shop;

import java.util.List;

public class GroupsBean {

    /**
     * expired_at and remaining_time are primitive ints and read 0 when unset. Nothing here keeps
     * them consistent with each other or updates remaining_time as time passes.
     */
    private int expired_at;
    private String nickname;
    /**
     * remainder is a String held alongside the int remaining_time, and neither value is derived
     * from the other.
     */
    private String remainder;
    private int remaining_time;
    private String uuid;
    /**
     * head_image is stored by reference and may be null if never set.
     */
    private List<String> head_image;

    public int getExpired_at() {
        return expired_at;
    }

    public List<String> getHead_image() {
        return head_image;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRemainder() {
        return remainder;
    }

    public int getRemaining_time() {
        return remaining_time;
    }

    public String getUuid() {
        return uuid;
    }

    public void setExpired_at(int expired_at) {
        this.expired_at = expired_at;
    }

    public void setHead_image(List<String> head_image) {
        this.head_image = head_image;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRemainder(String remainder) {
        this.remainder = remainder;
    }

    public void setRemaining_time(int remaining_time) {
        this.remaining_time = remaining_time;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
