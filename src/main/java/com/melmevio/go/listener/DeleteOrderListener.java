/*
 * Callback that passes a position index and an order ID string.
 */
package com.melmevio.go.listener;

public interface DeleteOrderListener {

    void DeleteOrder(int pos,String order_id);
}
