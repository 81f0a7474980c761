/*
 * Puts one centred title TextView, 48 dp tall, at the bottom of a FrameLayout, so padding added on
 * top moves the bar's top edge but leaves the title's row where it is. setNeedTranslucent clears
 * the background and pads the top by the system status bar height, so the bar can sit under a
 * translucent status bar and still keep its title clear of it.
 */
package com.melmevio.go.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Title bar laid over a page; PullZoomScrollView fades its background in as the page scrolls.
 */
public class TranslucentActionBar extends FrameLayout {

    public TextView tvTitle;

    public TranslucentActionBar(Context context) {
        this(context, null);
    }

    public TranslucentActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setGravity(Gravity.CENTER);
        // 48 dp converted to pixels for this screen's density, e.g. 144 px at a density of 3.0;
        // the title's row keeps this height whatever the bar's own height is.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 透明背景，并为沉浸式状态栏留出顶部空间
     */
    public void setNeedTranslucent() {
        setBackgroundColor(Color.TRANSPARENT);
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The identifier is 0 when the platform has no such dimension, and looking up resource 0
        // would throw, so no top padding is added in that case.
        int statusBar = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        setPadding(getPaddingLeft(), statusBar, getPaddingRight(), getPaddingBottom());
    }
}
