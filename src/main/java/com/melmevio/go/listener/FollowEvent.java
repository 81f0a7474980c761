/*
 * Carries one message string set in the constructor and returned by getMsg.
 */
package com.melmevio.go.listener;

public class FollowEvent {

    private  String mMsg;

    public FollowEvent(String msg){
        this.mMsg=msg;
    }

    public String getMsg(){
        return mMsg;
    }
}
