/*
 * Callback that passes a position index together with an order ID string.
 */
package com.melmevio.go.listener;

public interface GoPinListener {

    void goPin(int position,String order_id);
}
