/*
 * Callback with one method that receives a single string value, sex.
 */
package com.melmevio.go.listener;

public interface SelectXingbieListener {

    void xingbie(String sex);
}
