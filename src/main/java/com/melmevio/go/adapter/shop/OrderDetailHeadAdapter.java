/*
 * Shows a row of images above an order's item list from a list of image-source strings. Each
 * string is loaded with Glide into the single ImageView of a recycled row.
 */
package com.melmevio.go.adapter.shop;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;

import java.util.List;

/**
 * 订单详情 清单的上方头像
 * */
public class OrderDetailHeadAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> list;

    public OrderDetailHeadAdapter(Context mContext,List<String> list){
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero images.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // The layout is inflated and its ImageView looked up only when no recycled view is
        // supplied.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_order_detail_head,null);
            viewHolder.headImage = (ImageView) view.findViewById(R.id.iv_head);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)view.getTag();
        }
        // Each string is passed to Glide unchanged as the image source.
        Glide.with(mContext).load(list.get(i)).into(viewHolder.headImage);
        Log.e("sujd//////",list.get(i));
        return view;
    }

    class ViewHolder{
        ImageView headImage;
    }

}
