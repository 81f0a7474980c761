/*
 * Groups a background string with a list of ShouyeBean items. The list is stored by reference as
 * given, and either field is null until set.
 */
package com.melmevio.go.bean.shop;

import java.util.List;

public class ChannelBean {

    private String background;
    private List<ShouyeBean> items;

    public String getBackground() {
        return background;
    }

    public List<ShouyeBean> getItems() {
        return items;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setItems(List<ShouyeBean> items) {
        this.items = items;
    }

}
