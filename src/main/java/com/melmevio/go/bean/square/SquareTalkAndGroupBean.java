/*
 * Holds one entry of a group list: name, extra text data, a numeric id, an image and a membership
 * flag. The accessors only store and return values.
 */
package com.melmevio.go.bean.square;

/**
 * Description:侃大山和和右去聊列表对象
 */

public class SquareTalkAndGroupBean {

    private String group_name;
    /**
     * Free text; nothing here parses or checks it.
     */
    private String group_data;
    private int gropu_id;
    private String image;
    /**
     * An int flag, so an unset value reads as 0; this class defines no meaning for other values.
     */
    private int is_inviters; //自己是否已加入群

    public int getGropu_id() {
        return gropu_id;
    }

    public String getGroup_data() {
        return group_data;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getImage() {
        return image;
    }

    public int getIs_inviters() {
        return is_inviters;
    }

    public void setGropu_id(int gropu_id) {
        this.gropu_id = gropu_id;
    }

    public void setGroup_data(String group_data) {
        this.group_data = group_data;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_inviters(int is_inviters) {
        this.is_inviters = is_inviters;
    }
}
