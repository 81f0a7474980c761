/*
 * Makes a ScrollView that fades a header view's background in as the content scrolls and tells a
 * listener the new alpha. Each onScrollChanged maps the current scrollY to an alpha from 0 to 255
 * over the window transStartY to transEndY, paints transView with transColor at that alpha, and
 * forwards the same value. setTransView must be called first to attach the view and set the
 * window; until then only the listener, if set, receives alpha values. Vertical drags beyond the
 * touch slop are taken from children by onInterceptTouchEvent.
 */
package com.melmevio.go.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ScrollView;

import com.melmevio.go.R;
import com.melmevio.go.util.SizeUtils;

public class PullZoomScrollView extends ScrollView {

    private static final int INVALID_POINTER = -1;
    private boolean mIsIntercept = false;
    private float xDistance, yDistance, xLast, yLast;

    private float xFirst;
    private float yFirst;

    private float mTouchSlop;
    private Context mContext;
    private int transColor = Color.WHITE;
    private View transView;
    private final int DFT_TRANSSTARTY = 50;
    private final int DFT_TRANSENDY = 300;
    private int transStartY = DFT_TRANSSTARTY;
    private int transEndY = DFT_TRANSENDY;

    private TranslucentChangedListener translucentChangedListener;

    /**
     * Below or at transStartY the alpha is 0, at or past transEndY it is 255, and in between it
     * rises linearly; with start 50 and end 300, scrollY 175 gives 255 * (125 / 250) = 127.5, cast
     * to 127. A zero start uses the plain ratio scrollY / transEndY.
     */
    private int getTransAlpha() {
        float f = getScrollY();
        if (transStartY != 0) {
            if (f > transStartY) {
                if (f >= transEndY) {
                    return 255;
                } else {
                    return (int) (255 * ((f - transStartY) / (transEndY - transStartY)));
                }
            } else {
                return 0;
            }
        } else {
            if (f >= transEndY) {
                return 255;
            } else {
                return (int) (255 * (f / transEndY));
            }
        }
    }

    public PullZoomScrollView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public PullZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public PullZoomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    /**
     * Called from every constructor, so mContext is already set when the slop is read.
     */
    public void init() {
        mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception depends only on vertical travel from the down point; horizontal movement is
        // ignored. Actions not listed, such as cancel, keep the previous decision.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xFirst = ev.getX();
                yFirst = ev.getY();
                mIsIntercept = false;
                // Lets ScrollView record its own down state so it can drag once interception
                // starts.
                super.onInterceptTouchEvent(ev);
                // falls through to the distance check
            case MotionEvent.ACTION_MOVE:
                // On the down event itself this distance is zero, so the fall-through always
                // leaves the flag false.
                xDistance = ev.getX() - xFirst;
                yDistance = ev.getY() - yFirst;

                if (Math.abs(yDistance) > mTouchSlop) {
                    mIsIntercept = true;
                } else {
                    mIsIntercept = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                mIsIntercept = false;
                break;
        }
        return mIsIntercept;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The same alpha drives both the background tint and the listener, so they always agree.
        int alpha = getTransAlpha();
        if (transView != null) {
            transView.setBackgroundColor(ColorUtils.setAlphaComponent(transColor, alpha));
        }
        if (translucentChangedListener != null) {
            translucentChangedListener.onTranslucentChanged(alpha);
        }
    }

    @Override
    /**
     * This may be called by drawChild() to compute the region of the child that the new child would invalidate. <br>
     * 重写该方法，返回0，防止requestChildRectangleOnScreen的调用
     */
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
    /**
     * Animates a view's layout height from its current height to targetHeight by rewriting
     * LayoutParams each frame.
     */
    public class ResetAnimimation extends Animation {

        int targetHeight;
        int originalHeight;
        int distance;
        View view;

        protected ResetAnimimation(View view, int targetHeight) {
            this.view = view;
            this.targetHeight = targetHeight;
            originalHeight = view.getHeight();
            distance = this.targetHeight - originalHeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {

            // At time 0 this yields the original height and at time 1 the target; from 400 to 200
            // the distance is -200, so halfway gives 200 + 200 * 0.5 = 300.
            int newHeight = (int) (targetHeight - distance *
                    (1 - interpolatedTime));
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
        }
    }

    /**
     * Uses the white color resource and a 50dp to 300dp fade window, converted to pixels for this
     * screen.
     */
    public void setTransView(View transView) {
        setTransView(transView, getResources().getColor(R.color.color_white),
                SizeUtils.dip2px(getContext(), 50),
                SizeUtils.dip2px(getContext(), 300));
    }

    public void setTranslucentChangedListener(TranslucentChangedListener translucentChangedListener) {
        this.translucentChangedListener = translucentChangedListener;
    }

    public interface TranslucentChangedListener {
        void onTranslucentChanged(int translucent);
    }


    public void setTransView(View transView, @ColorInt int color, int transStartY, int transEndY) {
        this.transView = transView;
        // Starts fully transparent so the header matches a view scrolled to the top.
        this.transView.setBackgroundColor(ColorUtils.setAlphaComponent(color, 0));
        this.transStartY = transStartY;
        this.transEndY = transEndY;
        this.transColor = color;
        if (transStartY > transEndY) {
            throw new IllegalArgumentException("transStartY 不得大于 transEndY .. ");
        }
    }
}
