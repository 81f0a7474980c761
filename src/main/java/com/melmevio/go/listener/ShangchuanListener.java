/*
 * Three no-argument callbacks that a single implementer must all provide.
 */
package com.melmevio.go.listener;

//广场弹出框
public interface ShangchuanListener {

    void paizhao();

    void xiangce();

    void quxiao();
}
