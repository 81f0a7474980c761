/*
 * Holds one located address result: two coordinates plus a text address and a title, stored and
 * returned as given with no validation.
 */
package com.melmevio.go.bean.square;

/**
 * Description: 地图上定位返回 的 地址信息
 */

public class LocationInfo {

    /**
     * Boxed Double, so both coordinates are null until set; unboxing an unset value into a
     * primitive double throws NullPointerException.
     */
    private Double Latitude;
    private Double LonTitude;
    private String address;
    private String title;

    public String getAddress() {
        return address;
    }

    public Double getLatitude() {
        return Latitude;
    }

    public Double getLonTitude() {
        return LonTitude;
    }

    public String getTitle() {
        return title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(Double latitude) {
        Latitude = latitude;
    }

    public void setLonTitude(Double lonTitude) {
        LonTitude = lonTitude;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
