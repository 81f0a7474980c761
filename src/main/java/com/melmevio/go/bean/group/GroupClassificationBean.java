/*
 * Three nested levels of categories. The root holds code and the data list. Each DataBean holds a
 * class_name and a lower_level list. Each LowerLevelBean adds an id, a select flag and a
 * three_level list, and each ThreeLevelBean holds an id and a class_name. The field names keep
 * their underscores, so a mapper that binds fields by name matches keys with exactly those
 * spellings.
 */
package com.melmevio.go.bean.group;

import java.util.List;

/**
 * 群分类：一级 data，二级 lower_level，三级 three_level
 */
public class GroupClassificationBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String class_name;
        private List<LowerLevelBean> lower_level;

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        /**
         * There is no setter for lower_level, and LowerLevelBean has none for three_level. These
         * lists are null unless filled by parsing, so callers should check them before iterating.
         */
        public List<LowerLevelBean> getLower_level() {
            return lower_level;
        }

        public static class LowerLevelBean {
            private int id;
            private String class_name;
            /**
             * Defaults to false until setSelect is called or parsed data sets it. It is the only
             * mutable flag in the tree.
             */
            private boolean select;
            private List<ThreeLevelBean> three_level;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getClass_name() {
                return class_name;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public List<ThreeLevelBean> getThree_level() {
                return three_level;
            }

            public static class ThreeLevelBean {
                private int id;
                private String class_name;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getClass_name() {
                    return class_name;
                }

                public void setClass_name(String class_name) {
                    this.class_name = class_name;
                }
            }
        }
    }
}
