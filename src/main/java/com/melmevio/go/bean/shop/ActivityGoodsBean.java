/*
 * Holds an activity goods response: an int code, a tips string, and one DataBean with a title and
 * a list of ProductsBean items. Each product carries display strings (title, style name, image,
 * scheme, uuid), two prices as strings, an int sold count, a reward type string, three boolean
 * flags and two untyped Object fields. Like the other beans here, it only stores and returns
 * values.
 */
package com.melmevio.go.bean.shop;

import java.util.List;

public class ActivityGoodsBean {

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
        private String title;
        /**
         * products is null until set, so callers must check it before iterating.
         */
        private List<ProductsBean> products;

        public String getTitle() {
            return title;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        public static class ProductsBean {
            /**
             * activity_image is an Object while image is a String, so its value may be of any type
             * and needs a type check before use as text. OrderItemsBean declares activity_image as
             * a String instead.
             */
            private Object activity_image;
            private String style_name;
            private String title;
            private String scheme;
            private String uuid;
            /**
             * Both prices are Strings, so comparing or summing them needs parsing first. For
             * example, new BigDecimal("19.90") yields 19.90, but null throws NullPointerException
             * and non-numeric text throws NumberFormatException at that point, not here.
             */
            private String original_price;
            private String image;
            private String price;
            /**
             * sold_count_num is a primitive int and reads 0 when never set, which looks the same
             * as a real count of zero.
             */
            private int sold_count_num;
            private String reward_type;
            /**
             * reward_type is stored as raw text, and no set of allowed values is checked.
             */
            private boolean work_score;
            /**
             * activity_tags is a boolean here but a String in OrderItemsBean, so moving a value
             * between the two needs explicit conversion.
             */
            private boolean activity_tags;
            /**
             * position is an untyped Object and needs a type check before any cast.
             */
            private Object position;
            private boolean interesting_currency;

            public Object getActivity_image() {
                return activity_image;
            }

            public String getStyle_name() {
                return style_name;
            }

            public String getTitle() {
                return title;
            }

            public String getScheme() {
                return scheme;
            }

            public String getUuid() {
                return uuid;
            }

            public String getOriginal_price() {
                return original_price;
            }

            public String getImage() {
                return image;
            }

            public String getPrice() {
                return price;
            }

            public int getSold_count_num() {
                return sold_count_num;
            }

            public String getReward_type() {
                return reward_type;
            }

            /**
             * The three boolean getters use the is prefix (isWork_score, isActivity_tags,
             * isInteresting_currency), and each reads false when never set.
             */
            public boolean isWork_score() {
                return work_score;
            }

            public boolean isActivity_tags() {
                return activity_tags;
            }

            public Object getPosition() {
                return position;
            }

            public boolean isInteresting_currency() {
                return interesting_currency;
            }

            public void setActivity_image(Object activity_image) {
                this.activity_image = activity_image;
            }

            public void setStyle_name(String style_name) {
                this.style_name = style_name;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setScheme(String scheme) {
                this.scheme = scheme;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public void setOriginal_price(String original_price) {
                this.original_price = original_price;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setSold_count_num(int sold_count_num) {
                this.sold_count_num = sold_count_num;
            }

            public void setReward_type(String reward_type) {
                this.reward_type = reward_type;
            }

            public void setWork_score(boolean work_score) {
                this.work_score = work_score;
            }

            public void setActivity_tags(boolean activity_tags) {
                this.activity_tags = activity_tags;
            }

            public void setPosition(Object position) {
                this.position = position;
            }

            public void setInteresting_currency(boolean interesting_currency) {
                this.interesting_currency = interesting_currency;
            }
        }
    }
}
