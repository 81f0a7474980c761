/*
 * Shows one inflated row per group in a ViewFlipper and, when there are two or more rows, flips to
 * the next every 3 s with a 500 ms upward slide. setData rebuilds everything: it stops flipping,
 * cancels the countdown timers held in timers and removes the old rows before inflating new ones,
 * so no timer from an earlier call keeps writing to a dropped row. Each row's button reports its
 * position and the seconds still left to goPinListener, which is read at click time and so may be
 * set before or after setData. Timers are also cancelled when the view leaves its window.
 */
package com.melmevio.go.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;
import com.melmevio.go.bean.shop.GroupsBean;
import com.melmevio.go.listener.GoPinListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情里滚动显示的拼团：每个拼团一行（头像、昵称、还差几人、倒计时、去拼单），
 * 多于一行时每 3 秒向上翻一行；点“去拼单”回调 GoPinListener.goPin(行号, 剩余秒数)
 */
public class XMarqueeView extends ViewFlipper {

    private GoPinListener goPinListener;
    private final List<CountDownTimer> timers = new ArrayList<>();

    public XMarqueeView(Context context) {
        this(context, null);
    }

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        // The incoming row starts one full height below (Y from 1 to 0) while the outgoing one
        // moves from 0 to -1, so both rows scroll up together.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(500);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(500);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * groups must not be null; an empty list leaves the flipper empty and not flipping.
     */
    public void setData(int itemLayoutRes, final List<GroupsBean> groups, Context context) {
        stopFlipping();
        cancelTimers();
        removeAllViews();
        for (int i = 0; i < groups.size(); i++) {
            final GroupsBean group = groups.get(i);
            View item = LayoutInflater.from(context).inflate(itemLayoutRes, this, false);
            ImageView icon = (ImageView) item.findViewById(R.id.icon);
            // A group with no head image leaves the icon as the layout sets it.
            if (group.getHead_image() != null && group.getHead_image().size() > 0) {
                Glide.with(context).load(group.getHead_image().get(0)).into(icon);
            }
            ((TextView) item.findViewById(R.id.title)).setText(group.getNickname());
            ((TextView) item.findViewById(R.id.tv_people)).setText(group.getRemainder());
            // The remaining time comes in seconds and the timer counts in milliseconds; the
            // started timer is kept so a later setData or detach can cancel it.
            timers.add(new SimpleCountDownTimer(group.getRemaining_time() * 1000L, (TextView) item.findViewById(R.id.summary)).start());
            final int position = i;
            // Taken when the row is built, so a click can subtract the time that has passed since
            // then.
            final long startedAt = SystemClock.elapsedRealtime();
            item.findViewById(R.id.tv_qupindan).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goPinListener != null) {
                        // Seconds left at the click, e.g. 120 s remaining and 45,300 ms elapsed
                        // gives 74,700 ms, reported as "74"; once the time has run out the value
                        // is clamped and "0" is reported.
                        long leftMillis = group.getRemaining_time() * 1000L - (SystemClock.elapsedRealtime() - startedAt);
                        goPinListener.goPin(position, Math.max(0L, leftMillis) / 1000 + "");
                    }
                }
            });
            addView(item);
        }
        // A single row stays still, since flipping would only slide it out and back in.
        if (groups.size() > 1) {
            startFlipping();
        }
    }

    public void setGoPinListener(GoPinListener goPinListener) {
        this.goPinListener = goPinListener;
    }

    private void cancelTimers() {
        for (CountDownTimer timer : timers) {
            timer.cancel();
        }
        timers.clear();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled here because a running CountDownTimer would keep ticking and writing to rows
        // no longer on screen.
        cancelTimers();
        super.onDetachedFromWindow();
    }
}
