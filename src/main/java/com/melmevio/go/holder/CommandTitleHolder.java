/*
 * Shows a recommendation section's title banner image and opens the bean's scheme as a URI with
 * ACTION_VIEW when the image is tapped. setData stores the context and bean that the click handler
 * uses and loads the image with Glide, so it must run before the first tap.
 */
package com.melmevio.go.holder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;
import com.melmevio.go.bean.shop.ShouyeBean;

public class CommandTitleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Context context;

    private ShouyeBean recommendTitleBar;

    public ImageView iv_command_title;

    public CommandTitleHolder(View itemView) {
        super(itemView);
        iv_command_title = (ImageView) itemView.findViewById(R.id.iv_command_title);
        iv_command_title.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent in;
        switch (v.getId()) {
            case R.id.iv_command_title:
                in = new Intent(Intent.ACTION_VIEW, Uri.parse(recommendTitleBar.getScheme()));
                context.startActivity(in);
                break;
        }
    }

    /**
     * Rebinding replaces the stored bean, so later taps open the newest scheme.
     */
    public void setData(Context context,ShouyeBean recommendTitleBar) {
        this.context = context;
        this.recommendTitleBar = recommendTitleBar;
        Glide.with(context).load(recommendTitleBar.getImage()).into(iv_command_title);
    }


}
