/*
 * Holds one server response about a single note: a status code, tips text, a result string and a
 * nested DataBean. DataBean carries the note's text, creation time, comment and like counts,
 * follow and like flags, author name, image and uuid, coordinates, an area flag and name, and a
 * comment list. Every accessor just reads or stores its field with no check or conversion.
 */
package com.melmevio.go.activity.square.map;

import java.util.List;

public class MapBean {

    /**
     * Only stored here; the shown code gives no meaning to any particular value.
     */
    private int code;
    private String tips;
    /**
     * Null until set; callers must check it before reading note fields.
     */
    private DataBean data;
    private String result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public static class DataBean {

        /**
         * Typed int here, while the report screens carry note_id as a String extra, so passing it
         * there needs a conversion.
         */
        private int note_id;
        private String contents;
        private String created_at;
        private int comment_num;
        private int like_num;
        /**
         * Kept as an int, not a boolean, so each caller decides which values count as set.
         */
        private int is_follow;
        private int is_like;
        /**
         * Typed Object, so a caller has to check the runtime type before casting it to a string or
         * a list.
         */
        private Object im_note_image;
        private String im_nickname;
        private String im_image;
        private String user_uuid;
        /**
         * Longitude and latitude are strings; any numeric use needs parsing, which fails on null
         * or non-numeric text.
         */
        private String longitude;
        private String latitude;
        /**
         * Another int flag, paired with the area name below; the shown code does not link the two.
         */
        private int isarea;
        private String area_nam;
        /**
         * Element type is unspecified, so readers must cast each entry; setComment keeps the list
         * it is given, not a copy.
         */
        private List<?> comment;

        public int getNote_id() {
            return note_id;
        }

        public void setNote_id(int note_id) {
            this.note_id = note_id;
        }

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public int getLike_num() {
            return like_num;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public Object getIm_note_image() {
            return im_note_image;
        }

        public void setIm_note_image(Object im_note_image) {
            this.im_note_image = im_note_image;
        }

        public String getIm_nickname() {
            return im_nickname;
        }

        public void setIm_nickname(String im_nickname) {
            this.im_nickname = im_nickname;
        }

        public String getIm_image() {
            return im_image;
        }

        public void setIm_image(String im_image) {
            this.im_image = im_image;
        }

        public String getUser_uuid() {
            return user_uuid;
        }

        public void setUser_uuid(String user_uuid) {
            this.user_uuid = user_uuid;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public int getIsarea() {
            return isarea;
        }

        public void setIsarea(int isarea) {
            this.isarea = isarea;
        }

        public String getArea_nam() {
            return area_nam;
        }

        public void setArea_nam(String area_nam) {
            this.area_nam = area_nam;
        }

        public List<?> getComment() {
            return comment;
        }

        public void setComment(List<?> comment) {
            this.comment = comment;
        }
    }
}
