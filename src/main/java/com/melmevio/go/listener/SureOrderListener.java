/*
 * Two callbacks: one takes longitude then latitude as strings, the other an order number string.
 */
package com.melmevio.go.listener;

public interface SureOrderListener {

    void surOrder(String starLongitudePoint, String starLatitudePoint);
    void dismissDialogRefresh(String orderNum);
}
