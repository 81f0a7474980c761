/*
 * Holds a reason string and an int type. A new row has type 0, so it counts as unselected until
 * setType(1) is called.
 */
package com.melmevio.go.bean.square;

/**
 * 举报理由的一行，type 1 为选中
 */
public class SquareReportData {

    private String reason;
    private int type;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
