/*
 * Callback interface with one no-argument method, CallPhone, supplied by the implementer.
 */
package com.melmevio.go.listener;

public interface CallPhoneListener {

    void CallPhone();
}
