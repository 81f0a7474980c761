/*
 * Callback that passes only an order ID string, with no position index.
 */
package com.melmevio.go.listener;

//参加拼底
public interface JoinFightListener {

    void JoinFight(String order_id);
}
