/*
 * Extends BaseResponse with a list of DataBean entries as its payload. Each entry holds counts,
 * links, text, images, a nested ShareBean and a ShopBean. The accessors only store and return
 * values, so every list and bean is shared by reference rather than copied. Anything never set
 * stays null, zero or false.
 */
package com.melmevio.go.response.shop;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.bean.shop.ShopBean;

import java.util.List;

public class CircleResponse extends BaseResponse {

    /**
     * Null until setData is called. The getter returns this same list, so changes made through it
     * are seen by every holder of the response.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the list. Fields use snake_case names and the accessors follow them as written,
     * for example getComment_count, or isLaud_good for the boolean.
     */
    public static class DataBean {

        /**
         * Count fields are plain ints, so a missing value reads as 0 rather than null and cannot
         * be told apart from a real zero.
         */
        private int comment_count;
        private String comments_scheme;
        private String created_at;
        /**
         * Paired with laud_good_count below. Its getter uses the is prefix, isLaud_good, so code
         * looking for getLaud_good will not find it.
         */
        private boolean laud_good;
        private int laud_good_count;
        private String resource_type;
        private String resource_uuid;
        private String scheme;
        /**
         * Nested share details, null when never set, so a call chain like getShare().getUrl()
         * needs a null check first.
         */
        private ShareBean share;
        private int share_count;
        /**
         * ShopBean from the bean package, stored and returned as the same reference.
         */
        private ShopBean shop;
        private String summary;
        private String title;
        private String uuid;
        /**
         * Images as a list of strings kept as given. It is null when never set, and an empty list
         * stays distinct from null.
         */
        private List<String> images;

        public int getComment_count() {
            return comment_count;
        }

        public String getComments_scheme() {
            return comments_scheme;
        }

        public String getCreated_at() {
            return created_at;
        }

        public List<String> getImages() {
            return images;
        }

        public int getLaud_good_count() {
            return laud_good_count;
        }

        public String getResource_type() {
            return resource_type;
        }

        public String getResource_uuid() {
            return resource_uuid;
        }

        public String getScheme() {
            return scheme;
        }

        public ShareBean getShare() {
            return share;
        }

        public int getShare_count() {
            return share_count;
        }

        public ShopBean getShop() {
            return shop;
        }

        public String getSummary() {
            return summary;
        }

        public String getTitle() {
            return title;
        }

        public String getUuid() {
            return uuid;
        }

        public boolean isLaud_good() {
            return laud_good;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public void setComments_scheme(String comments_scheme) {
            this.comments_scheme = comments_scheme;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        /**
         * Stores the caller's list itself, so later edits to that list show through getImages.
         */
        public void setImages(List<String> images) {
            this.images = images;
        }

        public void setLaud_good(boolean laud_good) {
            this.laud_good = laud_good;
        }

        public void setLaud_good_count(int laud_good_count) {
            this.laud_good_count = laud_good_count;
        }

        public void setResource_type(String resource_type) {
            this.resource_type = resource_type;
        }

        public void setResource_uuid(String resource_uuid) {
            this.resource_uuid = resource_uuid;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        public void setShare_count(int share_count) {
            this.share_count = share_count;
        }

        public void setShop(ShopBean shop) {
            this.shop = shop;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        /**
         * Four text fields for sharing the entry: image, summary, title and url. Each defaults to
         * null.
         */
        public static class ShareBean {

            private String image;
            private String summary;
            private String title;
            private String url;

            public String getImage() {
                return image;
            }

            public String getSummary() {
                return summary;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
