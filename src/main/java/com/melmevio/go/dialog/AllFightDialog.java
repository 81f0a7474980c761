/*
 * Shows one row per group in a dialog, each with an avatar, a nickname, a remainder text and a
 * live countdown started from the group's remaining_time in seconds. Tapping a row's join image
 * reports that row's index and its seconds left to the GoPinListener, then dismisses the dialog.
 * The close area only dismisses. Rows are built once in onCreate, so the list must be filled
 * before the dialog is first shown.
 */
package com.melmevio.go.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;
import com.melmevio.go.bean.shop.GroupsBean;
import com.melmevio.go.listener.GoPinListener;
import com.melmevio.go.view.SimpleCountDownTimer;

import java.util.List;

public class AllFightDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private List<GroupsBean> fightList;
    private RelativeLayout rl_close;
    private LinearLayout ll_fight;
    private GoPinListener goPinListener;

    public AllFightDialog(Context context, List<GroupsBean> fightList) {
        super(context, R.style.Dialog);
        this.context = context;
        this.fightList = fightList;
    }

    public GoPinListener getGoPinListener() {
        return goPinListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_all_fight);
        ll_fight = findViewById(R.id.ll_fight);
        rl_close = findViewById(R.id.rl_close);
        rl_close.setOnClickListener(this);
        for (int i = 0; i < fightList.size(); i++) {
            View view = View.inflate(context, R.layout.item_all_fight, null);
            // A height of 0 with weight 1 splits ll_fight's space evenly among the rows. For
            // example, three groups get a third each.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
            view.setLayoutParams(layoutParams);
            ImageView ivIcon = view.findViewById(R.id.icon);
            TextView tvTitle = view.findViewById(R.id.title);
            TextView tvPeople = view.findViewById(R.id.tv_people);
            TextView tvSummary = view.findViewById(R.id.summary);
            ImageView ivQupindan = view.findViewById(R.id.tv_qupindan);
            // Every URL is loaded into the same ImageView, and each load replaces the one before
            // it, so the last URL is the one shown. An empty list leaves the layout's default
            // image.
            for (String s : fightList.get(i).getHead_image()) {
                Glide.with(context).load(s).into(ivIcon);
            }
            tvTitle.setText(fightList.get(i).getNickname());
            tvPeople.setText(fightList.get(i).getRemainder());
            // Seconds are turned into milliseconds for the timer. For example, 90 becomes 90000.
            new SimpleCountDownTimer(fightList.get(i).getRemaining_time() * 1000, tvSummary).start();
            final int position = i;
            // startedAt marks when this row's countdown began, so the click can subtract the time
            // that has passed since then.
            final long startedAt = SystemClock.elapsedRealtime();
            ivQupindan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // goPinListener must be set before a row is tapped, since it is called without
                    // a null check. The time passed is the countdown's current value in seconds, as
                    // text.
                    long leftMillis = fightList.get(position).getRemaining_time() * 1000L - (SystemClock.elapsedRealtime() - startedAt);
                    // For example, remaining_time 60 tapped 15.4 s after creation gives 60000 -
                    // 15400 = 44600 ms, which is sent as "44". Once the countdown has run out, max
                    // clamps the value to "0".
                    goPinListener.goPin(position, Math.max(0L, leftMillis) / 1000 + "");
                    dismiss();
                }
            });
            // Rows are appended in list order, so the position sent to goPin is the group's index
            // in fightList.
            ll_fight.addView(view);
        }
    }

    public void setGoPinListener(GoPinListener goPinListener) {
        this.goPinListener = goPinListener;
    }
}
