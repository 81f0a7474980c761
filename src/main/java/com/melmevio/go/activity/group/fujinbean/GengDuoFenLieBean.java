/*
 * Mutable holder for an envelope (code, result, tips) whose data is a flat list of DataBean
 * records, each describing one group with its names, image, ids, flags and a type string. Nothing
 * is validated or converted: setters store the values, and getters return the same values and the
 * same list reference. Unset fields read as 0 or null, so the list and each string need null
 * checks before use.
 */
package com.melmevio.go.activity.group.fujinbean;

import java.util.List;

public class GengDuoFenLieBean {

    private int code;
    private String result;
    private String tips;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }

    public String getTips() {
        return tips;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String class_name;
        private String group_data;
        /**
         * Two ids are kept per group, group_id as an int and im_group_id as a string. They are
         * stored separately, and nothing here keeps them consistent.
         */
        private int group_id;
        private String group_name;
        private String im_group_id;
        private String image;
        /**
         * is_inviters and is_join are plain ints accepted with no range check; this class gives no
         * meaning to particular values.
         */
        private int is_inviters;
        private int is_join;
        /**
         * type is a String here, while GroupFindsBean's InfoBean holds type as an int, so moving a
         * value between the two needs an explicit conversion.
         */
        private String type;

        public String getClass_name() {
            return class_name;
        }

        public String getGroup_data() {
            return group_data;
        }

        public int getGroup_id() {
            return group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getIm_group_id() {
            return im_group_id;
        }

        public String getImage() {
            return image;
        }

        public int getIs_inviters() {
            return is_inviters;
        }

        public int getIs_join() {
            return is_join;
        }

        public String getType() {
            return type;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public void setGroup_data(String group_data) {
            this.group_data = group_data;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public void setIm_group_id(String im_group_id) {
            this.im_group_id = im_group_id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIs_inviters(int is_inviters) {
            this.is_inviters = is_inviters;
        }

        public void setIs_join(int is_join) {
            this.is_join = is_join;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
