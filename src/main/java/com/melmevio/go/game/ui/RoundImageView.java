/*
 * Clips the image view to a rectangle with 12-pixel rounded corners before the normal image
 * drawing runs. onLayout records the view's size, and onDraw builds the clipping path from those
 * values, so nothing is clipped until a layout pass has set them.
 */
package com.melmevio.go.game.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class RoundImageView extends AppCompatImageView {
	float viewHeight;
	float viewWidth;

	public RoundImageView(Context context) {
		this(context, null);
		init(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		init(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	/**
	 * Below API 18, the view switches to a software layer, because clipPath is not supported on a
	 * hardware-accelerated canvas there.
	 */
	private void init(Context context, AttributeSet attrs) {
		if (Build.VERSION.SDK_INT < 18)
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The width may equal 12, but the height must exceed it; smaller views draw without
		// clipping.
		if (viewWidth >= 12 && viewHeight > 12) {
			Path path = new Path();
			path.moveTo(12, 0);
			path.lineTo(viewWidth - 12, 0);
			path.quadTo(viewWidth, 0, viewWidth, 12);
			path.lineTo(viewWidth, viewHeight - 12);
			path.quadTo(viewWidth, viewHeight, viewWidth - 12, viewHeight);
			path.lineTo(12, viewHeight);
			path.quadTo(0, viewHeight, 0, viewHeight - 12);
			path.lineTo(0, 12);
			path.quadTo(0, 0, 12, 0);
			canvas.clipPath(path);
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		viewWidth = getWidth();
		viewHeight = getHeight();
	}
}
