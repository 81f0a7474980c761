/*
 * Shows a ListView of SquareReportData entries, each row a reason text with an icon chosen from
 * the entry's type. getView inflates item_square_report only when no recycled row is given. It
 * keeps the row's two views in a ViewHolder stored as the tag, so later calls just rebind. A null
 * list shows no rows.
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

public class SquareFansFollowAdapter extends BaseAdapter{
    private Context mContext;
    /** listView当前列表的数据 */
    private List<SquareReportData> list;

    public SquareFansFollowAdapter(Context mContext, List<SquareReportData> list) {
        super();
        this.mContext = mContext;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    /** 返回某一位置的数据 */
    @Override
    public Object getItem(int position) {
        // Needs a non-null list and a position below getCount().
        return list.get(position);
    }

    /** 返回某一位置的所有Id */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获得某一位置的View视图，在这个方法中进行View的初始化、动态赋值、及设置监听器 只有列表中的项显示到屏幕上时才进行动态赋值、及设置监听器。
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder =  new ViewHolder() ;
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_square_report, null);

            holder.nameText= (TextView) convertView.findViewById(R.id.tv_name);
             holder.reportImage= (ImageView)convertView.findViewById(R.id.iv_report);
             convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
         holder.nameText.setText(list.get(position).getReason());
        // Type 1 shows my_collect_icon and any other value shows product_collect. Both branches
        // set the image, so a recycled row never keeps the previous entry's icon.
        if(list.get(position).getType() == 1){
            holder.reportImage.setImageResource(R.drawable.my_collect_icon);
        }else {
            holder.reportImage.setImageResource(R.drawable.product_collect);
        }
        return convertView;
    }

    class ViewHolder {
         TextView nameText;
         ImageView reportImage;
    }

}
