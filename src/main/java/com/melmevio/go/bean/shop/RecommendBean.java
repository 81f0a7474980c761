/*
 * Groups a title bar with a list of items, both of type ShouyeBean, so the header and the entries
 * share one shape. Both start as null.
 */
package com.melmevio.go.bean.shop;

import java.util.List;

public class RecommendBean {

    private ShouyeBean title_bar;
    private List<ShouyeBean> items;

    public List<ShouyeBean> getItems() {
        return items;
    }

    public ShouyeBean getTitle_bar() {
        return title_bar;
    }

    public void setItems(List<ShouyeBean> items) {
        this.items = items;
    }

    public void setTitle_bar(ShouyeBean title_bar) {
        this.title_bar = title_bar;
    }

}
