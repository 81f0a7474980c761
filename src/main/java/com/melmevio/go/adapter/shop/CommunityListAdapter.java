/*
 * Lists ShouyeBean items as rows with a Glide-loaded picture, name, price and two badges. Each
 * badge is shown only when its field equals the string "true". Rows are recycled through a holder
 * kept in the view tag. Tapping a row logs the item's scheme and then tries to open it with a VIEW
 * intent. A URI that no installed activity can handle is caught and logged, so the tap does
 * nothing.
 */
package com.melmevio.go.adapter.shop;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;
import com.melmevio.go.bean.shop.ShouyeBean;

import java.util.List;

public class CommunityListAdapter extends BaseAdapter {
    private List<ShouyeBean> list;
    private Context mContext;

    public CommunityListAdapter(Context context, List<ShouyeBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // No null guard, so the list must be non-null whenever rows exist.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // A null parent means the root params declared in the layout are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_community_command, null);
            viewHolder.llVipCommand = convertView.findViewById(R.id.ll_vip_command);
            viewHolder.ivCommunityPic = convertView.findViewById(R.id.iv_community_pic);
            viewHolder.tvCommunityName = convertView.findViewById(R.id.tv_community_name);
            viewHolder.tvCommunityScore = convertView.findViewById(R.id.tv_community_score);
            viewHolder.tvCommunityVip = convertView.findViewById(R.id.tv_community_vip);
            viewHolder.tvPrice = convertView.findViewById(R.id.tv_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // All fields are set again on every bind, so a recycled row never shows the previous
        // item's picture or text.
        Glide.with(mContext).load(list.get(position).getImage()).into(viewHolder.ivCommunityPic);
        viewHolder.tvCommunityName.setText(list.get(position).getTitle());
        viewHolder.tvPrice.setText(list.get(position).getPrice());
        // The literal-first equals treats a null field as false, so the badge is hidden.
        if ("true".equals(list.get(position).getWork_score())) {
            viewHolder.tvCommunityScore.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvCommunityScore.setVisibility(View.GONE);
        }
        // Each badge sets both VISIBLE and GONE, so a recycled row drops the previous item's
        // badge.
        if ("true".equals(list.get(position).getInteresting_currency())) {
            viewHolder.tvCommunityVip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvCommunityVip.setVisibility(View.GONE);
        }
        // Replaced on each bind; the listener captures this call's final position.
        viewHolder.llVipCommand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the raw scheme under the tag that is also used for the failure warning
                // below.
                Log.i("schemescheme",list.get(position).getScheme());
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(list.get(position).getScheme()));
                // If no activity matches the URI, ActivityNotFoundException is caught and logged
                // as a warning rather than crashing the app.
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.w("schemescheme", "No activity found to handle scheme", e);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        LinearLayout llVipCommand;
        ImageView ivCommunityPic;
        TextView tvCommunityName;
        TextView tvCommunityScore;
        TextView tvCommunityVip;
        TextView tvPrice;
    }
}
