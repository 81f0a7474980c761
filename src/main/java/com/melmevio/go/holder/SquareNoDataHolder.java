/*
 * Empty-state row for a list with no posts; its fixed image and message are set once in the
 * constructor.
 */
package com.melmevio.go.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmevio.go.R;

public class SquareNoDataHolder extends RecyclerView.ViewHolder {

    public ImageView iv_kong;
    public TextView tv_kong_tell;

    public SquareNoDataHolder(View itemView) {
        super(itemView);
        iv_kong = itemView.findViewById(R.id.iv_kong);
        tv_kong_tell = itemView.findViewById(R.id.tv_kong_tell);
        iv_kong.setImageResource(R.drawable.empty_three);
        tv_kong_tell.setText("他还没有发布动态哦");
    }

    /**
     * Nothing to bind here, because the constructor already sets all of the row's content.
     */
    public void setData(Context context) {
    }
}
