/*
 * Mutable holder for an envelope (code, result, tips) that wraps a DataBean holding one InfoBean
 * and a list of MembersBean. InfoBean describes a group together with one user's id, uuid,
 * nickname and im fields. Each MembersBean carries the same five user fields with the same types,
 * so both can be read the same way when building a user list. Values pass through setters and
 * getters unchanged, lists are returned by reference, and unset fields read as 0 or null, so data,
 * info and members each need a null check.
 */
package com.melmevio.go.activity.group.fujinbean;

import java.util.List;

public class GroupFindsBean {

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

    public static class DataBean {

        /**
         * A single object, not a list; if it was never set it stays null even when members is set.
         */
        private InfoBean info;
        /**
         * May be null or empty. Nothing here removes duplicates, so a user added twice stays
         * twice.
         */
        private List<MembersBean> members;

        public InfoBean getInfo() {
            return info;
        }

        public List<MembersBean> getMembers() {
            return members;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public void setMembers(List<MembersBean> members) {
            this.members = members;
        }

        public static class InfoBean {

            private String group_data;
            /**
             * group_id is a String here, whereas FuJinBean.GroupBean's gropu_id and
             * GengDuoFenLieBean's group_id are ints. Comparing ids across these classes needs a
             * conversion; for example, "12" must be parsed before it can match 12.
             */
            private String group_id;
            private String group_name;
            private String image;
            /**
             * type is an int paired with a separate type_name string. The two are set
             * independently, so changing one does not update the other.
             */
            private int type;
            private String type_name;
            /**
             * Two user identifiers sit side by side, user_id as an int and user_uuid as a string,
             * and no link between them is enforced.
             */
            private int user_id;
            private String nickname;
            private String user_uuid;
            private String im_image;
            private String im_user_name;

            public String getGroup_data() {
                return group_data;
            }

            public String getGroup_id() {
                return group_id;
            }

            public String getGroup_name() {
                return group_name;
            }

            public String getImage() {
                return image;
            }

            public int getType() {
                return type;
            }

            public String getType_name() {
                return type_name;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUser_uuid() {
                return user_uuid;
            }

            public String getIm_image() {
                return im_image;
            }

            public String getIm_user_name() {
                return im_user_name;
            }

            public void setGroup_data(String group_data) {
                this.group_data = group_data;
            }

            public void setGroup_id(String group_id) {
                this.group_id = group_id;
            }

            public void setGroup_name(String group_name) {
                this.group_name = group_name;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setUser_uuid(String user_uuid) {
                this.user_uuid = user_uuid;
            }

            public void setIm_image(String im_image) {
                this.im_image = im_image;
            }

            public void setIm_user_name(String im_user_name) {
                this.im_user_name = im_user_name;
            }
        }

        /**
         * Holds the same five user fields that InfoBean also holds, with user_id as an int and the
         * rest as strings, but no group fields.
         */
        public static class MembersBean {

            private int user_id;
            private String user_uuid;
            private String im_image;
            private String im_user_name;
            private String nickname;

            public int getUser_id() {
                return user_id;
            }

            public String getUser_uuid() {
                return user_uuid;
            }

            public String getIm_image() {
                return im_image;
            }

            public String getIm_user_name() {
                return im_user_name;
            }

            public String getNickname() {
                return nickname;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setUser_uuid(String user_uuid) {
                this.user_uuid = user_uuid;
            }

            public void setIm_image(String im_image) {
                this.im_image = im_image;
            }

            public void setIm_user_name(String im_user_name) {
                this.im_user_name = im_user_name;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }
}
