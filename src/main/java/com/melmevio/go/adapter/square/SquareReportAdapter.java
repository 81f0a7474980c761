/*
 * Lists report reasons in an adapter view, one row per SquareReportData, each with its reason text
 * and an icon. Rows reuse recycled views through a ViewHolder stored as the view's tag. The last
 * row always shows the product_right drawable. The others show a selected or unselected icon
 * chosen by type.
 */
package com.melmevio.go.adapter.square;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.bean.square.SquareReportData;

import java.util.List;

public class SquareReportAdapter extends BaseAdapter {

    private Context mContext;
    private List<SquareReportData> list;

    public SquareReportAdapter(Context mContext, List<SquareReportData> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so an id follows the slot and not the item when the
        // list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null){
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the root layout params of the row layout are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_square_report,null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.reportIcon = (ImageView) convertView.findViewById(R.id.iv_report);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(list.get(position).getReason());
        // The last row ignores its type: in a list of four, row 3 gets product_right, and rows 0
        // to 2 get report_select when their type is 1 and report_no otherwise.
        if (position == list.size()-1){
            viewHolder.reportIcon.setImageResource(R.drawable.product_right);
        }else {
            if (list.get(position).getType() == 1){
                viewHolder.reportIcon.setImageResource(R.drawable.report_select);
            }else {
                viewHolder.reportIcon.setImageResource(R.drawable.report_no);
            }
        }

        return convertView;
    }

    class ViewHolder{
        TextView name;
        ImageView reportIcon;
    }
}
