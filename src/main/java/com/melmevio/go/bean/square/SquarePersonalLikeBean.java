/*
 * Holds one entry of a like list: the like's own id and time, the id of the liked note, a nested
 * InfoBean with note and author details, and a list of ImagesBean entries. Ids and counters here
 * are primitive ints, so missing values read as 0 rather than null, while text fields, the nested
 * object and the list stay null until set. The nested classes are static and hold only data.
 */
package com.melmevio.go.bean.square;

import java.util.List;

/**
 * Description: 智囊团头像点击进入个人页面   点赞 ---》显示点赞的list
 */

public class SquarePersonalLikeBean {

    private String created_at;
    /**
     * An int here, while SquareDetailBean, SquareCommentListBean and SquareRecommandTwoBean hold
     * note_id as a String; convert one side, e.g. String.valueOf(12) gives "12", before matching
     * them.
     */
    private int note_id;
    private int like_id;
    /**
     * Null until set; read its fields only after a null check.
     */
    private InfoBean info;
    /**
     * Null rather than empty when absent, so check before iterating.
     */
    private List<ImagesBean> images;

    public String getCreated_at() {
        return created_at;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public InfoBean getInfo() {
        return info;
    }

    public int getLike_id() {
        return like_id;
    }

    public int getNote_id() {
        return note_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setLike_id(int like_id) {
        this.like_id = like_id;
    }

    public void setNote_id(int note_id) {
        this.note_id = note_id;
    }


    public static class ImagesBean {

        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * Note detail nested in each like entry. Here is_del and isarea are int flags, whereas
     * SquareDetailBean keeps isarea as a String, so values copied between them need converting.
     */
    public static class InfoBean {

        private int id;
        private String user_uuid;
        private String image;
        private String contents;
        private String nickname;
        private int is_del;
        private int isarea;
        private String area_nam;
        /**
         * Both counters are ints and start at 0 when never set, so 0 cannot be told apart from a
         * missing value.
         */
        private int like_num;
        private int comment_num;
        /**
         * Typed as Object, so callers must check for null and test the runtime type before
         * casting.
         */
        private Object deleted_at;

        public String getArea_nam() {
            return area_nam;
        }

        public int getComment_num() {
            return comment_num;
        }

        public String getContents() {
            return contents;
        }

        public Object getDeleted_at() {
            return deleted_at;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getIs_del() {
            return is_del;
        }

        public int getIsarea() {
            return isarea;
        }

        public int getLike_num() {
            return like_num;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUser_uuid() {
            return user_uuid;
        }

        public void setArea_nam(String area_nam) {
            this.area_nam = area_nam;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public void setDeleted_at(Object deleted_at) {
            this.deleted_at = deleted_at;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        public void setIsarea(int isarea) {
            this.isarea = isarea;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUser_uuid(String user_uuid) {
            this.user_uuid = user_uuid;
        }
    }
}
