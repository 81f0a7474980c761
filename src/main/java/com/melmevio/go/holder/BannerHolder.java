/*
 * Holds one banner row in a RecyclerView list. setData stores the context and handler, sends
 * message 0 to the handler, and installs a click listener that opens the tapped position's string
 * as a URI with ACTION_VIEW. It then resizes the banner to the screen width at an 11:5 ratio.
 * setSize needs the context, which setData assigns before calling it.
 */
package com.melmevio.go.holder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.melmevio.go.R;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class BannerHolder extends RecyclerView.ViewHolder {
    private Context context;
    private Banner banner;
    private Handler handler;
    private RelativeLayout title;

    public BannerHolder(View itemView) {
        super(itemView);
        banner = (Banner) itemView.findViewById(R.id.banner);
        banner.setIndicatorGravity(7);
        title = (RelativeLayout) itemView.findViewById(R.id.title);
    }

    /**
     * The banner is as wide as the display, and its height is derived from that width; a
     * 1080-pixel-wide display gives a height of 1080 * 5 / 11 = 490 after integer division.
     */
    private void setSize(Banner view) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams cardParams = view.getLayoutParams();
        cardParams.width = width;
        cardParams.height = cardParams.width * 5 / 11;
        view.setLayoutParams(cardParams);
    }

    public void setData(final Context context, final List<String> scheme, String schoolname, Handler handler) {
        this.context = context;
        this.handler = handler;
        handler.sendEmptyMessage(0);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A position without a non-empty string does nothing, and any failure to start an
                // activity is swallowed.
                if (null != scheme.get(position) && !TextUtils.isEmpty(scheme.get(position))) {
                    try {
                        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme.get(position)));
                        BannerHolder.this.context.startActivity(in);
                    } catch (Exception e) {
                    }
                }
            }
        });
        setSize(banner);
    }
}
