/*
 * Holds a delivery address as three strings: consignee, infos and receiving_address. Each is
 * stored and returned unchanged by its accessor with no validation, and any unset field reads
 * null.
 */
package com.melmevio.go.bean.shop;

public class AddressBean {

    private String consignee;
    private String infos;
    private String receiving_address;

    public String getConsignee() {
        return consignee;
    }

    public String getInfos() {
        return infos;
    }

    public String getReceiving_address() {
        return receiving_address;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setInfos(String infos) {
        this.infos = infos;
    }

    public void setReceiving_address(String receiving_address) {
        this.receiving_address = receiving_address;
    }
}
