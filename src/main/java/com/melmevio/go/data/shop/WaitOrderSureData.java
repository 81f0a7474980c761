/*
 * Combines shop bean types for address, product, settlement and shop with an address_scheme, an
 * is_free flag and two nested holders for deduction-method data. Accessors read and write single
 * fields only. Nothing here derives totals or checks that the deduction choices agree with is_free
 * or settlement.
 */
package com.melmevio.go.data.shop;

import com.melmevio.go.bean.shop.AddressBean;
import com.melmevio.go.bean.shop.ProductBean;
import com.melmevio.go.bean.shop.SettlementBean;
import com.melmevio.go.bean.shop.ShopBean;

public class WaitOrderSureData {

    /**
     * This is the shop bean package AddressBean, a different type from the nested
     * OrderDetailData.AddressBean.
     */
    private AddressBean address;
    private String address_scheme;
    private DeductionMethodInfosBean deduction_method_infos;
    /**
     * The getter is named isIs_free because the is prefix is added to the field name as written.
     * Unset means false.
     */
    private boolean is_free;
    private OtherDeductionMethodInfosBean other_deduction_method_infos;
    private ProductBean product;
    private SettlementBean settlement;
    private ShopBean shop;

    public AddressBean getAddress() {
        return address;
    }

    public String getAddress_scheme() {
        return address_scheme;
    }

    public DeductionMethodInfosBean getDeduction_method_infos() {
        return deduction_method_infos;
    }

    public OtherDeductionMethodInfosBean getOther_deduction_method_infos() {
        return other_deduction_method_infos;
    }

    public ProductBean getProduct() {
        return product;
    }

    public SettlementBean getSettlement() {
        return settlement;
    }

    public ShopBean getShop() {
        return shop;
    }

    public boolean isIs_free() {
        return is_free;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public void setAddress_scheme(String address_scheme) {
        this.address_scheme = address_scheme;
    }

    public void setDeduction_method_infos(DeductionMethodInfosBean deduction_method_infos) {
        this.deduction_method_infos = deduction_method_infos;
    }

    public void setIs_free(boolean is_free) {
        this.is_free = is_free;
    }

    public void setOther_deduction_method_infos(OtherDeductionMethodInfosBean other_deduction_method_infos) {
        this.other_deduction_method_infos = other_deduction_method_infos;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    public void setSettlement(SettlementBean settlement) {
        this.settlement = settlement;
    }

    public void setShop(ShopBean shop) {
        this.shop = shop;
    }

    /**
     * One deduction_method string paired with a numeric quantity, held as a single object rather
     * than a list.
     */
    public static class DeductionMethodInfosBean {

        private String deduction_method;
        /**
         * A float, so decimal amounts such as 0.1 are held only approximately. The quantity is 0.0
         * until set.
         */
        private float quantity;

        public String getDeduction_method() {
            return deduction_method;
        }

        public float getQuantity() {
            return quantity;
        }

        public void setDeduction_method(String deduction_method) {
            this.deduction_method = deduction_method;
        }

        public void setQuantity(float quantity) {
            this.quantity = quantity;
        }
    }

    /**
     * Holds two selectability flags, qc_can_select and work_score_can_select, both false until
     * set, plus work_score_save_money kept as text. The flags and the money string are not checked
     * against each other.
     */
    public static class OtherDeductionMethodInfosBean {

        private boolean qc_can_select;
        private boolean work_score_can_select;
        private String work_score_save_money;

        public String getWork_score_save_money() {
            return work_score_save_money;
        }

        public boolean isQc_can_select() {
            return qc_can_select;
        }

        public boolean isWork_score_can_select() {
            return work_score_can_select;
        }

        public void setQc_can_select(boolean qc_can_select) {
            this.qc_can_select = qc_can_select;
        }

        public void setWork_score_can_select(boolean work_score_can_select) {
            this.work_score_can_select = work_score_can_select;
        }

        public void setWork_score_save_money(String work_score_save_money) {
            this.work_score_save_money = work_score_save_money;
        }
    }
}
