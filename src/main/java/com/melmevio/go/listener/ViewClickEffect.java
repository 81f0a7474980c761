/*
 * Press and release hooks; skipping onUnPressedEffect leaves the pressed look in place.
 */
package com.melmevio.go.listener;

import android.view.View;

public interface ViewClickEffect {
    void onPressedEffect(View view);

    void onUnPressedEffect(View view);
}
