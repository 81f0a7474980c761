/*
 * Carries one string value set once in the constructor, returned by getMsg.
 */
package com.melmevio.go.listener;

public class GetUmengTokenEvent {
    private  String mMsg;
    public GetUmengTokenEvent(String msg){
        this.mMsg=msg;
    }
    public String getMsg(){
        return mMsg;
    }
}
