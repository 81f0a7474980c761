/*
 * Describes one feed item: note id and text, author name, images and ids, like, follow and fan
 * counters, distance, flags and location. The identifiers are mixed: id and user_id are ints,
 * while note_id and user_uuid are Strings. Coordinates, distance and all counters are Strings as
 * well, so any math or map use needs parsing first. Images come as a list of the nested
 * ImagesBean, each holding one image string.
 */
package com.melmevio.go.bean.square;

import java.util.List;

/**
 * Description: 智库首页剖析的对象
 */

public class SquareRecommandTwoBean {

    /**
     * Primitive ints default to 0 when absent, so 0 cannot be told apart from a missing id.
     */
    private int id;
    private int user_id;
    private String note_id;
    private String created_at;
    private String im_user_name;
    private String im_image;
    /**
     * A separate field with its own accessors; neither it nor im_image falls back to the other.
     */
    private String im_imageX;
    private String im_nickname;
    private String user_uuid;
    private String contents;
    private String is_like;     //是否点赞
    private String like_num;
    private String comment_num;
    private String follow_num;
    private String fans_num;
    /**
     * Null until set; check before iterating.
     */
    private List<ImagesBean> images; //图片
    /**
     * Distance as text, with no unit fixed here, so show or parse it as provided.
     */
    private String distance;
    private String is_follow;   //是否关注
    private String cover_follow; //封面
    private String isarea;  //是否有云店
    /**
     * Both coordinates are Strings: Double.parseDouble("39.9") yields 39.9, while null throws
     * NullPointerException and non-numeric text throws NumberFormatException. LocationInfo keeps
     * coordinates as Double, so moving values between the two needs parsing one way and
     * String.valueOf the other.
     */
    private String latitude;    //纬度
    private String longitude;   //经度
    private String area_nam;    //全称

    public String getArea_nam() {
        return area_nam;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getContents() {
        return contents;
    }

    public String getCover_follow() {
        return cover_follow;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDistance() {
        return distance;
    }

    public String getFans_num() {
        return fans_num;
    }

    public String getFollow_num() {
        return follow_num;
    }

    public int getId() {
        return id;
    }

    public String getIm_image() {
        return im_image;
    }

    public String getIm_imageX() {
        return im_imageX;
    }

    public String getIm_nickname() {
        return im_nickname;
    }

    public String getIm_user_name() {
        return im_user_name;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getIsarea() {
        return isarea;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLike_num() {
        return like_num;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNote_id() {
        return note_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setArea_nam(String area_nam) {
        this.area_nam = area_nam;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setCover_follow(String cover_follow) {
        this.cover_follow = cover_follow;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIm_image(String im_image) {
        this.im_image = im_image;
    }

    public void setIm_imageX(String im_imageX) {
        this.im_imageX = im_imageX;
    }

    public void setIm_nickname(String im_nickname) {
        this.im_nickname = im_nickname;
    }

    public void setIm_user_name(String im_user_name) {
        this.im_user_name = im_user_name;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public void setIsarea(String isarea) {
        this.isarea = isarea;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNote_id(String note_id) {
        this.note_id = note_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }
    /**
     * Same shape as SquarePersonalLikeBean.ImagesBean and SquareDetailBean.ImNoteImageBean, but a
     * distinct type, so a list of one cannot be assigned to a list of another without copying each
     * element.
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
