/*
 * Lists PromotionBean entries, one row each, showing the label and the description. The icon is
 * hidden on every bind, and the container is cached in the holder but not used here. Rows are
 * recycled through a holder kept in the view's tag.
 */
package com.melmevio.go.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.bean.shop.PromotionBean;

import java.util.List;

public class CommandYouhuiAdapter extends BaseAdapter {
    private List<PromotionBean> list;
    private Context mContext;

    public CommandYouhuiAdapter(Context context, List<PromotionBean> mlist) {
        this.mContext = context;
        this.list = mlist;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not asked for rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // No null guard here, so the list must be set whenever rows exist.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent ignores the root params declared in the layout.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_string_youhui, null);
            viewHolder.tvBaoyou = convertView.findViewById(R.id.tv_baoyou);
            viewHolder.tvBaoyouContent = convertView.findViewById(R.id.tv_baoyou_content);
            viewHolder.ivIcon = convertView.findViewById(R.id.iv_icon);
            viewHolder.rlYouhui = convertView.findViewById(R.id.rl_youhui);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every bind, so recycled rows show the current promotion.
        viewHolder.tvBaoyou.setText(list.get(position).getLabel());
        viewHolder.tvBaoyouContent.setText(list.get(position).getDesc());
        // The icon is hidden for every promotion, including on recycled rows.
        viewHolder.ivIcon.setVisibility(View.GONE);
        return convertView;
    }

    class ViewHolder {
        ImageView ivIcon;
        TextView tvBaoyou;
        TextView tvBaoyouContent;
        RelativeLayout rlYouhui;
    }
}
