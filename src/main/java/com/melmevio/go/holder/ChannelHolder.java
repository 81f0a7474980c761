/*
 * Binds a row of four channel images drawn over a full-width background image. setData keeps the
 * context and bean, loads the first four items' images with Glide, loads the background only when
 * it is non-null, and sizes each view from the display width. A tap on one of the four images
 * opens the matching item's scheme as a URI through ACTION_VIEW. The bean must hold at least four
 * items, because indexes 0 to 3 are read without a bounds check.
 */
package com.melmevio.go.holder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;
import com.melmevio.go.bean.shop.ChannelBean;

public class ChannelHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Context context;

    /**
     * Set by setData and read by onClick to find the tapped item's scheme.
     */
    private ChannelBean channels;

    public ImageView iv_channel_bg;
    public ImageView iv_channel1;
    public ImageView iv_channel2;
    public ImageView iv_channel3;
    public ImageView iv_channel4;

    public ChannelHolder(View itemView) {
        super(itemView);
        iv_channel_bg = (ImageView) itemView.findViewById(R.id.iv_channel_bg);
        iv_channel1 = (ImageView) itemView.findViewById(R.id.iv_channel1);
        iv_channel2 = (ImageView) itemView.findViewById(R.id.iv_channel2);
        iv_channel3 = (ImageView) itemView.findViewById(R.id.iv_channel3);
        iv_channel4 = (ImageView) itemView.findViewById(R.id.iv_channel4);
        iv_channel1.setOnClickListener(this);
        iv_channel2.setOnClickListener(this);
        iv_channel3.setOnClickListener(this);
        iv_channel4.setOnClickListener(this);
    }

    /**
     * Each image gets three quarters of a quarter of the screen width and a height of 5/4 of that
     * width; for a 1080-pixel display, 1080 / 4 * 3 / 4 = 202 wide and 202 * 5 / 4 = 252 tall.
     */
    private void setSize(ImageView view) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams cardParams = view.getLayoutParams();
        cardParams.width = width / 4 * 3 / 4;
        cardParams.height = cardParams.width * 5 / 4;
        Log.e("sujd----", width + "  " + cardParams.width);
        view.setLayoutParams(cardParams);
    }

    private void setSize2(ImageView view) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams cardParams = view.getLayoutParams();
        cardParams.width = width;
        // Repeats the channel-image height formula, so the background is exactly as tall as the
        // channel images while spanning the full width.
        cardParams.height = width / 4 * 3 / 4 * 5 / 4;
        view.setLayoutParams(cardParams);
    }

    @Override
    public void onClick(View v) {
        Intent in;
        // Only a missing handler activity is caught and logged; other exceptions from the item
        // lookup or the URI parse propagate.
        try {
        switch (v.getId()) {
            case R.id.iv_channel1:
                in = new Intent(Intent.ACTION_VIEW, Uri.parse(channels.getItems().get(0).getScheme()));
                context.startActivity(in);
                break;
            case R.id.iv_channel2:
                in = new Intent(Intent.ACTION_VIEW, Uri.parse(channels.getItems().get(1).getScheme()));
                context.startActivity(in);
                break;
            case R.id.iv_channel3:
                in = new Intent(Intent.ACTION_VIEW, Uri.parse(channels.getItems().get(2).getScheme()));
                context.startActivity(in);
                break;
            case R.id.iv_channel4:
                in = new Intent(Intent.ACTION_VIEW, Uri.parse(channels.getItems().get(3).getScheme()));
                context.startActivity(in);
                break;
        }
        } catch (ActivityNotFoundException e) {
            Log.w("ChannelHolder", "No activity found for scheme", e);
        }
    }

    public void setData(Context context, ChannelBean channels) {
        this.context = context;
        this.channels = channels;
        // Views are bound by position, so item 0 fills the first image and item 3 the fourth,
        // matching the indexes used in onClick.
        Glide.with(context).load(channels.getItems().get(0).getImage()).into(iv_channel1);
        Glide.with(context).load(channels.getItems().get(1).getImage()).into(iv_channel2);
        Glide.with(context).load(channels.getItems().get(2).getImage()).into(iv_channel3);
        Glide.with(context).load(channels.getItems().get(3).getImage()).into(iv_channel4);

        if (null != channels.getBackground()) {
            Glide.with(context).load(channels.getBackground()).into(iv_channel_bg);
        }

        setSize(iv_channel1);
        setSize(iv_channel2);
        setSize(iv_channel3);
        setSize(iv_channel4);
        setSize2(iv_channel_bg);

    }


}
