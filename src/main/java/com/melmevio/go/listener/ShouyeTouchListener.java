/*
 * Callback interface that hands the View to act on through setPos.
 */
package com.melmevio.go.listener;

import android.view.View;

public interface ShouyeTouchListener {

    void setPos(View view);
}
