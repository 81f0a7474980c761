/*
 * Holds one message string fixed at construction, read back through getMsg.
 */
package com.melmevio.go.listener;

public class RedDotEvent {

    private  String mMsg;

    public RedDotEvent(String msg){
        this.mMsg=msg;
    }

    public String getMsg(){
        return mMsg;
    }
}
