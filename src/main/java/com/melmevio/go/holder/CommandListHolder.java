/*
 * Binds one recommended product card: a square image, a title, a price and three optional tags.
 * setData stores the context and bean, loads the image with Glide, sizes it to about half the
 * screen width, fills the texts, and shows each tag only when its field equals the string "true".
 * Tapping the card's outer layout parses the stored bean's scheme and opens it with ACTION_VIEW,
 * so setData must run before any tap.
 */
package com.melmevio.go.holder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;
import com.melmevio.go.bean.shop.ShouyeBean;

public class CommandListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Context context;

    /**
     * Kept from the latest setData call for the click handler.
     */
    private ShouyeBean recommend;

    private LinearLayout ll_view,ll_command_list_label;
    private ImageView iv_channel;

    private TextView tv_title;
    private TextView tv_price;
    private TextView tv_community_money;
    private TextView tv_community_score;
    private TextView tv_community_award;

    public CommandListHolder(View itemView) {
        super(itemView);
        ll_view = (LinearLayout) itemView.findViewById(R.id.ll_view);
        ll_view.setOnClickListener(this);
        iv_channel = (ImageView) itemView.findViewById(R.id.iv_channel);

        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        ll_command_list_label = (LinearLayout) itemView.findViewById(R.id.ll_command_list_label);
        tv_community_money = (TextView) itemView.findViewById(R.id.tv_community_money);
        tv_community_score = (TextView) itemView.findViewById(R.id.tv_community_score);
        tv_community_award = (TextView) itemView.findViewById(R.id.tv_community_award);
    }

    /**
     * Makes the image square at half the display width less 15 pixels; a 1080-pixel display gives
     * 1080 / 2 - 15 = 525 on both sides.
     */
    private void setSize(ImageView view) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams cardParams = view.getLayoutParams();
        cardParams.width = width / 2 - 15;
        cardParams.height = cardParams.width;
        view.setLayoutParams(cardParams);
    }

    @Override
    public void onClick(View v) {
        // Only the outer layout registers this listener, so the single case covers every click.
        switch (v.getId()) {
            case R.id.ll_view:
                Uri url = Uri.parse(recommend.getScheme());
                Log.i("aaaaaaaaa", url.toString());
                Intent in = new Intent(Intent.ACTION_VIEW, url);
                context.startActivity(in);
                break;
        }
    }

    public void setData(Context context, final ShouyeBean recommend) {
        this.context = context;
        this.recommend = recommend;
        Glide.with(this.context).load(recommend.getImage()).into(iv_channel);

        setSize(iv_channel);

        tv_title.setText(recommend.getTitle());
        tv_price.setText(recommend.getPrice());

        // Each flag is compared by calling equals on the "true" literal, so a null field hides the
        // tag instead of throwing.
        if ("true".equals(recommend.getInteresting_currency())) {
            tv_community_money.setVisibility(View.VISIBLE);
        } else {
            tv_community_money.setVisibility(View.GONE);
        }

        if ("true".equals(recommend.getWork_score())) {
            tv_community_score.setVisibility(View.VISIBLE);
        } else {
            tv_community_score.setVisibility(View.GONE);
        }

        if ("true".equals(recommend.getActivity_tags())) {
            tv_community_award.setVisibility(View.VISIBLE);
        } else {
            tv_community_award.setVisibility(View.GONE);
        }
    }


}
