/*
 * Reply model for a training list: code and tips at the top, and data as a list of entries. Each
 * entry has a title, a name, a place, a start time, a cover image, a price and a uuid.
 * DominoPxDetailsBean carries the same fields for one entry, plus content and address_scheme.
 */
package com.melmevio.go.game.bean;

import java.util.List;

/**
 * Training list. money is a whole amount in yuan.
 */
public class DominoPxBean {

    private int code;
    /**
     * Null when the reply has no data; an empty array gives an empty list.
     */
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

    public static class DataBean {
        private String image;
        /**
         * A whole amount as an int, so 199 means 199 yuan. An absent value also reads as 0, so 0
         * does not tell a free training from one with no price.
         */
        private int money;
        private String name;
        private String place;
        /**
         * The raw string from the reply; no date parsing happens here.
         */
        private String start_time;
        private String title;
        /**
         * A plain string, not parsed or checked as a UUID.
         */
        private String uuid;

        public String getImage() {
            return image;
        }

        public int getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public String getPlace() {
            return place;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getTitle() {
            return title;
        }

        public String getUuid() {
            return uuid;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
