/*
 * Lists avatar image URLs for a ListView or GridView, loading each with Glide, and shows the label
 * text only on the first item.
 */
package com.melmevio.go.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;

import java.util.List;

public class JointFightHeadAdapter extends BaseAdapter {
    private List<String> list;
    private Context mContext;

    public JointFightHeadAdapter(Context mContext, List<String> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Creates the row and stores its ViewHolder as the tag on first use; reused rows take the
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_join_fight, null);
            holder.zhuImage = (ImageView) convertView.findViewById(R.id.iv_zhu);
            holder.zhuText = (TextView) convertView.findViewById(R.id.tv_zhu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(mContext).load(list.get(position)).into(holder.zhuImage);
        // Only index 0 shows the label; other rows set it INVISIBLE, which keeps its space, and
        // setting it on every bind clears what a reused view showed before.
        if (position == 0) {
            holder.zhuText.setVisibility(View.VISIBLE);
        } else {
            holder.zhuText.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView zhuImage;
        TextView zhuText;
    }
}
