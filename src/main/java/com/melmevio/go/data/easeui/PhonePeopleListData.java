/*
 * Holds one matched contact: image, name, phone, user_uuid and a status type. The class only
 * stores values; it does no checks, and the meaning of type is left to the code that reads it.
 */
package com.melmevio.go.data.easeui;

/**
 * One contact matched by the server: type 1 = already added, 2/3 = not yet, can be invited.
 */
public class PhonePeopleListData {

    private String image;
    private String name;
    private String phone;
    private String user_uuid;
    /**
     * Defaults to 0, which is none of the documented values 1, 2 or 3, when the source data has no
     * type.
     */
    private int type;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public int getType() {
        return type;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
