/*
 * Carries one message string set in the constructor and returned by getMsg.
 */
package com.melmevio.go.listener;

public class OrderListEvent {
    private  String mMsg;
    public OrderListEvent(String msg){
        this.mMsg=msg;
    }
    public String getMsg(){
        return mMsg;
    }
}
