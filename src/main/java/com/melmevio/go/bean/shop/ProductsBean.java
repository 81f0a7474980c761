/*
 * Holds one product listing entry as thirteen String fields covering images, prices, tags, a link
 * scheme and an identifier. Each getter returns its field and each setter replaces it, with no
 * parsing or checks. Every value, including the prices and the score, stays exactly as set and
 * starts as null.
 */
package com.melmevio.go.bean.shop;

public class ProductsBean {

    private String activity_category;
    private String activity_image;
    /**
     * activity_tags, interesting_currency and work_score are String here but boolean in
     * ShouyeBean, so values cannot be copied between the two types without conversion.
     */
    private String activity_tags;
    private String black_label;
    private String image;
    private String interesting_currency;
    /**
     * original_price and price are both strings, so any comparison or discount calculation must
     * parse them first; a null or non-numeric value is passed through untouched.
     */
    private String original_price;
    private String price;
    private String scheme;
    private String style_name;
    private String title;
    private String uuid;
    private String work_score;

    public String getActivity_category() {
        return activity_category;
    }

    public String getActivity_image() {
        return activity_image;
    }

    public String getActivity_tags() {
        return activity_tags;
    }

    public String getBlack_label() {
        return black_label;
    }

    public String getImage() {
        return image;
    }

    public String getInteresting_currency() {
        return interesting_currency;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getPrice() {
        return price;
    }

    public String getScheme() {
        return scheme;
    }

    public String getStyle_name() {
        return style_name;
    }

    public String getTitle() {
        return title;
    }

    public String getUuid() {
        return uuid;
    }

    public String getWork_score() {
        return work_score;
    }

    public void setActivity_category(String activity_category) {
        this.activity_category = activity_category;
    }

    public void setActivity_image(String activity_image) {
        this.activity_image = activity_image;
    }

    public void setActivity_tags(String activity_tags) {
        this.activity_tags = activity_tags;
    }

    public void setBlack_label(String black_label) {
        this.black_label = black_label;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInteresting_currency(String interesting_currency) {
        this.interesting_currency = interesting_currency;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setStyle_name(String style_name) {
        this.style_name = style_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWork_score(String work_score) {
        this.work_score = work_score;
    }
}
