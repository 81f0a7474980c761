/*
 * Extends Chronometer only to change how it reacts to window visibility: every change is passed to
 * the parent as VISIBLE, so the timer keeps running while the window is hidden.
 */
package com.melmevio.go.easeui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;

public class MyChronometer extends Chronometer {
	public MyChronometer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyChronometer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyChronometer(Context context) {
		super(context);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(View.VISIBLE); // 总是显示Chronometer
	}

}
