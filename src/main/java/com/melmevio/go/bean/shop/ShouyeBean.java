/*
 * Holds one display item, the element type used by RecommendBean, SectionsBean and VIPinfoBean. It
 * stores text, image, price and link strings plus three boolean flags. Each getter returns its
 * field and each setter overwrites it with no checks, so unset strings read null and unset flags
 * read false.
 */
package com.melmevio.go.bean.shop;

public class ShouyeBean {

    private String activity_category;
    private String activity_image;
    /**
     * Because these flags are primitive booleans, an absent value and an explicit false look the
     * same to readers.
     */
    private boolean activity_tags;
    private String image;
    private boolean interesting_currency;
    private String scheme;
    private String title;
    private String original_price;
    /**
     * quantity, price and original_price are text here, so no arithmetic or range check is applied
     * to them.
     */
    private String quantity;
    private String tips;
    private String tags;
    private String style_name;
    private String price;
    private String uuid;
    private boolean work_score;
    /**
     * name sits beside title as an independent string; neither field is filled from the other.
     */
    private String name;

    public String getActivity_category() {
        return activity_category;
    }

    public String getActivity_image() {
        return activity_image;
    }

    /**
     * These boolean getters use the get prefix rather than is. java.beans introspection accepts
     * either, so the property names stay activity_tags, interesting_currency and work_score.
     */
    public boolean getActivity_tags() {
        return activity_tags;
    }

    public String getImage() {
        return image;
    }

    public boolean getInteresting_currency() {
        return interesting_currency;
    }

    public String getScheme() {
        return scheme;
    }

    public String getTitle() {
        return title;
    }

    public void setActivity_category(String activity_category) {
        this.activity_category = activity_category;
    }

    public void setActivity_image(String activity_image) {
        this.activity_image = activity_image;
    }

    public void setActivity_tags(boolean activity_tags) {
        this.activity_tags = activity_tags;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInteresting_currency(boolean interesting_currency) {
        this.interesting_currency = interesting_currency;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getOriginal_price() {
        return original_price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTips() {
        return tips;
    }

    public String getTags() {
        return tags;
    }

    public String getStyle_name() {
        return style_name;
    }

    public String getPrice() {
        return price;
    }

    public boolean getWork_score() {
        return work_score;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setStyle_name(String style_name) {
        this.style_name = style_name;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public void setWork_score(boolean work_score) {
        this.work_score = work_score;
    }


    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
