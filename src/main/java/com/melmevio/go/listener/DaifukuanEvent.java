/*
 * Carries one int value fixed at construction and read back through getNum.
 */
package com.melmevio.go.listener;

public class DaifukuanEvent {
    private  int num;
    public DaifukuanEvent(int num){
        this.num=num;
    }
    public int getNum(){
        return num;
    }
}
