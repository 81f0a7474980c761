/*
 * Mutable holder tree: an outer envelope with code, result and tips, and a DataBean that carries
 * two parallel lists, one of GroupBean entries and one of InvestsBean entries. Each InvestsBean in
 * turn holds a list of ImagesBean. Values go in only through setters and come out through getters,
 * with no validation, conversion or copying, so a list returned by getGroup, getInvests or
 * getImages is the same object that was stored, and changes to it show through. Unset ints read as
 * 0 and unset references as null, so a caller must null-check data and each list before iterating.
 */
package com.melmevio.go.activity.group.fujinbean;

import java.util.List;

public class FuJinBean {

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
         * Either list may be null or empty on its own; nothing ties the number of group entries to
         * the number of invests entries.
         */
        private List<GroupBean> group;
        private List<InvestsBean> invests;

        public List<GroupBean> getGroup() {
            return group;
        }

        public List<InvestsBean> getInvests() {
            return invests;
        }

        public void setGroup(List<GroupBean> group) {
            this.group = group;
        }

        public void setInvests(List<InvestsBean> invests) {
            this.invests = invests;
        }

        /**
         * One group entry: the id and the join value are ints, while name, image and group_data
         * are strings stored verbatim.
         */
        public static class GroupBean {

            /**
             * Read and written only through getGropu_id and setGropu_id, which keep this exact
             * spelling.
             */
            private int gropu_id;
            private String group_data;
            private String group_name;
            private String image;
            /**
             * Held as a plain int rather than a boolean; the shown code gives no meaning to
             * particular values, and any int is accepted and stored.
             */
            private int is_join;

            public int getGropu_id() {
                return gropu_id;
            }

            public String getGroup_data() {
                return group_data;
            }

            public String getGroup_name() {
                return group_name;
            }

            public String getImage() {
                return image;
            }

            public int getIs_join() {
                return is_join;
            }

            public void setGropu_id(int gropu_id) {
                this.gropu_id = gropu_id;
            }

            public void setGroup_data(String group_data) {
                this.group_data = group_data;
            }

            public void setGroup_name(String group_name) {
                this.group_name = group_name;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setIs_join(int is_join) {
                this.is_join = is_join;
            }
        }

        /**
         * One entry with numeric counters and flags as ints, while coordinates, distances and
         * created_at are kept as strings. A caller that compares or computes with those strings
         * must parse them first, and parsing fails on null or non-numeric text.
         */
        public static class InvestsBean {

            /**
             * distance_asc and distance are separate strings with no link in this class; setting
             * one leaves the other unchanged.
             */
            private String distance_asc;
            private String user_uuid;
            private int note_id;
            private String contents;
            private String im_nickname;
            private String im_image;
            private String created_at;
            /**
             * Coordinates are stored as text, so setLatitude("31.2") keeps the string "31.2".
             * Sorting by it is lexical unless it is parsed, and "100.5" would sort before "31.2".
             */
            private String latitude;
            private String longitude;
            private String distance;
            /**
             * isarea, is_follow and is_like are int values accepted without any range check, so
             * every int is stored as given.
             */
            private int isarea;
            private String area_nam;
            private int is_follow;
            /**
             * Nothing in this class updates like_num or comment_num. Changing a count means
             * calling the setter with the new total.
             */
            private int like_num;
            private int is_like;
            private int comment_num;
            /**
             * List of image wrappers, one image string each; it stays null when never set, so
             * check it before iterating.
             */
            private List<ImagesBean> images;

            public String getDistance_asc() {
                return distance_asc;
            }

            public String getUser_uuid() {
                return user_uuid;
            }

            public int getNote_id() {
                return note_id;
            }

            public String getContents() {
                return contents;
            }

            public String getIm_nickname() {
                return im_nickname;
            }

            public String getIm_image() {
                return im_image;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getDistance() {
                return distance;
            }

            public int getIsarea() {
                return isarea;
            }

            public String getArea_nam() {
                return area_nam;
            }

            public int getIs_follow() {
                return is_follow;
            }

            public int getLike_num() {
                return like_num;
            }

            public int getIs_like() {
                return is_like;
            }

            public int getComment_num() {
                return comment_num;
            }

            public List<ImagesBean> getImages() {
                return images;
            }

            public void setDistance_asc(String distance_asc) {
                this.distance_asc = distance_asc;
            }

            public void setUser_uuid(String user_uuid) {
                this.user_uuid = user_uuid;
            }

            public void setNote_id(int note_id) {
                this.note_id = note_id;
            }

            public void setContents(String contents) {
                this.contents = contents;
            }

            public void setIm_nickname(String im_nickname) {
                this.im_nickname = im_nickname;
            }

            public void setIm_image(String im_image) {
                this.im_image = im_image;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public void setIsarea(int isarea) {
                this.isarea = isarea;
            }

            public void setArea_nam(String area_nam) {
                this.area_nam = area_nam;
            }

            public void setIs_follow(int is_follow) {
                this.is_follow = is_follow;
            }

            public void setLike_num(int like_num) {
                this.like_num = like_num;
            }

            public void setIs_like(int is_like) {
                this.is_like = is_like;
            }

            public void setComment_num(int comment_num) {
                this.comment_num = comment_num;
            }

            public void setImages(List<ImagesBean> images) {
                this.images = images;
            }

            /**
             * Wraps a single image string, so an entry's images form a list of objects rather than
             * a list of strings.
             */
            public static class ImagesBean {

                private String image;

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }
            }
        }
    }
}
