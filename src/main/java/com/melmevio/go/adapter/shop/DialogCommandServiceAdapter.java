/*
 * Fills a list, used in a dialog, with ServiceNoteBean rows. Each row shows the label, the
 * description and an icon loaded with Glide. Rows are recycled through a holder kept in the view's
 * tag. Unlike CommandServiceAdapter, this adapter binds the description and icon as well as the
 * label.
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

import com.bumptech.glide.Glide;
import com.melmevio.go.R;
import com.melmevio.go.bean.shop.ServiceNoteBean;

import java.util.List;

public class DialogCommandServiceAdapter extends BaseAdapter {
    private List<ServiceNoteBean> list;
    private Context mContext;

    public DialogCommandServiceAdapter(Context context, List<ServiceNoteBean> mlist) {
        this.mContext = context;
        this.list = mlist;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Reads the list directly, so it must be non-null whenever rows exist.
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
            // With a null parent, the root layout params declared in the dialog layout are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_string_fuwu_dialog, null);
            viewHolder.tvBaoyou = convertView.findViewById(R.id.tv_baoyou);
            viewHolder.ivIcon = convertView.findViewById(R.id.iv_icon);
            viewHolder.tvContent = convertView.findViewById(R.id.tv_content);

            // The container is cached in the holder but not bound below.
            viewHolder.rlService =convertView.findViewById(R.id.rl_service);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvBaoyou.setText(list.get(position).getLabel());
        // Forced visible on every bind, whatever the layout default, so every note shows its
        // description.
        viewHolder.tvContent.setVisibility(View.VISIBLE);
        viewHolder.tvContent.setText(list.get(position).getDesc());
        // Loading on every bind replaces any image left over from the row's previous note.
        Glide.with(mContext)
                .load(list.get(position).getIcon())
                .into(viewHolder.ivIcon);
        return convertView;
    }

    class ViewHolder {
        ImageView ivIcon;
        TextView tvBaoyou;
        TextView tvContent;
        RelativeLayout rlService;
    }
}
