/*
 * A RelativeLayout that sorts taps into single and double taps by timing ACTION_DOWN events and
 * reports each one to a stored callback. On a double tap it also adds an image from
 * R.drawable.likedouble at the touch point. It then plays a timed set of pop, tilt, rise and fade
 * animations on that image and removes it when the set ends. Touches are still dispatched to
 * children as usual. The static helpers build the linear ObjectAnimators used for the timeline.
 */
package com.melmevio.go.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melmevio.go.R;

import java.util.Random;

/**
 * 点赞动画
 */
public class Like extends RelativeLayout
{
    private Context mContext;
    /**
     * Tilts in degrees; one is picked at random for each double-tap image.
     */
    float[] rotationAngles = new float[] { -30F, -20F, 0F, 20F, 30F };
    private long lastClickTime = 0;
    /**
     * Largest gap in milliseconds between two ACTION_DOWN events for the second one to count as a
     * double tap.
     */
    private long INTERVAL = 200;

    /**
     * Callback for oneClick and doubleClick; the setter below overloads setOnClickListener with
     * this custom type rather than View.OnClickListener.
     */
    private MyClickListener.MyClickCallBack onClickListener;

    public Like(Context context)
    {
        super(context);
        initView(context);
    }

    public Like(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public Like(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context)
    {
        this.mContext = context;
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            // lastClickTime starts at 0, so the first press always yields a huge interval and
            // counts as a single tap.
            long currentTime = System.currentTimeMillis();
            long intervalTime = currentTime - lastClickTime;
            // Updated on every press, so downs at t=1000, 1150 and 1300 give oneClick, doubleClick
            // and doubleClick. A double tap therefore always reports oneClick first.
            lastClickTime = currentTime;
            if (intervalTime < INTERVAL) {
                // The callback is used without a null check, so setOnClickListener must be called
                // before touches arrive.
                getOnClickListener().doubleClick();
                final ImageView imageView = new ImageView(mContext);
                // The size is 300x300 pixels; the margins centre the image horizontally on the
                // touch and put its bottom edge at the touch point.
                LayoutParams params = new LayoutParams(300, 300);
                params.leftMargin = ((int) ev.getX()) - 150;
                params.topMargin = ((int) ev.getY()) - 300;
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.likedouble));
                imageView.setLayoutParams(params);
                addView(imageView);
                AnimatorSet set = new AnimatorSet();
                // Every animator is joined with with(), so all start together and their start
                // delays form the timeline. From 0 to 100ms it pops from scale 2 to 0.9 while
                // fading in, and the zero-duration rotation snaps to the chosen tilt. It settles
                // to scale 1 at 150 to 200ms. From 400ms it rises 600px over 800ms, fades out by
                // 700ms and grows to scale 3 by 1100ms.
                set.play(scale(imageView, "scaleX", 2, 0.9f, 100, 0))
                        .with(scale(imageView, "scaleY", 2, 0.9f, 100, 0))
                        .with(rotation(imageView, 0, 0, rotationAngles[new Random().nextInt(rotationAngles.length)]))
                        .with(alpha(imageView, 0.0f, 1, 100, 0))
                        .with(scale(imageView, "scaleX", 0.9f, 1, 50, 150))
                        .with(scale(imageView, "scaleY", 0.9f, 1, 50, 150))
                        .with(translationY(imageView, 0, -600, 800, 400))
                        .with(alpha(imageView, 1, 0, 300, 400))
                        .with(scale(imageView, "scaleX", 1, 3, 700, 400))
                        .with(scale(imageView, "scaleY", 1, 3, 700, 400));
                set.start();
                // Adding the listener after start() still works because the set runs
                // asynchronously; onAnimationEnd fires after the longest child, near 1200ms.
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Each double tap adds its own image, and each image is removed by its own
                        // set; removeViewInLayout skips requesting a new layout pass.
                        removeViewInLayout(imageView);
                    }
                });
            } else {
                getOnClickListener().oneClick();
            }
        }
        // The tap logic never consumes the event; children and the parent's own touch handling
        // still receive it.
        return super.dispatchTouchEvent(ev);
    }

    public MyClickListener.MyClickCallBack getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(MyClickListener.MyClickCallBack onClickListener) {
        this.onClickListener = onClickListener;
    }


    /**
     *  目标View透明度动画
     * @param target  目标对象
     * @param start  属性起始值
     * @param end    属性结束值
     * @param duration  持续时间
     * @param delay    动画延迟时间
     */
    public static ObjectAnimator alpha(View target, float start, float end, long duration, long delay) {
        // Start delay is counted from when the enclosing AnimatorSet starts.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", start, end);
        alpha.setInterpolator(new LinearInterpolator());
        alpha.setStartDelay(delay);
        alpha.setDuration(duration);
        return alpha;
    }

    /**
     * 目标View旋转动画
     * @param taget  目标对象
     * @param duration  持续时间
     * @param delay  动画延迟时间
     * @param values  旋转角度
     */
    public static ObjectAnimator rotation(View taget, long duration, long delay, float... values) {
        // With one value, ObjectAnimator animates from the view's current rotation to that value.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(taget, "rotation", values);
        rotation.setDuration(duration);
        rotation.setStartDelay(delay);
        // An identity interpolator, so the progress is linear just like LinearInterpolator.
        rotation.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return rotation;
    }

    public static ObjectAnimator scale(View target, String name, float start, float end, long duration, long delay) {
        // name can be any float property ObjectAnimator can resolve on the view, such as scaleX or
        // scaleY above.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, name, start, end);
        scaleX.setInterpolator(new LinearInterpolator());
        scaleX.setStartDelay(delay);
        scaleX.setDuration(duration);
        return scaleX;
    }

    public static ObjectAnimator translationY(View target, float start, float end, long duration, long delay) {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(target, "translationY", start, end);
        translationY.setInterpolator(new LinearInterpolator());
        translationY.setStartDelay(delay);
        translationY.setDuration(duration);
        return translationY;
    }

    public static ObjectAnimator translationX(View target, float start, float end, long duration, long delay) {
        ObjectAnimator translationX = ObjectAnimator.ofFloat(target, "translationX", start, end);
        translationX.setInterpolator(new LinearInterpolator());
        translationX.setStartDelay(delay);
        translationX.setDuration(duration);
        return translationX;
    }
}
