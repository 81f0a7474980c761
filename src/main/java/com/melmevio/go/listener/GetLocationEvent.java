/*
 * Holds one message string fixed at construction, read back through getMsg.
 */
package com.melmevio.go.listener;

public class GetLocationEvent {
    private  String mMsg;
    public GetLocationEvent(String msg){
        this.mMsg=msg;
    }
    public String getMsg(){
        return mMsg;
    }
}
