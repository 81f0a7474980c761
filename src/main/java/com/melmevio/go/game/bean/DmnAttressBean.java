/*
 * Reply model for a three-level region tree. data holds provinces, each province's children are
 * cities, and each city's children are districts. Every level carries an int id and a name. The
 * nested class names follow the depth: ChildrenBeanX is the middle level and ChildrenBean is the
 * leaf. A picker walks data, then getChildren() of the chosen province, then getChildren() of the
 * chosen city.
 */
package com.melmevio.go.game.bean;

import java.util.List;

/**
 * Region tree: provinces, their cities and the cities' districts, each with id and name.
 */
public class DmnAttressBean {

    private int code;
    private List<DataBean> data;
    private String tips;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getTips() {
        return tips;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Top level of the tree.
     */
    public static class DataBean {
        /**
         * Null when the reply leaves it out, so check it before iterating over a province's
         * cities.
         */
        private List<ChildrenBeanX> children;
        /**
         * An int, so an absent id reads as 0.
         */
        private int id;
        private String name;

        public List<ChildrenBeanX> getChildren() {
            return children;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setChildren(List<ChildrenBeanX> children) {
            this.children = children;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Middle level; its children are the leaf entries.
         */
        public static class ChildrenBeanX {
            /**
             * Can be null like the province's list, so check it before listing a city's districts.
             */
            private List<ChildrenBean> children;
            private int id;
            private String name;

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Leaf level, with no children field.
             */
            public static class ChildrenBean {
                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
