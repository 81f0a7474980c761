/*
 * Mutable holder whose data is a list of DataBeanX entries, giving a two-level tree. Each
 * DataBeanX has a class_name, an int id, an image string and its own list of DataBean children,
 * which carry only class_name and id. Setters store and getters return values unchanged, lists
 * included, and unset fields read as 0 or null.
 */
package com.melmevio.go.activity.group.fujinbean;

import java.util.List;

public class GengDuoBean {

    private int code;
    private String result;
    private String tips;
    private List<DataBeanX> data;

    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }

    public String getTips() {
        return tips;
    }

    public List<DataBeanX> getData() {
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

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    /**
     * Parent level of the tree. The child DataBean repeats class_name and id but holds no image
     * and no further list, so the nesting stops at two levels.
     */
    public static class DataBeanX {

        private String class_name;
        private int id;
        private String image;
        /**
         * This child list reuses the name data from the outer field but sits one level deeper, so
         * getData on the outer bean and getData on an entry return different types. It may be
         * null.
         */
        private List<DataBean> data;

        public String getClass_name() {
            return class_name;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private String class_name;
            private int id;

            public String getClass_name() {
                return class_name;
            }

            public int getId() {
                return id;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
