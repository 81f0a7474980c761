/*
 * Holds a reply whose data carries a list of venue entries. Each entry has a title, a short simple
 * text, a main_map value, a created_at time and a uuid, all kept as raw strings with plain getters
 * and setters.
 */
package com.melmevio.go.game.bean;

import java.util.List;

public class DominoJcBean {

    /**
     * code : 200
     * data : {"venue":[{"created_at":"2019-04-01 20:11:08","main_map":"5ca160f9695db","simple":"西安观音山","title":"西安","uuid":"5ca20e1c3e7cf"},{"created_at":"2019-04-01 20:11:08","main_map":"5ca160f9695db","simple":"西安观音山","title":"西安","uuid":"5ca20e1c3e7cf"}]}
     * tips : 获取成功
     */

    private int code;
    /**
     * Null until set; the venue list is reached through it.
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
         * Stays null if never set, so check it before iterating.
         */
        private List<VenueBean> venue;

        public List<VenueBean> getVenue() {
            return venue;
        }

        public void setVenue(List<VenueBean> venue) {
            this.venue = venue;
        }

        /**
         * One venue entry; no field is parsed or checked on the way in.
         */
        public static class VenueBean {
            /**
             * created_at : 2019-04-01 20:11:08
             * main_map : 5ca160f9695db
             * simple : 西安观音山
             * title : 西安
             * uuid : 5ca20e1c3e7cf
             */

            private String created_at;
            /**
             * Held as the string received; the sample gives a short token here, not a full link.
             */
            private String main_map;
            /**
             * In the sample this carries longer text than title for the same entry.
             */
            private String simple;
            private String title;
            /**
             * Both sample entries share one uuid, so it is not guaranteed unique within the list.
             */
            private String uuid;

            /**
             * Returns the time as text; convert it before any date arithmetic.
             */
            public String getCreated_at() {
                return created_at;
            }

            public String getMain_map() {
                return main_map;
            }

            public String getSimple() {
                return simple;
            }

            public String getTitle() {
                return title;
            }

            public String getUuid() {
                return uuid;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setMain_map(String main_map) {
                this.main_map = main_map;
            }

            public void setSimple(String simple) {
                this.simple = simple;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }
        }
    }
}
