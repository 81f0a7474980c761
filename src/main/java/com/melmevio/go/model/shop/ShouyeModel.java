/*
 * Holds one home or search list row as plain fields with a getter and setter for each, apart from
 * bannerList, which only has a setter. There is no logic: type starts at 0 and every reference
 * starts as null. The getters hand back the stored references themselves, not copies.
 */
package com.melmevio.go.model.shop;

import com.melmevio.go.bean.shop.ChannelBean;
import com.melmevio.go.bean.shop.SectionsBean;
import com.melmevio.go.bean.shop.ShouyeBean;

import java.util.List;

/**
 * 首页/搜索列表的一行，type 见 MultiGridRecycleAdapter：0 轮播，1 频道，2 三列 section，3 网页，
 * 4 推荐标题，5 商品，6 没有更多，7 四列 section
 */
public class ShouyeModel {

    /**
     * Defaults to 0, which the table above maps to the banner row, so a row whose type was never
     * set reads as a banner.
     */
    private int type;
    private List<ShouyeBean> bannerList;
    /**
     * A list reference stored as given; changing the list after setting it also changes what this
     * row returns.
     */
    private List<String> bannersScheme;
    private String search_key;
    /**
     * Object-typed parts such as channels, sections and the two ShouyeBean fields stay null unless
     * the code that builds the row sets them.
     */
    private ChannelBean channels;
    private SectionsBean sections;
    private ShouyeBean recommendTitleBar;
    private ShouyeBean recommendBean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBannerList(List<ShouyeBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<String> getBannersScheme() {
        return bannersScheme;
    }

    public void setBannersScheme(List<String> bannersScheme) {
        this.bannersScheme = bannersScheme;
    }

    public String getSearch_key() {
        return search_key;
    }

    public void setSearch_key(String search_key) {
        this.search_key = search_key;
    }

    public ChannelBean getChannels() {
        return channels;
    }

    public void setChannels(ChannelBean channels) {
        this.channels = channels;
    }

    public SectionsBean getSections() {
        return sections;
    }

    public void setSections(SectionsBean sections) {
        this.sections = sections;
    }

    public ShouyeBean getRecommendTitleBar() {
        return recommendTitleBar;
    }

    public void setRecommendTitleBar(ShouyeBean recommendTitleBar) {
        this.recommendTitleBar = recommendTitleBar;
    }

    public ShouyeBean getRecommendBean() {
        return recommendBean;
    }

    public void setRecommendBean(ShouyeBean recommendBean) {
        this.recommendBean = recommendBean;
    }
}
