/*
 * Holds one record with strings for names, identifiers, image and prices, an int max_quantity and
 * a list of StylesBean, each behind a plain getter and setter with no checks.
 */
package com.melmevio.go.data.shop;

import com.melmevio.go.bean.shop.StylesBean;

import java.util.List;

public class CommodityTypeData {

    private String style_name;
    /**
     * Unlike CommodityData, which keeps max_quantity as text, this field is an int, so it needs no
     * parsing but reads 0 when never set; copying a value from CommodityData into it needs
     * Integer.parseInt on the way in.
     */
    private int max_quantity;
    private String image;
    private String sku;
    private String original_price;
    private String price;
    private String uuid;
    private String style_uuid;
    /**
     * styles starts null, and getStyles returns the stored list itself, so changes made through
     * the result alter this object.
     */
    private List<StylesBean> styles;

    public String getImage() {
        return image;
    }

    public int getMax_quantity() {
        return max_quantity;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getPrice() {
        return price;
    }

    public String getSku() {
        return sku;
    }

    public String getStyle_name() {
        return style_name;
    }

    public String getStyle_uuid() {
        return style_uuid;
    }

    public List<StylesBean> getStyles() {
        return styles;
    }

    public String getUuid() {
        return uuid;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMax_quantity(int max_quantity) {
        this.max_quantity = max_quantity;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setStyle_name(String style_name) {
        this.style_name = style_name;
    }

    public void setStyle_uuid(String style_uuid) {
        this.style_uuid = style_uuid;
    }

    public void setStyles(List<StylesBean> styles) {
        this.styles = styles;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
