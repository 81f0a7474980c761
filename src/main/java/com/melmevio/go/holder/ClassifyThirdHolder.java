/*
 * Binds one classification item as a picture and a caption, and makes the whole item open the
 * model's scheme as a URI with ACTION_VIEW when tapped. setData loads the image with Glide, sets
 * the caption, and replaces the click listener each time the holder is rebound.
 */
package com.melmevio.go.holder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;
import com.melmevio.go.model.shop.ClassifyModel;

import java.util.List;

public class ClassifyThirdHolder extends RecyclerView.ViewHolder {
    private Context context;
    private LinearLayout ll_third;
    private ImageView iv_pic;
    private TextView tv_small;

    public ClassifyThirdHolder(View itemView) {
        super(itemView);
        ll_third = (LinearLayout) itemView.findViewById(R.id.ll_third);
        iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
        tv_small = (TextView) itemView.findViewById(R.id.tv_small);
    }

    public void setData(Context context, final int position, final List<ClassifyModel> models) {
        this.context = context;
        Glide.with(context).load(models.get(position).getImage()).into(iv_pic);
        tv_small.setText(models.get(position).getText()+"");
        ll_third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures position and models from the call that set it and reads
                // the model at click time; a null or empty scheme makes the tap do nothing.
                if (null != models.get(position).getScheme() && !TextUtils.isEmpty(models.get(position).getScheme())) {
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(models.get(position).getScheme()));
                    ClassifyThirdHolder.this.context.startActivity(in);
                }
            }
        });
    }
}
