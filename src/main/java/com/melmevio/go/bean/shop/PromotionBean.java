/*
 * Holds three strings, label, desc and scheme, with plain getters and setters and no logic. Each
 * field stays null until it is set.
 */
package com.melmevio.go.bean.shop;

public class PromotionBean {

    private String label;
    private String desc;
    private String scheme;

    public String getLabel() {
        return label;
    }

    public String getDesc() {
        return desc;
    }

    public String getScheme() {
        return scheme;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
