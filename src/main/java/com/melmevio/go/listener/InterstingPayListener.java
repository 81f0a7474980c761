/*
 * Single no-argument callback interface whose only method is InterstingPa.
 */
package com.melmevio.go.listener;

public interface InterstingPayListener {

    void InterstingPa();//确认支付之后的调用接口
}
