/*
 * Maps a response holding a list of videos: code and tips at the top, and a data object whose
 * video_list holds one record per video with cover and video URLs, author nickname and head image,
 * title, ids and counters. Callers walk getData().getVideo_list(), and each step may be null when
 * its key is absent; an empty JSON array yields an empty list rather than null.
 */
package com.melmevio.go.game.bean;

import java.util.List;

public class VideoListBeanBean {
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
         * Order matches the JSON array; no sorting or de-duplication happens here.
         */
        private List<VideoListBean> video_list;

        public List<VideoListBean> getVideo_list() {
            return video_list;
        }

        public void setVideo_list(List<VideoListBean> video_list) {
            this.video_list = video_list;
        }

        /**
         * One entry of video_list; its ints default to 0 and its strings to null when the matching
         * key is missing.
         */
        public static class VideoListBean {
            private String cover_url;
            private String head_image;
            private int id;
            /**
             * A flag kept as an int rather than a boolean, so callers compare it with a number;
             * its values are not defined in this class.
             */
            private int is_competition;
            private int love_count;
            private String nickname;
            private int read_count;
            private String title;
            /**
             * A String here, unlike the int user_id in OrdersInfoBean, while id and uuid give two
             * further identifiers for the entry.
             */
            private String user_id;
            private String uuid;
            private String video_url;

            public String getCover_url() {
                return cover_url;
            }

            public String getHead_image() {
                return head_image;
            }

            public int getId() {
                return id;
            }

            public int getIs_competition() {
                return is_competition;
            }

            public int getLove_count() {
                return love_count;
            }

            public String getNickname() {
                return nickname;
            }

            public int getRead_count() {
                return read_count;
            }

            public String getTitle() {
                return title;
            }

            public String getUser_id() {
                return user_id;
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

            public void setHead_image(String head_image) {
                this.head_image = head_image;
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

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setRead_count(int read_count) {
                this.read_count = read_count;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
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
