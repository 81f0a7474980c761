/*
 * A wrapper whose only field, info, lists name and phone pairs. The nesting matches the documented
 * {"info":[…]} shape.
 */
package com.melmevio.go.data.shop;

import java.util.List;

/**
 * The device's contacts as uploaded to the server: {"info":[{"name":…,"phone":…}]}.
 */
public class PhoneData {

    /**
     * Stays null until setInfo is called or data is parsed into it, so an empty upload can show up
     * as null rather than as an empty list.
     */
    private List<MessageBean> info;

    public List<MessageBean> getInfo() {
        return info;
    }

    public void setInfo(List<MessageBean> info) {
        this.info = info;
    }

    public static class MessageBean {
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
