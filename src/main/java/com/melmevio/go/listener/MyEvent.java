/*
 * Carries one string value set once in the constructor, returned by getMsg.
 */
package com.melmevio.go.listener;

public class MyEvent {

    private String mMsg;

    public MyEvent(String msg){
        this.mMsg = msg;
    }

    public String getMsg(){
        return mMsg;
    }
}
