/*
 * Holds only a nested callback interface, with one hook for a single tap and one for a double tap.
 */
package com.melmevio.go.ui;

/**
 * 单击/双击回调（Like 按按下间隔区分）
 */
public class MyClickListener {

    public interface MyClickCallBack {
        void oneClick();

        void doubleClick();
    }
}
