/*
 * Builds a list of activity sections, each showing a background image, a title in a colour taken
 * from the data, and its own nested vertical list of tips. Binding a section creates a fresh
 * ActivityCenterItemAdapter for that section's tips and passes it the same font colour. When a tip
 * in a nested list reports a click, this adapter posts the string "3" on the default EventBus, so
 * any subscriber for String events receives it.
 */
package com.melmevio.go.adapter.shop;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;
import com.melmevio.go.bean.shop.ActivityCenterBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivityCenterAdapter extends RecyclerView.Adapter {
    List<ActivityCenterBean.DataBean> activities;

    private Context context;

    public ActivityCenterAdapter(List<ActivityCenterBean.DataBean> activities, Context context) {
        this.activities = activities;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The activity list must not be null; unlike the other adapters here, there is no
        // empty-list fallback.
        return activities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        CenterHolder holder = (CenterHolder) viewHolder;
        Glide.with(context).load(activities.get(i).getBackground()).into(holder.background_image);
        holder.activity_title.setText(activities.get(i).getTitle());
        // The font colour is stored without a leading hash, so a value such as "FF0000" becomes
        // "#FF0000". A value that Color.parseColor cannot read throws IllegalArgumentException and
        // stops the bind.
        holder.activity_title.setTextColor(Color.parseColor("#" + activities.get(i).getFontColor()));

        //设置适配器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // A new layout manager and a new child adapter are set on every bind, so a recycled
        // section always shows the tips of the activity it is now bound to.
        holder.center_item_recycler_view.setLayoutManager(layoutManager);
        ActivityCenterItemAdapter adapter = new ActivityCenterItemAdapter(activities.get(i).getTipList(), context, activities.get(i).getFontColor());
        holder.center_item_recycler_view.setAdapter(adapter);
        //监听
        adapter.setOnClickListener(new ActivityCenterItemAdapter.OnClick() {
            @Override
            public void setOnClick(View view, int position) {
                EventBus.getDefault().post("3");
            }
        });


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null parent means layout_ attributes on the item layout's root are not
        // applied.
        return new CenterHolder(LayoutInflater.from(context).inflate(R.layout.item_activity_center, null, false));
    }

    class CenterHolder extends RecyclerView.ViewHolder {
        private ImageView background_image;
        private TextView activity_title;
        private RecyclerView center_item_recycler_view;

        public CenterHolder(@NonNull View itemView) {
            super(itemView);
            background_image = (ImageView) itemView.findViewById(R.id.background_image);
            activity_title = (TextView) itemView.findViewById(R.id.activity_title);
            center_item_recycler_view = (RecyclerView) itemView.findViewById(R.id.center_item_recycler_view);
        }
    }
}
