/*
 * Holds one commodity record as a flat bean whose fields mix strings, three booleans, nested bean
 * objects and lists, each exposed by a matching getter and setter with no logic. Three static
 * nested classes, ActivityTagsBean, VipTagsBean (which itself nests TipsAndSchemeBean) and
 * WorkScoreTagsBean, hold the grouped values for activity_tags, vip_tags and work_score_tags.
 * Objects and lists are null and booleans false until set. Setters keep the exact reference passed
 * in, so if the list's owner changes a list after handing it to a setter, this object returns the
 * changed list.
 */
package com.melmevio.go.data.shop;

import com.melmevio.go.bean.shop.CommentsBean;
import com.melmevio.go.bean.shop.GroupsBean;
import com.melmevio.go.bean.shop.ProductsChoiceBean;
import com.melmevio.go.bean.shop.PromotionBean;
import com.melmevio.go.bean.shop.ServiceNoteBean;
import com.melmevio.go.bean.shop.ShareBean;
import com.melmevio.go.bean.shop.ShopBean;
import com.melmevio.go.bean.shop.SloganBean;
import com.melmevio.go.bean.shop.StylesBean;

import java.util.List;

public class CommodityData {

    /**
     * activity_tags shares names with the top-level activity_category, activity_scheme,
     * activity_image and mini_purchase_quantity fields, but the two sets are stored independently
     * and nothing here keeps them equal, so a caller must decide which copy it reads.
     */
    private ActivityTagsBean activity_tags;
    private String activity_category;
    private String activity_image;
    private String activity_lottery_tips;
    private String activity_scheme;
    /**
     * collected, sell_out and user_is_vip are primitive booleans read through is-prefixed getters;
     * when never set they read false, so an absent value cannot be told apart from an explicit
     * false.
     */
    private boolean collected;
    /**
     * comments_count, group_user_size, max_quantity, mini_purchase_quantity and sold_count hold
     * numbers as text, so arithmetic needs parsing first: Integer.parseInt("5") gives 5, while a
     * null or non-numeric value such as "5 pcs" makes it throw NumberFormatException.
     */
    private String comments_count;
    private String comments_scheme;
    private String default_banner;
    private String detail_url;
    private String group_user_size;
    private String max_quantity;
    private String mini_purchase_quantity;
    /**
     * need_to_choose_style is a String rather than a boolean, so code that tests it must compare
     * its text and handle null.
     */
    private String need_to_choose_style;
    private String on_sale;
    /**
     * original_price and price are text; compared as strings, "9" sorts after "10" because '9' is
     * greater than '1', so convert both before ordering or subtracting them.
     */
    private String original_price;
    private String price;
    /**
     * products_for_choice, share, shop and slogan are single nested beans that start null, so each
     * needs a null check before it is dereferenced.
     */
    private ProductsChoiceBean products_for_choice;
    private String rate_good;
    private String resource_type;
    private String resource_uuid;
    private boolean sell_out;
    /**
     * This share is independent of the ShareBean inside work_score_tags, and setting one does not
     * touch the other.
     */
    private ShareBean share;
    private ShopBean shop;
    private String shop_im_chat_scheme;
    private String sku;
    private SloganBean slogan;
    private String sold_count;
    private String style_name;
    private String title;
    private boolean user_is_vip;
    private String uuid;
    private VipTagsBean vip_tags;
    private WorkScoreTagsBean work_score_tags;
    /**
     * All six list fields start null, not empty, so iterating one before its setter has run throws
     * NullPointerException unless the caller checks first.
     */
    private List<String> banners;
    private List<CommentsBean> comments;
    private List<GroupsBean> groups;
    private List<PromotionBean> promotion_infos;
    private List<ServiceNoteBean> service_note;
    private List<StylesBean> styles;

    public String getActivity_category() {
        return activity_category;
    }

    public String getActivity_image() {
        return activity_image;
    }

    public String getActivity_lottery_tips() {
        return activity_lottery_tips;
    }

