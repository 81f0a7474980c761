/*
 * Holds three strings and a list of ShouyeBean, stored and returned unchanged by getter and setter
 * pairs with no checks; images is null until setImages runs and is then returned as the same list
 * reference that was set.
 */
package com.melmevio.go.data.shop;

import com.melmevio.go.bean.shop.ShouyeBean;

import java.util.List;

public class CommunityExplainData {

    private String order_uuid;
    private String scheme;
    private String button_tips;
    private List<ShouyeBean> images;

    public String getButton_tips() {
        return button_tips;
    }

    public List<ShouyeBean> getImages() {
        return images;
    }

    public String getOrder_uuid() {
        return order_uuid;
    }

    public String getScheme() {
        return scheme;
    }

    public void setButton_tips(String button_tips) {
        this.button_tips = button_tips;
    }

    public void setImages(List<ShouyeBean> images) {
        this.images = images;
    }

    public void setOrder_uuid(String order_uuid) {
        this.order_uuid = order_uuid;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
