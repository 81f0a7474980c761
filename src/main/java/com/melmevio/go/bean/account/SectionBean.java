/*
 * Serializable menu-section holder that extends BaseBean with icon, name, scheme and a dot_display
 * flag defaulting to false. It has the same four fields as PersonCenterBean.SectionBeanX, but it
 * keeps the no-argument constructor and is filled through setters.
 */
package com.melmevio.go.bean.account;

import com.melmevio.go.bean.BaseBean;

import java.io.Serializable;

public class SectionBean extends BaseBean implements Serializable {
    private String icon;
    private String name;
    private String scheme;
    private boolean dot_display;


    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getScheme() {
        return scheme;
    }

    public boolean isDot_display() {
        return dot_display;
    }


    public void setDot_display(boolean dot_display) {
        this.dot_display = dot_display;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
