/*
 * Lists the tips of one activity section as coloured text items, all in the single colour given by
 * the parent section. Tapping a tip routes by its scheme string. Schemes containing "examplemall"
 * tell the optional listener first and then open HomeActivity with extra type_id set to "3". Any
 * other scheme is opened as a URI through an ACTION_VIEW intent.
 */
package com.melmevio.go.adapter.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.base.HomeActivity;
import com.melmevio.go.bean.shop.ActivityCenterBean;

import java.util.List;

public class ActivityCenterItemAdapter extends RecyclerView.Adapter {
    List<ActivityCenterBean.DataBean.TipListBean> tips;
    private Context context;
    /**
     * Hex colour without the leading hash, shared by every tip in this list.
     */
    private String textColor;
    /**
     * Optional; clicks still navigate when no listener is set.
     */
    private OnClick mOnClick;

    public ActivityCenterItemAdapter(List<ActivityCenterBean.DataBean.TipListBean> tips, Context context, String textColor) {
        this.tips = tips;
        this.context = context;
        this.textColor = textColor;
    }

    @Override
    public int getItemCount() {
        return tips.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        CenterItemHolder holder = (CenterItemHolder) viewHolder;
        holder.title.setText(tips.get(position).getTip());
        holder.title.setTextColor(Color.parseColor("#"+textColor));
        // The listener captures the position passed to this bind, so a click always refers to the
        // tip bound last to this holder.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A simple substring check: any scheme containing "examplemall" anywhere is
                // treated as an in-app mall link. The scheme must not be null.
                if (tips.get(position).getScheme().contains("examplemall")) {
                    // The listener runs before HomeActivity starts, so in ActivityCenterAdapter
                    // the EventBus post happens first.
                    if (mOnClick != null)
                        mOnClick.setOnClick(v, position);
                    Intent intent = new Intent(context, HomeActivity.class);
                    intent.putExtra("type_id", "3");
                    context.startActivity(intent);

                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tips.get(position).getScheme()));
                    context.startActivity(intent);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CenterItemHolder(LayoutInflater.from(context).inflate(R.layout.item_center_activity_item, null, false));
    }

    public void setOnClickListener(OnClick onClickListener) {
        this.mOnClick = onClickListener;
    }

    class CenterItemHolder extends RecyclerView.ViewHolder {
        TextView title;

        public CenterItemHolder(@NonNull View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.activity_center_item_title);
        }
    }

    public interface OnClick {
        void setOnClick(View view, int position);
    }
}
