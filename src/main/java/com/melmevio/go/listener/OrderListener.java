/*
 * Four order callbacks; three take a position and an order ID, while share takes only a position.
 */
package com.melmevio.go.listener;

public interface OrderListener {

    void deleteOrder(int pos,String order_id);

    void confirmOrder(int pos,String order_id);

    void shareOrder(int pos);// 分享

    void hastenOrder(int pos,String order_id);
}
