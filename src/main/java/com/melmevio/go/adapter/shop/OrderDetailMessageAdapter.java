/*
 * Shows an order's extra information entries, one row per OtherInfosBean, with a single TextView
 * holding the entry's title and content. Views are cached in a ViewHolder stored as the view tag.
 */
package com.melmevio.go.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.data.shop.OrderDetailData;

import java.util.List;

/**
 * 订单详情 list适配器
 */

public class OrderDetailMessageAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrderDetailData.OtherInfosBean> list;

    public OrderDetailMessageAdapter(Context mContext, List<OrderDetailData.OtherInfosBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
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
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_detail_order, null);
            viewHolder.messageText = (TextView) view.findViewById(R.id.tv_order);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Title and content are joined with two spaces, so "Time" and "12:00" show as "Time
        // 12:00". A null part appears as the text "null" through string concatenation.
        viewHolder.messageText.setText(list.get(i).getTitle()+"  "+list.get(i).getContent());
        return view;
    }

    class ViewHolder {
        TextView messageText;
    }

}
