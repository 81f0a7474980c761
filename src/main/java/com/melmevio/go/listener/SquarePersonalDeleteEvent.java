/*
 * Carries one string fixed at construction and returned unchanged by getMsg.
 */
package com.melmevio.go.listener;

//个人广场删除
public class SquarePersonalDeleteEvent {
    private  String mMsg;
    public SquarePersonalDeleteEvent(String msg){
        this.mMsg=msg;
    }
    public String getMsg(){
        return mMsg;
    }
}
