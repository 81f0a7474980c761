/*
 * Groups the data of one order into a top-level object. Nested holders cover the address, express,
 * fight_group and other_infos entries, and shop bean types cover the items and the
 * inviting-friends share. Nothing is computed: every accessor reads or writes one field directly,
 * so the object is only as complete as the code that fills it. Reference fields start as null and
 * the three booleans start as false, so callers reading a fresh instance must handle both. Lists
 * are stored and returned by reference, with no copying in either direction.
 */
package com.melmevio.go.data.shop;

import com.melmevio.go.bean.shop.OrderItemsBean;

import java.util.List;

public class OrderDetailData {

    /**
     * Uses the nested OrderDetailData.AddressBean, not the shop bean package AddressBean that
     * WaitOrderSureData imports.
     */
    private AddressBean address;
    private String buy_again_scheme;
    /**
     * Read through isCan_be_hasten. It is false both when unset and when explicitly cleared, so
     * the two cases cannot be told apart.
     */
    private boolean can_be_hasten;
    private boolean confirmable;
    private ExpressBean express;
    private FightGroupBean fight_group;
    private String im_user_scheme;
    /**
     * Declared by fully qualified name because it is the shop bean ShareBean, a different type
     * from the nested FightGroupBean.ShareBean held by fight_group.share. Values of one cannot be
     * assigned to the other.
     */
    private com.melmevio.go.bean.shop.ShareBean inviting_friends_info;
    /**
     * Items use the shop bean package's OrderItemsBean. The list is kept as passed, so it may be
     * null or empty, and those two cases differ.
     */
    private List<OrderItemsBean> order_items;
    private List<OtherInfosBean> other_infos;
    private String pay_center_scheme;
    /**
     * Stored as text, not as a number or duration, so any countdown logic must parse it itself.
     * The format is whatever the setter received.
     */
    private String pay_remaining_time;
    private boolean removeable;
    private String resource_type;
    private String resource_uuid;
    private String service_scheme;
    private String status;
    private String status_image;
    private String status_tips;
    private String to_evaluate_scheme;
    private String to_refund_scheme;
    /**
     * A String rather than a numeric type, so no rounding or arithmetic happens here. Callers
     * comparing or summing fees must parse it.
     */
    private String total_fee;

    public AddressBean getAddress() {
        return address;
    }

    public String getBuy_again_scheme() {
        return buy_again_scheme;
    }

    public ExpressBean getExpress() {
        return express;
    }

    public FightGroupBean getFight_group() {
        return fight_group;
    }

    public String getIm_user_scheme() {
        return im_user_scheme;
    }

