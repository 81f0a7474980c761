/*
 * Reply model for one training's details. It holds the same fields as a DominoPxBean list entry
 * (title, name, place, start_time, image, money, uuid), plus content and address_scheme. code and
 * tips sit at the top, and the single entry sits under data. Every field has a getter and a
 * setter.
 */
package com.melmevio.go.game.bean;

/**
 * One training, with its HTML content and the scheme of the address page.
 */
public class DominoPxDetailsBean {

    private int code;
    /**
     * Null when the reply has no data, so check it before reading any field.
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

    /**
     * content is HTML.
     */
    public static class DataBean {
        /**
         * The address-page scheme, held as text; nothing here parses or opens it.
         */
        private String address_scheme;
        private String content;
        private String image;
        /**
         * A whole amount as an int, as in DominoPxBean; an absent value reads as 0.
         */
        private int money;
        private String name;
        private String place;
        /**
         * The raw string from the reply; it is not parsed into a date here.
         */
        private String start_time;
        private String title;
        /**
         * The same kind of identifier as the uuid of a DominoPxBean list entry, kept as a plain
         * string.
         */
        private String uuid;

        public String getAddress_scheme() {
            return address_scheme;
        }

        public String getContent() {
            return content;
        }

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

        public void setAddress_scheme(String address_scheme) {
            this.address_scheme = address_scheme;
        }

        public void setContent(String content) {
            this.content = content;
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
