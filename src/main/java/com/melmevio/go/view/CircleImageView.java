/*
 * Clips the normal ImageView drawing to a circle that is recomputed on each draw from the current
 * size and padding.
 */
package com.melmevio.go.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Round avatar: the image is centre-cropped and drawn clipped to the largest circle that fits
 * the view.
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Reused on every draw so that no Path is allocated per frame; it is reset before each use.
     */
    private final Path clip = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        clip.reset();
        // The centre is the middle of the padded content area and the radius is half the shorter
        // side; for example, 100x60 content gives a radius of 30.
        clip.addCircle(getPaddingLeft() + width / 2, getPaddingTop() + height / 2,
                Math.min(width, height) / 2, Path.Direction.CW);
        // Saving, then restoring to the returned count, limits the clip to the image drawing, so
        // later drawing on the same canvas is not clipped.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