    public com.melmevio.go.bean.shop.ShareBean getInviting_friends_info() {
        return inviting_friends_info;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this object's items.
     */
    public List<OrderItemsBean> getOrder_items() {
        return order_items;
    }

    public List<OtherInfosBean> getOther_infos() {
        return other_infos;
    }

    public String getPay_center_scheme() {
        return pay_center_scheme;
    }

    public String getPay_remaining_time() {
        return pay_remaining_time;
    }

    public String getResource_type() {
        return resource_type;
    }

    public String getResource_uuid() {
        return resource_uuid;
    }

    public String getService_scheme() {
        return service_scheme;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_image() {
        return status_image;
    }

    public String getStatus_tips() {
        return status_tips;
    }

    public String getTo_evaluate_scheme() {
        return to_evaluate_scheme;
    }

    public String getTo_refund_scheme() {
        return to_refund_scheme;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    /**
     * Boolean getters use the is prefix with the field name kept as written, giving
     * isCan_be_hasten, isConfirmable and isRemoveable.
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

    public void setAddress(AddressBean address) {
        this.address = address;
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

    public void setExpress(ExpressBean express) {
        this.express = express;
    }

    public void setFight_group(FightGroupBean fight_group) {
        this.fight_group = fight_group;
    }

    public void setIm_user_scheme(String im_user_scheme) {
        this.im_user_scheme = im_user_scheme;
    }

    public void setInviting_friends_info(com.melmevio.go.bean.shop.ShareBean inviting_friends_info) {
        this.inviting_friends_info = inviting_friends_info;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up in
     * getOrder_items.
     */
    public void setOrder_items(List<OrderItemsBean> order_items) {
        this.order_items = order_items;
    }

    public void setOther_infos(List<OtherInfosBean> other_infos) {
        this.other_infos = other_infos;
    }

    public void setPay_center_scheme(String pay_center_scheme) {
        this.pay_center_scheme = pay_center_scheme;
    }

    public void setPay_remaining_time(String pay_remaining_time) {
        this.pay_remaining_time = pay_remaining_time;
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

    public void setService_scheme(String service_scheme) {
        this.service_scheme = service_scheme;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_image(String status_image) {
        this.status_image = status_image;
    }

    public void setStatus_tips(String status_tips) {
        this.status_tips = status_tips;
    }

    public void setTo_evaluate_scheme(String to_evaluate_scheme) {
        this.to_evaluate_scheme = to_evaluate_scheme;
    }

    public void setTo_refund_scheme(String to_refund_scheme) {
        this.to_refund_scheme = to_refund_scheme;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    /**
     * Holds consignee, mobile and receiving_address strings. It has no constructor logic, so all
     * three are null until set.
     */
    public static class AddressBean {

        private String consignee;
        private String mobile;
        private String receiving_address;

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getReceiving_address() {
            return receiving_address;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setReceiving_address(String receiving_address) {
            this.receiving_address = receiving_address;
        }
    }

    /**
     * Five strings, including express_at kept as raw text and express_scheme. None are parsed or
     * validated here.
     */
    public static class ExpressBean {

        private String express_at;
        private String express_company;
        private String express_info;
        private String express_number;
        private String express_scheme;

        public String getExpress_at() {
            return express_at;
        }

        public String getExpress_company() {
            return express_company;
        }

        public String getExpress_info() {
            return express_info;
        }

        public String getExpress_number() {
            return express_number;
        }

        public String getExpress_scheme() {
            return express_scheme;
        }

        public void setExpress_at(String express_at) {
            this.express_at = express_at;
        }

        public void setExpress_company(String express_company) {
            this.express_company = express_company;
        }

        public void setExpress_info(String express_info) {
            this.express_info = express_info;
        }

        public void setExpress_number(String express_number) {
            this.express_number = express_number;
        }

        public void setExpress_scheme(String express_scheme) {
            this.express_scheme = express_scheme;
        }
    }

    /**
     * Holds fight_group text, a remaining-time string, a nested ShareBean and a list of
     * user_headers strings. This share value is independent of the outer inviting_friends_info.
     */
    public static class FightGroupBean {

        private String fight_group_info;
        private String fight_group_remaining_time;
        private ShareBean share;
        /**
         * A list of plain strings whose contents the class does not interpret. The reference is
         * stored and returned without copying.
         */
        private List<String> user_headers;

        public String getFight_group_info() {
            return fight_group_info;
        }

        public String getFight_group_remaining_time() {
            return fight_group_remaining_time;
        }

        public ShareBean getShare() {
            return share;
        }

        public List<String> getUser_headers() {
            return user_headers;
        }

        public void setFight_group_info(String fight_group_info) {
            this.fight_group_info = fight_group_info;
        }

        public void setFight_group_remaining_time(String fight_group_remaining_time) {
            this.fight_group_remaining_time = fight_group_remaining_time;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        public void setUser_headers(List<String> user_headers) {
            this.user_headers = user_headers;
        }

        /**
         * Four strings: description, image, title and url. Inside FightGroupBean the simple name
         * ShareBean resolves to this nested class, not the shop bean ShareBean.
         */
        public static class ShareBean {

            private String description;
            private String image;
            private String title;
            private String url;

            public String getDescription() {
                return description;
            }

            public String getImage() {
                return image;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * One title and content pair. other_infos keeps these in a list, so their order and any
     * duplicates are whatever the setter was given.
     */
    public static class OtherInfosBean {

        private String content;
        private String title;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
