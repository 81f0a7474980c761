/*
 * Holds a reply whose data.video_list carries short video entries. Each entry has a numeric id, a
 * uuid, a title, cover and video links, a competition flag and love and read counters. It is a
 * smaller shape than DominoVideoBean's records and a separate class, so the two are not
 * interchangeable.
 */
package com.melmevio.go.game.bean;

import java.util.List;

public class MyVideoListBean {
    /**
     * code : 200
     * data : {"video_list":[{"cover_url":null,"id":1,"is_competition":0,"love_count":0,"read_count":0,"title":"会员积分","uuid":"a86124a0-7870-4a71-8b04-1ebb435a3dcc","video_url":""},{"cover_url":null,"id":2,"is_competition":0,"love_count":0,"read_count":0,"title":"会员邀请","uuid":"b420ccdf-2efe-4201-aeef-bbb4a84b28ab","video_url":""},{"cover_url":null,"id":4,"is_competition":0,"love_count":0,"read_count":0,"title":"视频教程","uuid":"b420ccdf-2efe-4201-aeef-bbb4a84b28as","video_url":""},{"cover_url":null,"id":3,"is_competition":0,"love_count":0,"read_count":2,"title":"APP使用","uuid":"b420ccdf-2efe-4201-aeef-bbb4a84b28ac","video_url":"edf15e1823ce4829a4cf26d11e03b7fd-0611d85bc0ae033fe6cb9b5d553e8781-sd"}]}
     * tips : 获取成功
     */

    private int code;
    /**
     * Null until set; the entries are reached through it.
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
         * Stays null if never set. List order is the order received: the sample's ids run 1, 2, 4,
         * 3, so entries are not ordered by id.
         */
        private List<VideoListBean> video_list;

        public List<VideoListBean> getVideo_list() {
            return video_list;
        }

        public void setVideo_list(List<VideoListBean> video_list) {
            this.video_list = video_list;
        }

        /**
         * One short video entry; every field maps to a sample key of the same name.
         */
        public static class VideoListBean {
            /**
             * cover_url : null
             * id : 1
             * is_competition : 0
             * love_count : 0
             * read_count : 0
             * title : 会员积分
             * uuid : a86124a0-7870-4a71-8b04-1ebb435a3dcc
             * video_url :
             */

            private String cover_url;
            private int id;
            /**
             * 0 in every sample entry; kept as an int, not a boolean.
             */
            private int is_competition;
            private int love_count;
            /**
             * Primitive int, 0 when never set; 2 on one sample entry.
             */
            private int read_count;
            private String title;
            private String uuid;
            /**
             * Sample values range from empty to a bare name without a scheme, so do not treat it
             * as a full link.
             */
            private String video_url;

            /**
             * Null for every sample entry, so check it before loading an image from it.
             */
            public String getCover_url() {
                return cover_url;
            }

            /**
             * Numeric id, separate from the dashed uuid that each entry also carries.
             */
            public int getId() {
                return id;
            }

            public int getIs_competition() {
                return is_competition;
            }

            public int getLove_count() {
                return love_count;
            }

            public int getRead_count() {
                return read_count;
            }

            public String getTitle() {
                return title;
            }

            public String getUuid() {
                return uuid;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIs_competition(int is_competition) {
                this.is_competition = is_competition;
            }

            public void setLove_count(int love_count) {
                this.love_count = love_count;
            }

            public void setRead_count(int read_count) {
                this.read_count = read_count;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }
        }
    }
}
