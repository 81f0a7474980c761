/*
 * Maps a response combining two records under data: user_info with a head image, nickname and
 * uuid, and video_info with counters, ids and a user_love value. Both sit side by side in
 * DataBean, so either can be null on its own when its key is absent, and callers must check each
 * before reading its fields.
 */
package com.melmevio.go.game.bean;

public class ZqbUserInfoBean {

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

    /**
     * Holds both records; nothing ties video_info.user_id to user_info.uuid here, so any match
     * between them comes from the payload.
     */
    public static class DataBean {
        private UserInfoBean user_info;
        private VideoInfoBean video_info;

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public VideoInfoBean getVideo_info() {
            return video_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public void setVideo_info(VideoInfoBean video_info) {
            this.video_info = video_info;
        }

        /**
         * Minimal profile of three strings, each null when its key is absent.
         */
        public static class UserInfoBean {
            private String head_image;
            private String nickname;
            private String uuid;

            public String getHead_image() {
                return head_image;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUuid() {
                return uuid;
            }

            public void setHead_image(String head_image) {
                this.head_image = head_image;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }
        }

        /**
         * Counters are ints that default to 0 when their keys are missing, so a 0 cannot tell an
         * absent count from a real zero.
         */
        public static class VideoInfoBean {
            private int comment_count;
            private int id;
            private int love_count;
            private int read_count;
            /**
             * Kept as a String, matching VideoListBean and unlike OrdersInfoBean, which uses an
             * int.
             */
            private String user_id;
            /**
             * An int rather than a boolean; its values are not defined in this class.
             */
            private int user_love;
            private String uuid;

            public int getComment_count() {
                return comment_count;
            }

            public int getId() {
                return id;
            }

            public int getLove_count() {
                return love_count;
            }

            public int getRead_count() {
                return read_count;
            }

            public String getUser_id() {
                return user_id;
            }

            public int getUser_love() {
                return user_love;
            }

            public String getUuid() {
                return uuid;
            }

            public void setComment_count(int comment_count) {
                this.comment_count = comment_count;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLove_count(int love_count) {
                this.love_count = love_count;
            }

            public void setRead_count(int read_count) {
                this.read_count = read_count;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setUser_love(int user_love) {
                this.user_love = user_love;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }
        }
    }
}
