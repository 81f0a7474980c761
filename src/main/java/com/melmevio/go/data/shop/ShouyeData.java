/*
 * Gathers a banner list of ShouyeBean, a ChannelBean, a RecommendBean, a list of SectionsBean, a
 * search_key and three pop_up strings. Each accessor passes one field straight through with no
 * defaults, so any part not set stays null.
 */
package com.melmevio.go.data.shop;

import com.melmevio.go.bean.shop.ChannelBean;
import com.melmevio.go.bean.shop.RecommendBean;
import com.melmevio.go.bean.shop.SectionsBean;
import com.melmevio.go.bean.shop.ShouyeBean;

import java.util.List;

public class ShouyeData {
    private List<ShouyeBean> banners;
    /**
     * One ChannelBean object, not a list like banners and sections.
     */
    private ChannelBean channels;
    /**
     * The three pop_up fields are independent strings. Nothing here requires them to be set
     * together, so a caller may find an image without a scheme or url.
     */
    private String pop_up_image;
    private String pop_up_scheme;
    private String pop_up_url;
    private RecommendBean recommend;
    private String search_key;
    private List<SectionsBean> sections;

    public List<ShouyeBean> getBanners() {
        return banners;
    }

    public ChannelBean getChannels() {
        return channels;
    }

    public String getPop_up_image() {
        return pop_up_image;
    }

    public String getPop_up_scheme() {
        return pop_up_scheme;
    }

    public String getPop_up_url() {
        return pop_up_url;
    }

    public RecommendBean getRecommend() {
        return recommend;
    }

    public String getSearch_key() {
        return search_key;
    }

    public List<SectionsBean> getSections() {
        return sections;
    }

    public void setBanners(List<ShouyeBean> banners) {
        this.banners = banners;
    }

    public void setChannels(ChannelBean channels) {
        this.channels = channels;
    }

    public void setPop_up_image(String pop_up_image) {
        this.pop_up_image = pop_up_image;
    }

    public void setPop_up_scheme(String pop_up_scheme) {
        this.pop_up_scheme = pop_up_scheme;
    }

    public void setPop_up_url(String pop_up_url) {
        this.pop_up_url = pop_up_url;
    }

    public void setRecommend(RecommendBean recommend) {
        this.recommend = recommend;
    }

    public void setSearch_key(String search_key) {
        this.search_key = search_key;
    }

    public void setSections(List<SectionsBean> sections) {
        this.sections = sections;
    }
}
