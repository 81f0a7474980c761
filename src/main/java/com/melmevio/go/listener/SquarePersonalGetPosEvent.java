/*
 * Carries one int fixed at construction; getMsg returns that int, not text.
 */
package com.melmevio.go.listener;

//个人广场定位
public class SquarePersonalGetPosEvent {
    private  int mMsg;
    public SquarePersonalGetPosEvent(int msg){
        this.mMsg=msg;
    }
    public int getMsg(){
        return mMsg;
    }
}