    public String getActivity_scheme() {
        return activity_scheme;
    }

    public ActivityTagsBean getActivity_tags() {
        return activity_tags;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this object's banners too.
     */
    public List<String> getBanners() {
        return banners;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public String getComments_count() {
        return comments_count;
    }

    public String getComments_scheme() {
        return comments_scheme;
    }

    public String getDefault_banner() {
        return default_banner;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public String getGroup_user_size() {
        return group_user_size;
    }

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public String getMax_quantity() {
        return max_quantity;
    }

    public String getMini_purchase_quantity() {
        return mini_purchase_quantity;
    }

    public String getNeed_to_choose_style() {
        return need_to_choose_style;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getPrice() {
        return price;
    }

    public ProductsChoiceBean getProducts_for_choice() {
        return products_for_choice;
    }

    public List<PromotionBean> getPromotion_infos() {
        return promotion_infos;
    }

    public String getRate_good() {
        return rate_good;
    }

    public String getResource_type() {
        return resource_type;
    }

    public String getResource_uuid() {
        return resource_uuid;
    }

    public List<ServiceNoteBean> getService_note() {
        return service_note;
    }

    public ShareBean getShare() {
        return share;
    }

    public ShopBean getShop() {
        return shop;
    }

    public String getShop_im_chat_scheme() {
        return shop_im_chat_scheme;
    }

    public String getSku() {
        return sku;
    }

    public SloganBean getSlogan() {
        return slogan;
    }

    public String getSold_count() {
        return sold_count;
    }

    public String getStyle_name() {
        return style_name;
    }

    public List<StylesBean> getStyles() {
        return styles;
    }

    public String getTitle() {
        return title;
    }

    public String getUuid() {
        return uuid;
    }

    public VipTagsBean getVip_tags() {
        return vip_tags;
    }

    public WorkScoreTagsBean getWork_score_tags() {
        return work_score_tags;
    }

    public boolean isCollected() {
        return collected;
    }

    /**
     * Despite the is prefix, this returns the on_sale String exactly as stored, which may be null,
     * so compare its text rather than treating it as a flag.
     */
    public String isOn_sale() {
        return on_sale;
    }

    public boolean isSell_out() {
        return sell_out;
    }

    public boolean isUser_is_vip() {
        return user_is_vip;
    }

    public void setActivity_category(String activity_category) {
        this.activity_category = activity_category;
    }

    public void setActivity_image(String activity_image) {
        this.activity_image = activity_image;
    }

    public void setActivity_lottery_tips(String activity_lottery_tips) {
        this.activity_lottery_tips = activity_lottery_tips;
    }

    public void setActivity_scheme(String activity_scheme) {
        this.activity_scheme = activity_scheme;
    }

    public void setActivity_tags(ActivityTagsBean activity_tags) {
        this.activity_tags = activity_tags;
    }

    /**
     * Stores the caller's list reference without copying, so later changes the caller makes to
     * that list show up through getBanners.
     */
    public void setBanners(List<String> banners) {
        this.banners = banners;
    }

    /**
     * Sets the primitive flag; it can be set back to false but never returned to an unset state.
     */
    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public void setComments_count(String comments_count) {
        this.comments_count = comments_count;
    }

    public void setComments_scheme(String comments_scheme) {
        this.comments_scheme = comments_scheme;
    }

    public void setDefault_banner(String default_banner) {
        this.default_banner = default_banner;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setGroup_user_size(String group_user_size) {
        this.group_user_size = group_user_size;
    }

    public void setGroups(List<GroupsBean> groups) {
        this.groups = groups;
    }

    /**
     * Accepts any text, including null or a value that is not a number, and checks no range
     * against mini_purchase_quantity.
     */
    public void setMax_quantity(String max_quantity) {
        this.max_quantity = max_quantity;
    }

    public void setMini_purchase_quantity(String mini_purchase_quantity) {
        this.mini_purchase_quantity = mini_purchase_quantity;
    }

    public void setNeed_to_choose_style(String need_to_choose_style) {
        this.need_to_choose_style = need_to_choose_style;
    }

    /**
     * Takes a String to match the field, so isOn_sale returns exactly what is passed here.
     */
    public void setOn_sale(String on_sale) {
        this.on_sale = on_sale;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    /**
     * No format check is made, so any string, including null, replaces the stored price.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public void setProducts_for_choice(ProductsChoiceBean products_for_choice) {
        this.products_for_choice = products_for_choice;
    }

    public void setPromotion_infos(List<PromotionBean> promotion_infos) {
        this.promotion_infos = promotion_infos;
    }

    public void setRate_good(String rate_good) {
        this.rate_good = rate_good;
    }

    public void setResource_type(String resource_type) {
        this.resource_type = resource_type;
    }

    public void setResource_uuid(String resource_uuid) {
        this.resource_uuid = resource_uuid;
    }

    public void setSell_out(boolean sell_out) {
        this.sell_out = sell_out;
    }

    public void setService_note(List<ServiceNoteBean> service_note) {
        this.service_note = service_note;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setShop(ShopBean shop) {
        this.shop = shop;
    }

    public void setShop_im_chat_scheme(String shop_im_chat_scheme) {
        this.shop_im_chat_scheme = shop_im_chat_scheme;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSlogan(SloganBean slogan) {
        this.slogan = slogan;
    }

    public void setSold_count(String sold_count) {
        this.sold_count = sold_count;
    }

    public void setStyle_name(String style_name) {
        this.style_name = style_name;
    }

    /**
     * Replaces the whole styles list by reference, and the previous list is no longer reachable
     * from this object.
     */
    public void setStyles(List<StylesBean> styles) {
        this.styles = styles;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_is_vip(boolean user_is_vip) {
        this.user_is_vip = user_is_vip;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVip_tags(VipTagsBean vip_tags) {
        this.vip_tags = vip_tags;
    }

    public void setWork_score_tags(WorkScoreTagsBean work_score_tags) {
        this.work_score_tags = work_score_tags;
    }

    /**
     * Static nested bean for the activity_tags field; because it is static it can be created
     * without a CommodityData instance. It holds six strings with plain accessors and has no link
     * back to the outer object's fields of the same names.
     */
    public static class ActivityTagsBean {

        /**
         * guest_lottery_quantity and master_lottery_quantity are counts held as text, so each
         * needs parsing before arithmetic, with the same null and non-numeric failures as the
         * outer quantity fields.
         */
        private String guest_lottery_quantity;
        private String mini_purchase_quantity;
        private String master_lottery_quantity;
        private String activity_category;
        private String activity_scheme;
        private String activity_image;

        public String getActivity_category() {
            return activity_category;
        }

        public String getActivity_image() {
            return activity_image;
        }

        public String getActivity_scheme() {
            return activity_scheme;
        }

        public String getGuest_lottery_quantity() {
            return guest_lottery_quantity;
        }

        public String getMaster_lottery_quantity() {
            return master_lottery_quantity;
        }

        public String getMini_purchase_quantity() {
            return mini_purchase_quantity;
        }

        public void setActivity_category(String activity_category) {
            this.activity_category = activity_category;
        }

        public void setActivity_image(String activity_image) {
            this.activity_image = activity_image;
        }

        public void setActivity_scheme(String activity_scheme) {
            this.activity_scheme = activity_scheme;
        }

        public void setGuest_lottery_quantity(String guest_lottery_quantity) {
            this.guest_lottery_quantity = guest_lottery_quantity;
        }

        public void setMaster_lottery_quantity(String master_lottery_quantity) {
            this.master_lottery_quantity = master_lottery_quantity;
        }

        /**
         * Sets only this nested copy; the outer CommodityData mini_purchase_quantity keeps its own
         * value.
         */
        public void setMini_purchase_quantity(String mini_purchase_quantity) {
            this.mini_purchase_quantity = mini_purchase_quantity;
        }
    }

    /**
     * Static nested bean for vip_tags, holding seven strings and one nested TipsAndSchemeBean; all
     * fields start null, and no accessor derives one value from another.
     */
    public static class VipTagsBean {

        private String background;
        /**
         * balance and vip_price are numbers kept as text, separate from the tips strings stored
         * beside them, and this class never combines the numbers with those strings.
         */
        private String balance;
        private String vip_price;
        private String balance_pre_tips;
        private String balance_suf_tips;
        private String tags;
        private String vip_price_tips;

        /**
         * tips_and_scheme starts null, so reading its tips or scheme requires checking
         * getTips_and_scheme() first.
         */
        private TipsAndSchemeBean tips_and_scheme;

        public String getBackground() {
            return background;
        }

        public String getBalance() {
            return balance;
        }

        public String getBalance_pre_tips() {
            return balance_pre_tips;
        }

        public String getBalance_suf_tips() {
            return balance_suf_tips;
        }

        public String getTags() {
            return tags;
        }

        public TipsAndSchemeBean getTips_and_scheme() {
            return tips_and_scheme;
        }

        public String getVip_price() {
            return vip_price;
        }

        public String getVip_price_tips() {
            return vip_price_tips;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setBalance_pre_tips(String balance_pre_tips) {
            this.balance_pre_tips = balance_pre_tips;
        }

        public void setBalance_suf_tips(String balance_suf_tips) {
            this.balance_suf_tips = balance_suf_tips;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setTips_and_scheme(TipsAndSchemeBean tips_and_scheme) {
            this.tips_and_scheme = tips_and_scheme;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        public void setVip_price_tips(String vip_price_tips) {
            this.vip_price_tips = vip_price_tips;
        }

        /**
         * Static nested pair of strings, tips and scheme, with no relation enforced between them,
         * so either may be null on its own.
         */
        public static class TipsAndSchemeBean {

            private String tips;
            private String scheme;

            public String getScheme() {
                return scheme;
            }

            public String getTips() {
                return tips;
            }

            public void setScheme(String scheme) {
                this.scheme = scheme;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }
        }
    }

    /**
     * Static nested bean for work_score_tags, holding seven strings and its own ShareBean; like
     * the other nested beans it carries no logic and no reference to the enclosing CommodityData.
     */
    public static class WorkScoreTagsBean {

        private String background;
        /**
         * work_score and deductible are held as text, so any calculation between them needs both
         * to be non-null and parsed first.
         */
        private String work_score;
        private String deductible;
        private String work_score_pre_tips;
        private String work_score_suf_tips;
        private String deductible_tips;
        private String tags;
        private ShareBean share;

        public String getBackground() {
            return background;
        }

        public String getDeductible() {
            return deductible;
        }

        public String getDeductible_tips() {
            return deductible_tips;
        }

        public ShareBean getShare() {
            return share;
        }

        public String getTags() {
            return tags;
        }

        public String getWork_score() {
            return work_score;
        }

        public String getWork_score_pre_tips() {
            return work_score_pre_tips;
        }

        public String getWork_score_suf_tips() {
            return work_score_suf_tips;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setDeductible(String deductible) {
            this.deductible = deductible;
        }

        public void setDeductible_tips(String deductible_tips) {
            this.deductible_tips = deductible_tips;
        }

        /**
         * Replaces only this nested share; CommodityData.getShare() is unaffected.
         */
        public void setShare(ShareBean share) {
            this.share = share;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setWork_score(String work_score) {
            this.work_score = work_score;
        }

        public void setWork_score_pre_tips(String work_score_pre_tips) {
            this.work_score_pre_tips = work_score_pre_tips;
        }

        public void setWork_score_suf_tips(String work_score_suf_tips) {
            this.work_score_suf_tips = work_score_suf_tips;
        }
    }
}
