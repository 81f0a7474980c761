/*
 * Lists label and description pairs from a settlement's InfosBean items as two-column rows, with
 * the label on the left and the description on the right. Rows are reused through a ViewHolder
 * kept in the view tag and filled again on every getView.
 */
package com.melmevio.go.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.bean.shop.SettlementBean;

import java.util.List;

public class WaitOrderSureAdapter extends BaseAdapter {
    private Context mContext;
    private List<SettlementBean.InfosBean> list;


    /**
     * The list is kept for the adapter's life and there is no setter, so showing different infos
     * needs a new adapter.
     */
    public WaitOrderSureAdapter(Context mContext, List<SettlementBean.InfosBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are never reached for it.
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wait_sure, null);
            holder.leftText = (TextView) convertView.findViewById(R.id.tv_left);
            holder.rightText = (TextView) convertView.findViewById(R.id.tv_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every call so a reused row never keeps the previous item's values.
        holder.leftText.setText(list.get(position).getLabel());
        holder.rightText.setText(list.get(position).getDesc());
        return convertView;
    }


    class ViewHolder {
        TextView leftText;
        TextView rightText;
    }
}
