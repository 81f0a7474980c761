/*
 * Holds a shop's profile as eight String fields, including a name, logo, counts, link values and
 * an identifier. The fields are read and written only through plain getters and setters.
 */
package com.melmevio.go.bean.shop;

public class ShopBean {

    /**
     * This top-level class is distinct from OrderListBean.ShopBean, which has only logo, name and
     * scheme.
     */
    private String im_user_name;
    private String logo;
    private String name;
    /**
     * product_count and sales_volume are strings, so they are shown or compared as text unless a
     * caller parses them. Nothing here ensures they are numeric.
     */
    private String product_count;
    private String sales_volume;
    private String scheme;
    private String url;
    private String uuid;

    public String getIm_user_name() {
        return im_user_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getProduct_count() {
        return product_count;
    }

    public String getSales_volume() {
        return sales_volume;
    }

    public String getScheme() {
        return scheme;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }

    public void setIm_user_name(String im_user_name) {
        this.im_user_name = im_user_name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProduct_count(String product_count) {
        this.product_count = product_count;
    }

    public void setSales_volume(String sales_volume) {
        this.sales_volume = sales_volume;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
