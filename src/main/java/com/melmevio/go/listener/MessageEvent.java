/*
 * Holds one message string fixed at construction, read back through getMsg.
 */
package com.melmevio.go.listener;

public class MessageEvent {
    private  String mMsg;
    public MessageEvent(String msg){
        this.mMsg=msg;
    }
    public String getMsg(){
        return mMsg;
    }
}
