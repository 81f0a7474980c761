/*
 * Shows PromotionBean rows for a dialog, each with a label and a description. An icon appears only
 * when the promotion has a non-empty scheme. Tapping a row opens the scheme with a VIEW intent,
 * but only when the scheme contains the substring "lvsent". Rows are recycled through a holder
 * kept in the view's tag.
 */
package com.melmevio.go.adapter.shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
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

public class DialogCommandYouhuiAdapter extends BaseAdapter {
    private List<PromotionBean> list;
    private Context mContext;

    public DialogCommandYouhuiAdapter(Context context, List<PromotionBean> mlist) {
        this.mContext = context;
        this.list = mlist;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // No null guard, so the list must be set whenever rows exist.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_string_youhui_dialog, null);
            viewHolder.tvBaoyou = convertView.findViewById(R.id.tv_baoyou);
            viewHolder.tvBaoyouContent = convertView.findViewById(R.id.tv_baoyou_content);
            viewHolder.ivIcon = convertView.findViewById(R.id.iv_icon);
            viewHolder.rlYouhui = convertView.findViewById(R.id.rl_youhui);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvBaoyou.setText(list.get(position).getLabel());
        viewHolder.tvBaoyouContent.setText(list.get(position).getDesc());
        // The icon is hidden first so a recycled row does not keep the previous promotion's icon;
        // it is then shown only for a non-null, non-empty scheme.
        viewHolder.ivIcon.setVisibility(View.GONE);
        if (list.get(position).getScheme() != null && !TextUtils.isEmpty(list.get(position).getScheme())) {
            viewHolder.ivIcon.setVisibility(View.VISIBLE);
        }
        // Replaced on each bind; the listener captures this call's final position.
        viewHolder.rlYouhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a scheme containing "lvsent" opens on tap, while a non-empty scheme
                // without it shows the icon but the tap does nothing.
                if (list.get(position).getScheme() != null && !TextUtils.isEmpty(list.get(position).getScheme()) && list.get(position).getScheme().indexOf("lvsent")!= -1) {
                    // The scheme string is parsed as the intent's data URI, and the system picks
                    // the activity that handles it.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(list.get(position).getScheme()));
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView ivIcon;
        TextView tvBaoyou;
        TextView tvBaoyouContent;
        RelativeLayout rlYouhui;
    }
}
