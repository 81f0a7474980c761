/*
 * Reply model for an artist list. The list sits under data.artist, and each entry holds a head
 * image, a name and a uuid. DataBean has a getter but no setter for the list, so code can read the
 * artists but cannot replace the list.
 */
package com.melmevio.go.game.bean;

import java.util.List;

/**
 * Reply with a list of artists under data.artist.
 */
public class DominoYrBean {

    private int code;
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
         * Null when the reply has no artist key; an empty array gives an empty list.
         */
        private List<ArtistBean> artist;

        public List<ArtistBean> getArtist() {
            return artist;
        }

        public static class ArtistBean {
            /**
             * Kept as sent; whatever loads it has to handle null or empty values.
             */
            private String head_img;
            private String name;
            private String uuid;

            public String getHead_img() {
                return head_img;
            }

            public String getName() {
                return name;
            }

            public String getUuid() {
                return uuid;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }
        }
    }
}
