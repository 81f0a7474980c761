/*
 * Holds a block made of a background, a scheme and two tip strings plus a list of ShouyeBean
 * entries, all returned exactly as set.
 */
package com.melmevio.go.bean.shop;

import java.util.List;

public class VIPinfoBean {

    private String background;
    private String scheme;
    private String tips;
    private String title_tips;
    /**
     * setSection stores the list reference as given, so the caller and this object share one list.
     * It reads null until set.
     */
    private List<ShouyeBean> section;

    public String getBackground() {
        return background;
    }

    public String getScheme() {
        return scheme;
    }

    public List<ShouyeBean> getSection() {
        return section;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle_tips() {
        return title_tips;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setSection(List<ShouyeBean> section) {
        this.section = section;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle_tips(String title_tips) {
        this.title_tips = title_tips;
    }
}
