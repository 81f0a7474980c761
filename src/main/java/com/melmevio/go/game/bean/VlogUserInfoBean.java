/*
 * Reply model for a vlog author's profile. data.user_info holds fort_id, the head image, the
 * nickname, and two int totals for video likes and video plays. Only head_image and nickname have
 * setters, so code can change the avatar and name it shows while the id and counts stay as
 * received.
 */
package com.melmevio.go.game.bean;

/**
 * Vlog author profile with like and play totals.
 */
public class VlogUserInfoBean {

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
        private UserInfoBean user_info;

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public static class UserInfoBean {
            /**
             * A string with a getter only.
             */
            private String fort_id;
            private String head_image;
            private String nickname;
            /**
             * Both totals are ints: an absent count reads as 0, and a value above 2147483647 would
             * not fit.
             */
            private int video_love_count;
            private int video_read_count;

            public String getFort_id() {
                return fort_id;
            }

            public String getHead_image() {
                return head_image;
            }

            public String getNickname() {
                return nickname;
            }

            public int getVideo_love_count() {
                return video_love_count;
            }

            public int getVideo_read_count() {
                return video_read_count;
            }

            public void setHead_image(String head_image) {
                this.head_image = head_image;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

        }
    }
}
