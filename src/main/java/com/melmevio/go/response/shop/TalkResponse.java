/*
 * Extends BaseResponse with a nested DataBean payload of five string fields. setData stores the
 * bean and getData returns that same reference, null until set.
 */
package com.melmevio.go.response.shop;

import com.melmevio.go.base.BaseResponse;

public class TalkResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All five fields are Strings, including invitee_id, and each stays null until its setter
     * runs. Getters mirror the snake_case names, as in getIm_nickname.
     */
    public static class DataBean {

        /**
         * Kept as the string passed to setBackground. Nothing here parses or checks it.
         */
        private String background;
        private String im_image;
        private String im_nickname;
        private String invitee_id;
        private String user_uuid;

        public String getBackground() {
            return background;
        }

        public String getIm_image() {
            return im_image;
        }

        public String getIm_nickname() {
            return im_nickname;
        }

        public String getInvitee_id() {
            return invitee_id;
        }

        public String getUser_uuid() {
            return user_uuid;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setIm_image(String im_image) {
            this.im_image = im_image;
        }

        public void setIm_nickname(String im_nickname) {
            this.im_nickname = im_nickname;
        }

        public void setInvitee_id(String invitee_id) {
            this.invitee_id = invitee_id;
        }

        public void setUser_uuid(String user_uuid) {
            this.user_uuid = user_uuid;
        }
    }
}
