/*
 * Describes one section as a style string, a title bar, a list of ShouyeBean items, a url and an
 * activity scheme, plus an int height and width. The class only stores what its setters supply and
 * returns it unchanged.
 */
package com.melmevio.go.bean.shop;

import java.util.List;

public class SectionsBean {

    private String activity_scheme;
    /**
     * hight and width are ints that default to 0, so an unset size cannot be told apart from a
     * real zero. Nothing here ties them to url or checks that they are positive.
     */
    private int hight;
    private String style;
    private ShouyeBean title_bar;
    private String url;
    private int width;
    private List<ShouyeBean> items;

    public String getActivity_scheme() {
        return activity_scheme;
    }

    public int getHight() {
        return hight;
    }

    public List<ShouyeBean> getItems() {
        return items;
    }

    public String getStyle() {
        return style;
    }

    public ShouyeBean getTitle_bar() {
        return title_bar;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public void setActivity_scheme(String activity_scheme) {
        this.activity_scheme = activity_scheme;
    }

    public void setHight(int hight) {
        this.hight = hight;
    }

    public void setItems(List<ShouyeBean> items) {
        this.items = items;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTitle_bar(ShouyeBean title_bar) {
        this.title_bar = title_bar;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
