/*
 * Holds two strings, an order_uuid and a scheme. The getters and setters store and return them
 * unchanged, and both are null until set.
 */
package com.melmevio.go.data.shop;

public class MakeOrderData {

    private String order_uuid;
    private String scheme;

    public String getOrder_uuid() {
        return order_uuid;
    }

    public String getScheme() {
        return scheme;
    }

    public void setOrder_uuid(String order_uuid) {
        this.order_uuid = order_uuid;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
