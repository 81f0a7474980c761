/*
 * Holds a reply for a form: data carries a title, a hotel_address, an int role and two lists,
 * annual_fee and room. Both list element classes have the same six fields with the same types, yet
 * they are distinct nested classes. In the sample, annual_fee entries have type 1 and room_type 0,
 * while room entries have type 0 and room_type from 1 to 3, so the two lists differ in these
 * values.
 */
package com.melmevio.go.game.bean;

import java.util.List;

public class FillInBean {
    /**
     * code : 200
     * data : {"annual_fee":[{"cost":"111","name":"测试会员","room_type":0,"stock_room_num":111,"type":1,"uuid":"5cbabae59ef06"},{"cost":"22222","name":"钻石会员","room_type":0,"stock_room_num":222,"type":1,"uuid":"5cbabae5a21b5"},{"cost":"3333","name":"白金会员","room_type":0,"stock_room_num":3333,"type":1,"uuid":"5cbabae5a39d0"}],"hotel_address":"","room":[{"cost":111111,"name":"雅致大床房","room_type":2,"stock_room_num":100,"type":0,"uuid":"5cba678ccf85c"},{"cost":2222,"name":"高级大床房","room_type":3,"stock_room_num":1111,"type":0,"uuid":"5cba67b48404d"},{"cost":3333,"name":"商务间","room_type":1,"stock_room_num":2222,"type":0,"uuid":"5cba6822cb7df"}],"title":"","role":1}
     * tips : 获取成功
     */

    private int code;
    /**
     * Null until set; every list and scalar below is reached through it.
     */
    private DataBean data;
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

    public static class DataBean {
        /**
         * annual_fee : [{"cost":"111","name":"测试会员","room_type":0,"stock_room_num":111,"type":1,"uuid":"5cbabae59ef06"},{"cost":"22222","name":"钻石会员","room_type":0,"stock_room_num":222,"type":1,"uuid":"5cbabae5a21b5"},{"cost":"3333","name":"白金会员","room_type":0,"stock_room_num":3333,"type":1,"uuid":"5cbabae5a39d0"}]
         * hotel_address :
         * room : [{"cost":111111,"name":"雅致大床房","room_type":2,"stock_room_num":100,"type":0,"uuid":"5cba678ccf85c"},{"cost":2222,"name":"高级大床房","room_type":3,"stock_room_num":1111,"type":0,"uuid":"5cba67b48404d"},{"cost":3333,"name":"商务间","room_type":1,"stock_room_num":2222,"type":0,"uuid":"5cba6822cb7df"}]
         * title :
         * role : 1
         */

        private String hotel_address;
        /**
         * Empty in the sample, as is hotel_address, so expect empty strings, not only null.
         */
        private String title;
        /**
         * Primitive int: 0 when never set and 1 in the sample; its meaning is not defined here.
         */
        private int role;
        /**
         * Stays null if never set; the sample has three entries.
         */
        private List<AnnualFeeBean> annual_fee;
        /**
         * Stays null if never set; the sample also has three entries here.
         */
        private List<RoomBean> room;

        public String getHotel_address() {
            return hotel_address;
        }

        public String getTitle() {
            return title;
        }

        public int getRole() {
            return role;
        }

        public List<AnnualFeeBean> getAnnual_fee() {
            return annual_fee;
        }

        public List<RoomBean> getRoom() {
            return room;
        }

        public void setHotel_address(String hotel_address) {
            this.hotel_address = hotel_address;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public void setAnnual_fee(List<AnnualFeeBean> annual_fee) {
            this.annual_fee = annual_fee;
        }

        public void setRoom(List<RoomBean> room) {
            this.room = room;
        }

        /**
         * One annual_fee entry; its fields match RoomBean one for one.
         */
        public static class AnnualFeeBean {
            /**
             * cost : 111
             * name : 测试会员
             * room_type : 0
             * stock_room_num : 111
             * type : 1
             * uuid : 5cbabae59ef06
             */

            private String cost;
            private String name;
            /**
             * 0 for every annual_fee entry in the sample.
             */
            private int room_type;
            /**
             * A primitive int, so 0 when never set; 111 in the first sample entry.
             */
            private int stock_room_num;
            private int type;
            private String uuid;

            /**
             * cost is a String. The annual_fee sample sends it quoted, for example "111", so
             * arithmetic needs an explicit step such as Integer.parseInt("111") giving 111, which
             * throws on non-numeric text.
             */
            public String getCost() {
                return cost;
            }

            public String getName() {
                return name;
            }

            public int getRoom_type() {
                return room_type;
            }

            public int getStock_room_num() {
                return stock_room_num;
            }

            public int getType() {
                return type;
            }

            public String getUuid() {
                return uuid;
            }

            public void setCost(String cost) {
                this.cost = cost;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRoom_type(int room_type) {
                this.room_type = room_type;
            }

            public void setStock_room_num(int stock_room_num) {
                this.stock_room_num = stock_room_num;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }
        }

        /**
         * One room entry, with the same six fields as AnnualFeeBean.
         */
        public static class RoomBean {
            /**
             * cost : 111111
             * name : 雅致大床房
             * room_type : 2
             * stock_room_num : 100
             * type : 0
             * uuid : 5cba678ccf85c
             */

            private String cost;
            private String name;
            /**
             * Varies per entry in the sample, with values 2, 3 and 1.
             */
            private int room_type;
            /**
             * Stock count as an int, for example 100 in the first sample entry.
             */
            private int stock_room_num;
            /**
             * 0 for every room entry in the sample.
             */
            private int type;
            private String uuid;

            /**
             * The room sample sends cost as a bare number, for example 111111. Filling this String
             * field therefore relies on the converter accepting a number as text, and callers must
             * still parse it before arithmetic.
             */
            public String getCost() {
                return cost;
            }

            public String getName() {
                return name;
            }

            public int getRoom_type() {
                return room_type;
            }

            public int getStock_room_num() {
                return stock_room_num;
            }

            public int getType() {
                return type;
            }

            public String getUuid() {
                return uuid;
            }

            public void setCost(String cost) {
                this.cost = cost;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRoom_type(int room_type) {
                this.room_type = room_type;
            }

            public void setStock_room_num(int stock_room_num) {
                this.stock_room_num = stock_room_num;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }
        }
    }
}
