/*
 * Holds one product's display data as strings plus a single int limit. Getters return the fields
 * as stored and setters overwrite them without validation.
 */
package com.melmevio.go.bean.shop;

public class ProductBean {

    private String activity_category;
    private String activity_image;
    private String activity_tags;
    private String image;
    /**
     * This is an int, so it reads 0 until set. Nothing here checks that the quantity stays within
     * it.
     */
    private int max_quantity;
    private String price;
    /**
     * quantity and quantity_str are separate free-text fields. Neither is derived from the other
     * or from max_quantity, so a caller that changes one must set the other itself.
     */
    private String quantity;
    private String quantity_str;
    private String style_name;
    private String title;

    public String getActivity_category() {
        return activity_category;
    }

    public String getActivity_image() {
        return activity_image;
    }

    public String getActivity_tags() {
        return activity_tags;
    }

    public String getImage() {
        return image;
    }

    public int getMax_quantity() {
        return max_quantity;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getQuantity_str() {
        return quantity_str;
    }

    public String getStyle_name() {
        return style_name;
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

    public void setActivity_tags(String activity_tags) {
        this.activity_tags = activity_tags;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMax_quantity(int max_quantity) {
        this.max_quantity = max_quantity;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setQuantity_str(String quantity_str) {
        this.quantity_str = quantity_str;
    }

    public void setStyle_name(String style_name) {
        this.style_name = style_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
