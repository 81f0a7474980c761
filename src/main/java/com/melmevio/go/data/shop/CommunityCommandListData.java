/*
 * Holds five strings, one ShouyeBean and three lists of ShouyeBean, all exposed through plain
 * getters and setters. Every bean-typed field, single or in a list, uses the same ShouyeBean type,
 * so the field a value is read from decides its role, not its class.
 */
package com.melmevio.go.data.shop;

import com.melmevio.go.bean.shop.ShouyeBean;

import java.util.List;

public class CommunityCommandListData {

    private String title_tips;
    /**
     * is_vip is text, unlike the boolean user_is_vip in CommodityData, so a caller must compare
     * its string value and treat null as a separate case.
     */
    private String is_vip;
    private String background;
    private String tips;
    private String user_image;
    private ShouyeBean become_vip_button;
    /**
     * The three lists start null, and the setters store the caller's list without copying, so a
     * list changed after setSection or setStyles changes this object too.
     */
    private List<ShouyeBean> account_infos;
    private List<ShouyeBean> section;
    private List<ShouyeBean> styles;

    public List<ShouyeBean> getAccount_infos() {
        return account_infos;
    }

    public String getBackground() {
        return background;
    }

    public ShouyeBean getBecome_vip_button() {
        return become_vip_button;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public List<ShouyeBean> getSection() {
        return section;
    }

    public List<ShouyeBean> getStyles() {
        return styles;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle_tips() {
        return title_tips;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setAccount_infos(List<ShouyeBean> account_infos) {
        this.account_infos = account_infos;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setBecome_vip_button(ShouyeBean become_vip_button) {
        this.become_vip_button = become_vip_button;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public void setSection(List<ShouyeBean> section) {
        this.section = section;
    }

    public void setStyles(List<ShouyeBean> styles) {
        this.styles = styles;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle_tips(String title_tips) {
        this.title_tips = title_tips;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }
}
