/*
 * Fades a view to 70% opacity on press and back to full opacity on release, each over 150 ms with
 * one shared decelerating interpolator.
 */
package com.melmevio.go.listener;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class DefaultClickEffectTranslucence implements ViewClickEffect {
    /**
     * Used as the alpha target, not as a size scale.
     */
    private static final float scale = 0.7f;
    private static final int duration = 150;
    private TimeInterpolator interpolator = new DecelerateInterpolator();
    @Override
    public void onPressedEffect(View view) {
        view.animate().alpha(scale).setDuration(duration).setInterpolator(interpolator);
    }

    @Override
    public void onUnPressedEffect(View view) {
        view.animate().alpha(1f).setDuration(duration).setInterpolator(interpolator);

    }
}
