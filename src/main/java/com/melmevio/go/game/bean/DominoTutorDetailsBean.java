/*
 * Holds a detail reply for one person plus a list of related entries. data.personnel carries the
 * fuller record: it adds author, introduction, source and two integer codes, type and
 * user_identity, to the five string fields that data.recommend entries also have. This
 * RecommendBean is its own nested type, separate from the same-named class in DominoDaoshiBean, so
 * an entry from one reply cannot be passed where the other is expected without copying its fields.
 */
package com.melmevio.go.game.bean;

import java.util.List;

public class DominoTutorDetailsBean {

    /**
     * code : 200
     * data : {"personnel":{"author":"","created_at":"2019-04-01 20:11:08","head_img":"5ca160f9695db","introduction":"这里是个的简单介绍","name":"","simple":"","source":"","type":1,"user_identity":1,"uuid":"5ca20dbf8cb6b"},"recommend":[{"created_at":"2019-04-01 20:11:08","head_img":"5ca160f9695db","name":"","simple":"这里是个的简单介绍","uuid":"5ca20e1c3e7cf"},{"created_at":"2019-04-01 20:11:08","head_img":"5ca160f9695db","name":"","simple":"这里是个的简单介绍","uuid":"5ca20e1c3e7cf"}]}
     * tips : 获取成功
     */

    private int code;
    /**
     * Null until set; both personnel and recommend are reached through it.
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
         * personnel : {"author":"","created_at":"2019-04-01 20:11:08","head_img":"5ca160f9695db","introduction":"这里是个的简单介绍","name":"","simple":"","source":"","type":1,"user_identity":1,"uuid":"5ca20dbf8cb6b"}
         * recommend : [{"created_at":"2019-04-01 20:11:08","head_img":"5ca160f9695db","name":"","simple":"这里是个的简单介绍","uuid":"5ca20e1c3e7cf"},{"created_at":"2019-04-01 20:11:08","head_img":"5ca160f9695db","name":"","simple":"这里是个的简单介绍","uuid":"5ca20e1c3e7cf"}]
         */

        private PersonnelBean personnel;
        /**
         * Stays null if never set. The sample shows two entries with the same uuid, so entries are
         * not unique by uuid.
         */
        private List<RecommendBean> recommend;

        public PersonnelBean getPersonnel() {
            return personnel;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public void setPersonnel(PersonnelBean personnel) {
            this.personnel = personnel;
        }

        public void setRecommend(List<RecommendBean> recommend) {
            this.recommend = recommend;
        }

        /**
         * The single person the reply describes. Its uuid in the sample differs from those in
         * recommend.
         */
        public static class PersonnelBean {
            /**
             * author :
             * created_at : 2019-04-01 20:11:08
             * head_img : 5ca160f9695db
             * introduction : 这里是个的简单介绍
             * name :
             * simple :
             * source :
             * type : 1
             * user_identity : 1
             * uuid : 5ca20dbf8cb6b
             */

            private String author;
            /**
             * Kept as text in yyyy-MM-dd HH:mm:ss shape; convert it before comparing times.
             */
            private String created_at;
            private String head_img;
            /**
             * The sample puts the descriptive text here and leaves simple empty, the reverse of
             * the recommend entries.
             */
            private String introduction;
            private String name;
            private String simple;
            private String source;
            /**
             * Primitive int, so it reads 0 when never set. The sample sends 1, and no meaning for
             * the values is defined here.
             */
            private int type;
            /**
             * Same as type: 0 when never set, 1 in the sample.
             */
            private int user_identity;
            private String uuid;

            public String getAuthor() {
                return author;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getName() {
                return name;
            }

            public String getSimple() {
                return simple;
            }

            public String getSource() {
                return source;
            }

            /**
             * A returned 0 cannot be told apart from a missing value, since the primitive default
             * is also 0.
             */
            public int getType() {
                return type;
            }

            public int getUser_identity() {
                return user_identity;
            }

            public String getUuid() {
                return uuid;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSimple(String simple) {
                this.simple = simple;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUser_identity(int user_identity) {
                this.user_identity = user_identity;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }
        }

        /**
         * One related entry with the five shared string fields. head_img is held as the raw token,
         * as in personnel.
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
            private String head_img;
            private String name;
            private String simple;
            /**
             * Repeats across entries in the sample, so do not key a map on it without handling
             * collisions.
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
