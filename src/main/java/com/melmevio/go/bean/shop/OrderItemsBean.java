/*
 * Holds one order line: title, style name, image, scheme, price, quantity as text, and an activity
 * category, image and tags. All nine fields are Strings kept exactly as set, so any arithmetic on
 * price or quantity has to parse them first.
 */
package com.melmevio.go.bean.shop;

public class OrderItemsBean {

    private String activity_category;
    /**
     * activity_image is a String here, while ActivityGoodsBean.ProductsBean declares a field of
     * the same name as Object.
     */
    private String activity_image;
    private String image;
    private String price;
    /**
     * quantity_str is text, so a line total needs both values parsed. For example, "2" and "9.90"
     * parsed as BigDecimal multiply to 19.80, while null or non-numeric text throws during
     * parsing.
     */
    private String quantity_str;
    private String scheme;
    private String style_name;
    private String title;
    /**
     * activity_tags is a String here but a boolean in ActivityGoodsBean.ProductsBean, so
     * converting between them takes explicit handling.
     */
    private String activity_tags;

    public String getActivity_category() {
        return activity_category;
    }

    public String getActivity_image() {
        return activity_image;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity_str() {
        return quantity_str;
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

    public String getActivity_tags() {
        return activity_tags;
    }

    public void setActivity_category(String activity_category) {
        this.activity_category = activity_category;
    }

    public void setActivity_image(String activity_image) {
        this.activity_image = activity_image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQuantity_str(String quantity_str) {
        this.quantity_str = quantity_str;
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

    public void setActivity_tags(String activity_tags) {
        this.activity_tags = activity_tags;
    }
}
