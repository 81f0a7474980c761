/*
 * Callback that passes a position index and an order ID string.
 */
package com.melmevio.go.listener;

public interface SureGetOrderListener {

    void SureGetOrder(int pos,String order_id);
}
