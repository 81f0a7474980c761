/*
 * Holds a settlement summary: a pay amount and a pay scheme as strings, plus a list of label and
 * description pairs.
 */
package com.melmevio.go.bean.shop;

import java.util.List;

public class SettlementBean {

    private String pay_amount;
    private String pay_scheme;
    private List<InfosBean> infos;

    public List<InfosBean> getInfos() {
        return infos;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getPay_scheme() {
        return pay_scheme;
    }

    public void setInfos(List<InfosBean> infos) {
        this.infos = infos;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public void setPay_scheme(String pay_scheme) {
        this.pay_scheme = pay_scheme;
    }

    /**
     * Each entry holds only a label string and a desc string. The infos list keeps whatever order
     * the caller set, since nothing here sorts or filters it.
     */
    public static class InfosBean {

        private String desc;
        private String label;

        public String getDesc() {
            return desc;
        }

        public String getLabel() {
            return label;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
