/*
 * Holds a reply with two lists under data, recommend and tutor, alongside a code and tips. The two
 * element classes declare the same five string fields but are separate types with no shared
 * supertype. Code that handles both lists must therefore treat each type on its own or copy values
 * between them. Values are kept as the raw strings received; nothing is parsed or validated here.
 */
package com.melmevio.go.game.bean;

import java.util.List;

public class DominoDaoshiBean {

    /**
     * code : 200
     * data : {"recommend":[{"created_at":"2019-04-01 20:11:08","head_img":"5ca160f9695db","name":"","simple":"这里是个的简单介绍","uuid":"5ca20e1c3e7cf"},{"created_at":"2019-04-01 20:11:08","head_img":"5ca160f9695db","name":"","simple":"这里是个的简单介绍","uuid":"5ca20e1c3e7cf"}],"tutor":[{"created_at":"2019-04-01 20:11:08","head_img":"5ca160f9695db","name":"","simple":"这里是个的简单介绍","uuid":"5ca20dbf8cb6b"},{"created_at":"2019-04-01 20:11:08","head_img":"5ca160f9695db","name":"","simple":"这里是个的简单介绍","uuid":"5ca20e1c3e7cf"}]}
     * tips : 获取成功
     */

    private int code;
    /**
     * Null until set; both lists are reached through it.
     */
    private DataBean data;
    private String tips;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getTips() {
        return tips;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public static class DataBean {
        /**
         * Either list stays null if never set; nothing substitutes an empty list, so check before
         * iterating.
         */
        private List<RecommendBean> recommend;
        private List<TutorBean> tutor;

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public List<TutorBean> getTutor() {
            return tutor;
        }

        public void setRecommend(List<RecommendBean> recommend) {
            this.recommend = recommend;
        }

        public void setTutor(List<TutorBean> tutor) {
            this.tutor = tutor;
        }

        /**
         * One recommend entry. It has the same fields as TutorBean but is not interchangeable with
         * it.
         */
        public static class RecommendBean {
            /**
             * created_at : 2019-04-01 20:11:08
             * head_img : 5ca160f9695db
             * name :
             * simple : 这里是个的简单介绍
             * uuid : 5ca20e1c3e7cf
             */

            private String created_at;
            /**
             * Held as the string received. The sample value is a short token rather than a full
             * link.
             */
            private String head_img;
            private String name;
            private String simple;
            /**
             * The sample repeats the same uuid in two entries, so do not treat it as unique within
             * a list.
             */
            private String uuid;

            public String getCreated_at() {
                return created_at;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getName() {
                return name;
            }

            public String getSimple() {
                return simple;
            }

            public String getUuid() {
                return uuid;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSimple(String simple) {
                this.simple = simple;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }
        }

        /**
         * One tutor entry, matching RecommendBean field for field.
         */
        public static class TutorBean {
            /**
             * created_at : 2019-04-01 20:11:08
             * head_img : 5ca160f9695db
             * name :
             * simple : 这里是个的简单介绍
             * uuid : 5ca20dbf8cb6b
             */

            private String created_at;
            private String head_img;
            private String name;
            private String simple;
            /**
             * The sample shows one uuid present in both the tutor and recommend lists, so merging
             * the two lists can produce duplicates.
             */
            private String uuid;

            public String getCreated_at() {
                return created_at;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getName() {
                return name;
            }

            public String getSimple() {
                return simple;
            }

            public String getUuid() {
                return uuid;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSimple(String simple) {
                this.simple = simple;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }
        }
    }
}
