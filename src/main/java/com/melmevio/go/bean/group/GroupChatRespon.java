/*
 * Holds a group chat response: an int code, result and tips strings, and a DataBean that pairs one
 * InfoBean of group and user details with a typed list of Members. Values pass through setters and
 * getters unchanged, with no checks and no copying. setMembers stores the list reference it is
 * given, so later changes to that list show through getMembers. References that were never set
 * stay null, and user_id stays 0.
 */
package com.melmevio.go.bean.group;

import java.util.List;

public class GroupChatRespon {

    private int code;
    private DataBean data;
    private String result;
    private String tips;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getResult() {
        return result;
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

    public void setResult(String result) {
        this.result = result;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * info and members are set independently, so either can be null; check both before reading the
     * group details or iterating the members.
     */
    public static class DataBean {
        private InfoBean info;
        /**
         * The list is typed as List<Members>, so elements come back as Members without a cast,
         * unlike the wildcard list in GroupChatbean.
         */
        private List<Members> members;

        public InfoBean getInfo() {
            return info;
        }

        public List<Members> getMembers() {
            return members;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public void setMembers(List<Members> members) {
            this.members = members;
        }

        /**
         * InfoBean has eleven fields, all Strings except user_id. Values such as group_data and
         * type are kept as raw text, and nothing here parses or validates them.
         */
        public static class InfoBean {
            private String im_image;
            private String group_id;
            private String group_data;
            private String im_user_name;
            private String type_name;
            private String group_name;
            private String user_uuid;
            private String type;
            /**
             * user_id is a primitive int, so an unset value reads as 0 and cannot be told apart
             * from a real id of 0.
             */
            private int user_id;
            private String nickname;
            private String image;

            public String getIm_image() {
                return im_image;
            }

            public String getGroup_id() {
                return group_id;
            }

            public String getGroup_data() {
                return group_data;
            }

            public String getIm_user_name() {
                return im_user_name;
            }

            public String getType_name() {
                return type_name;
            }

            public String getGroup_name() {
                return group_name;
            }

            public String getUser_uuid() {
                return user_uuid;
            }

            public String getType() {
                return type;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getImage() {
                return image;
            }

            public void setIm_image(String im_image) {
                this.im_image = im_image;
            }

            public void setGroup_id(String group_id) {
                this.group_id = group_id;
            }

            public void setGroup_data(String group_data) {
                this.group_data = group_data;
            }

            public void setIm_user_name(String im_user_name) {
                this.im_user_name = im_user_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public void setGroup_name(String group_name) {
                this.group_name = group_name;
            }

            public void setUser_uuid(String user_uuid) {
                this.user_uuid = user_uuid;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }

    }
}
