/*
 * Holds one order entry as plain data: order-level flags, amount and link strings, the shop the
 * order belongs to and the products in it. No method computes anything. Each getter returns its
 * field as stored and each setter overwrites it without checks, so a caller may fill and read the
 * object in any order. The nested ShopBean and ProductBean classes describe the shop and product
 * parts of an order. Inside this class they take precedence over the package-level classes with
 * the same simple names.
 */
package com.melmevio.go.bean.shop;

import java.util.List;

public class OrderListBean {

    /**
     * Every field holds its Java default until a setter runs: each String and object field is null
     * and each boolean is false, so readers must treat null as unset.
     */
    private String buy_again_scheme;
    private boolean can_be_hasten;
    private boolean confirmable;
    private ShareBean inviting_friends_info;
    private String look_logistics_scheme;
    /**
     * The amount is kept as text, so no parsing, rounding or arithmetic happens here; whatever
     * string is set is returned unchanged, including null or a non-numeric value.
     */
    private String pay_amount;
    private String pay_center_scheme;
    private boolean removeable;
    private String resource_type;
    private String resource_uuid;
    private String scheme;
    /**
     * This resolves to the nested OrderListBean.ShopBean declared below, not the top-level
     * ShopBean of this package, because a member class shadows a same-named package class; the two
     * types are not assignable to each other.
     */
    private ShopBean shop;
    private String status;
    private String to_evaluate_scheme;
    private String uuid;
    /**
     * This is likewise the nested OrderListBean.ProductBean, so items of the top-level ProductBean
     * cannot be put into this list. The list is null until setProducts runs.
     */
    private List<ProductBean> products;

    public String getBuy_again_scheme() {
        return buy_again_scheme;
    }

    public ShareBean getInviting_friends_info() {
        return inviting_friends_info;
    }

    public String getLook_logistics_scheme() {
        return look_logistics_scheme;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getPay_center_scheme() {
        return pay_center_scheme;
    }

    public List<ProductBean> getProducts() {
        return products;
    }

    public String getResource_type() {
        return resource_type;
    }

    public String getResource_uuid() {
        return resource_uuid;
    }

    public String getScheme() {
        return scheme;
    }

    public ShopBean getShop() {
        return shop;
    }

    public String getStatus() {
        return status;
    }

    public String getTo_evaluate_scheme() {
        return to_evaluate_scheme;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Boolean getters use the is prefix, so bean-style tools see these properties as
     * can_be_hasten, confirmable and removeable.
     */
    public boolean isCan_be_hasten() {
        return can_be_hasten;
    }

    public boolean isConfirmable() {
        return confirmable;
    }

    public boolean isRemoveable() {
        return removeable;
    }

    public void setBuy_again_scheme(String buy_again_scheme) {
        this.buy_again_scheme = buy_again_scheme;
    }

    public void setCan_be_hasten(boolean can_be_hasten) {
        this.can_be_hasten = can_be_hasten;
    }

    public void setConfirmable(boolean confirmable) {
        this.confirmable = confirmable;
    }

    public void setInviting_friends_info(ShareBean inviting_friends_info) {
        this.inviting_friends_info = inviting_friends_info;
    }

    public void setLook_logistics_scheme(String look_logistics_scheme) {
        this.look_logistics_scheme = look_logistics_scheme;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public void setPay_center_scheme(String pay_center_scheme) {
        this.pay_center_scheme = pay_center_scheme;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getProducts and the reverse.
     */
    public void setProducts(List<ProductBean> products) {
        this.products = products;
    }

    public void setRemoveable(boolean removeable) {
        this.removeable = removeable;
    }

    public void setResource_type(String resource_type) {
        this.resource_type = resource_type;
    }

    public void setResource_uuid(String resource_uuid) {
        this.resource_uuid = resource_uuid;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setShop(ShopBean shop) {
        this.shop = shop;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTo_evaluate_scheme(String to_evaluate_scheme) {
        this.to_evaluate_scheme = to_evaluate_scheme;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Shop summary attached to an order, with only logo, name and scheme fields. It is static, so
     * it can be created without an enclosing OrderListBean.
     */
    public static class ShopBean {

        private String logo;
        private String name;
        private String scheme;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getScheme() {
            return scheme;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }
    }

    /**
     * Product line inside an order. Unlike the top-level ProductBean it has a scheme field and
     * lacks max_quantity and quantity, so the amount is carried only as the quantity_str text.
     */
    public static class ProductBean {

        private String activity_category;
        private String activity_image;
        private String activity_tags;
        private String image;
        private String price;
        private String quantity_str;
        private String scheme;
        private String style_name;
        private String title;

        public String getActivity_category() {
            return activity_category;
        }

        public String getActivity_image() {
            return activity_image;
        }

        public String getActivity_tags() {
            return activity_tags;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public String getQuantity_str() {
            return quantity_str;
        }

        public String getScheme() {
            return scheme;
        }

        public String getStyle_name() {
            return style_name;
        }

        public String getTitle() {
            return title;
        }

        public void setActivity_category(String activity_category) {
            this.activity_category = activity_category;
        }

        public void setActivity_image(String activity_image) {
            this.activity_image = activity_image;
        }

        public void setActivity_tags(String activity_tags) {
            this.activity_tags = activity_tags;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setQuantity_str(String quantity_str) {
            this.quantity_str = quantity_str;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public void setStyle_name(String style_name) {
            this.style_name = style_name;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
