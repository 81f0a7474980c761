package com.melmevio.go.listener;

/**
 * Single callback; the type codes are listed on share below.
 */
public interface ShareDialogListener {

    void share(int type);//1:分享微信 2：朋友圈 3：分享QQ 4：分享微博
}
