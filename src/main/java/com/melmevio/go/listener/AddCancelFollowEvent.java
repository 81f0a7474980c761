/*
 * Carries one message string set in the constructor and returned unchanged by getMsg.
 */
package com.melmevio.go.listener;

public class AddCancelFollowEvent {

    private  String mMsg;

    public AddCancelFollowEvent(String msg){
        this.mMsg=msg;
    }

    public String getMsg(){
        return mMsg;
    }
}
