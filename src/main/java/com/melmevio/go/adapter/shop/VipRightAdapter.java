/*
 * Shows VIP benefits from ShouyeBean items, each with an image and a tips text, and opens the
 * item's scheme URI with ACTION_VIEW when its container is tapped. getView reuses rows through a
 * ViewHolder kept in the view's tag. It binds the image, text and click handler again on every
 * call, so a recycled row always reflects its current position.
 */
package com.melmevio.go.adapter.shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

public class VipRightAdapter extends BaseAdapter {
    private Context mContext;
    private List<ShouyeBean> list;

    public VipRightAdapter(Context mContext, List<ShouyeBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_community_vip_right, null);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_vip_right);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_vip_right);
            holder.tipsText = (TextView) convertView.findViewById(R.id.tv_vip_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image, text and listener are set on every call, including for reused rows, so the
        // captured final position always belongs to the item being shown.
        Glide.with(mContext).load(list.get(position).getImage()).into(holder.image);
        holder.tipsText.setText(list.get(position).getTips());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String scheme = list.get(position).getScheme();
                // The scheme is read at tap time, not at bind time, and the intent is started from
                // the Context passed to the constructor.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getScheme()));
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        LinearLayout container;
        ImageView image;
        TextView tipsText;
    }
}
