/*
 * Carries one message string set in the constructor and returned by getMsg.
 */
package com.melmevio.go.listener;

public class LoginEvent {

    private  String mMsg;

    public LoginEvent(String msg){
        this.mMsg=msg;
    }

    public String getMsg(){
        return mMsg;
    }
}
