/*
 * Four no-argument callbacks, one per share target, all required of implementers.
 */
package com.melmevio.go.listener;

public interface ShareListener {//分享点击的接口

    void shareWeixin();
    void shareCircle();
    void shareQQ();
    void shareSina();
}
