/*
 * Holds one message string fixed at construction, read back through getMsg.
 */
package com.melmevio.go.listener;

//广场刷新
public class SquareRefreshEvent {
    private  String mMsg;
    public SquareRefreshEvent(String msg){
        this.mMsg=msg;
    }
    public String getMsg(){
        return mMsg;
    }
}
