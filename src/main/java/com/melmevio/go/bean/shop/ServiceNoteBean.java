/*
 * Holds label, desc and an icon string, with plain getters and setters and no checks. Each field
 * stays null until it is set.
 */
package com.melmevio.go.bean.shop;

public class ServiceNoteBean {

    private String label;
    private String desc;
    private String icon;

    public String getLabel() {
        return label;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
