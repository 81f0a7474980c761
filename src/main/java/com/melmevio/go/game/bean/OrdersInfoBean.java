/*
 * Holds one parsed server response for a single order: an integer code, a tips string, and a data
 * wrapper whose only field, order_info, carries the order's room counts and prices, fees, time
 * strings, payment fields and identifiers. The nesting mirrors the JSON shape, so callers reach a
 * value through getData().getOrder_info().getX(), and each level is null when its key is absent or
 * null in the payload. The snake_case field names are what a name-matching mapper such as Gson
 * pairs with JSON keys, so renaming a field silently leaves it at its default.
 */
package com.melmevio.go.game.bean;

/**
 * 会议室订单详情
 */
public class OrdersInfoBean {
    /**
     * Status code of the response; the activities in this document act on their beans only when
     * this equals 200, and Gson leaves it at 0 when the key is missing.
     */
    private int code;
    /**
     * Null when the response has no data object, so getData() has to be checked before chaining
     * into getOrder_info().
     */
    private DataBean data;
    /**
     * Text that arrives next to code; nothing in this class reads or interprets it.
     */
    private String tips;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getTips() {
        return tips;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Single-key wrapper for the data object, so the JSON path data.order_info maps onto nested
     * types.
     */
    public static class DataBean {
        private OrderInfoBean order_info;

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public void setOrder_info(OrderInfoBean order_info) {
            this.order_info = order_info;
        }

        /**
         * Flat record of one order. Counts, days, ids and status values are ints that default to 0
         * when absent, while prices, fees and all time values are kept as raw strings, so any sum
         * or date comparison needs parsing first.
         */
        public static class OrderInfoBean {

            /**
             * Fee kept as text, like every price field below; no numeric form is stored.
             */
            private String annual_fee;
            private int big_room_num;
            private String big_room_price;
            /**
             * Timestamps such as created_at, deleted_at and updated_at are stored as received; no
             * date type or time zone is applied here.
             */
            private String created_at;
            private int days;
            private String deleted_at;
            private String end_time;
            /**
             * Two identifiers coexist: this integer id and the string uuid at the end; the
             * activities in this document pass uuid strings between screens.
             */
            private int id;
            private String meeting_address;
            private int meeting_fee_num;
            private String meeting_fee_price;
            private String meeting_phone;
            private String meeting_room;
            private String meeting_time;
            /**
             * order_num and platform_order_num are separate strings; nothing here links or checks
             * one against the other.
             */
            private String order_num;
            /**
             * Payment state as a bare int; its values are not defined in this class, so compare
             * against what the server sends.
             */
            private int pay_status;
            private String pay_time;
            private int pay_type;
            private String platform_order_num;
            private int standard_room_num;
            private String standard_room_price;
            private String start_time;
            private int status;
            /**
             * Stored as sent; no method here computes it from the room counts, room prices or
             * meeting fee.
             */
            private String total_fee;
            private String updated_at;
            /**
             * An int here, while the video beans in this package keep user_id as a String, so
             * values cannot move between them without conversion.
             */
            private int user_id;
            private String uuid;

            /**
             * Getters return the stored reference or value directly; no copying or defaults are
             * applied.
             */
            public String getAnnual_fee() {
                return annual_fee;
            }

            public int getBig_room_num() {
                return big_room_num;
            }

            public String getBig_room_price() {
                return big_room_price;
            }

            public String getCreated_at() {
                return created_at;
            }

            public int getDays() {
                return days;
            }

            public String getDeleted_at() {
                return deleted_at;
            }

            public String getEnd_time() {
                return end_time;
            }

            public int getId() {
                return id;
            }

            public String getMeeting_address() {
                return meeting_address;
            }

            public int getMeeting_fee_num() {
                return meeting_fee_num;
            }

            public String getMeeting_fee_price() {
                return meeting_fee_price;
            }

            public String getMeeting_phone() {
                return meeting_phone;
            }

            public String getMeeting_room() {
                return meeting_room;
            }

            public String getMeeting_time() {
                return meeting_time;
            }

            public String getOrder_num() {
                return order_num;
            }

            public int getPay_status() {
                return pay_status;
            }

            public String getPay_time() {
                return pay_time;
            }

            public int getPay_type() {
                return pay_type;
            }

            public String getPlatform_order_num() {
                return platform_order_num;
            }

            public int getStandard_room_num() {
                return standard_room_num;
            }

            public String getStandard_room_price() {
                return standard_room_price;
            }

            public String getStart_time() {
                return start_time;
            }

            public int getStatus() {
                return status;
            }

            public String getTotal_fee() {
                return total_fee;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getUuid() {
                return uuid;
            }

            /**
             * Setters store the argument as given with no validation, so null strings and negative
             * counts are accepted.
             */
            public void setAnnual_fee(String annual_fee) {
                this.annual_fee = annual_fee;
            }

            public void setBig_room_num(int big_room_num) {
                this.big_room_num = big_room_num;
            }

            public void setBig_room_price(String big_room_price) {
                this.big_room_price = big_room_price;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setDays(int days) {
                this.days = days;
            }

            public void setDeleted_at(String deleted_at) {
                this.deleted_at = deleted_at;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMeeting_address(String meeting_address) {
                this.meeting_address = meeting_address;
            }

            public void setMeeting_fee_num(int meeting_fee_num) {
                this.meeting_fee_num = meeting_fee_num;
            }

            public void setMeeting_fee_price(String meeting_fee_price) {
                this.meeting_fee_price = meeting_fee_price;
            }

            public void setMeeting_phone(String meeting_phone) {
                this.meeting_phone = meeting_phone;
            }

            public void setMeeting_room(String meeting_room) {
                this.meeting_room = meeting_room;
            }

            public void setMeeting_time(String meeting_time) {
                this.meeting_time = meeting_time;
            }

            public void setOrder_num(String order_num) {
                this.order_num = order_num;
            }

            public void setPay_status(int pay_status) {
                this.pay_status = pay_status;
            }

            public void setPay_time(String pay_time) {
                this.pay_time = pay_time;
            }

            public void setPay_type(int pay_type) {
                this.pay_type = pay_type;
            }

            public void setPlatform_order_num(String platform_order_num) {
                this.platform_order_num = platform_order_num;
            }

            public void setStandard_room_num(int standard_room_num) {
                this.standard_room_num = standard_room_num;
            }

            public void setStandard_room_price(String standard_room_price) {
                this.standard_room_price = standard_room_price;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTotal_fee(String total_fee) {
                this.total_fee = total_fee;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }
        }
    }
}
