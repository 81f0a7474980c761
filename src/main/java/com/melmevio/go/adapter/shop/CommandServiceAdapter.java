/*
 * Shows a list of ServiceNoteBean entries, one row each, filling only the label text of each row.
 * The icon, content text and container views are looked up and cached in the holder but not set
 * here, so they keep their layout defaults. Rows are recycled through a holder stored in the
 * view's tag.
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
import com.melmevio.go.bean.shop.ServiceNoteBean;

import java.util.List;

public class CommandServiceAdapter extends BaseAdapter {
    private List<ServiceNoteBean> list;
    private Context mContext;

    public CommandServiceAdapter(Context context, List<ServiceNoteBean> mlist) {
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
        // Reads straight from the list, which therefore must be non-null whenever rows exist.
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
            // With a null parent, the layout params declared on the layout's root are not applied;
            // the list gives the row its own params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_string_fuwu, null);
            viewHolder.tvBaoyou = convertView.findViewById(R.id.tv_baoyou);
            viewHolder.ivIcon = convertView.findViewById(R.id.iv_icon);
            viewHolder.tvContent = convertView.findViewById(R.id.tv_content);
            viewHolder.rlService = convertView.findViewById(R.id.rl_service);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row reuses the holder stored when it was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the label is bound, so it is the only view that changes between recycled rows.
        viewHolder.tvBaoyou.setText(list.get(position).getLabel());
        return convertView;
    }

    class ViewHolder {
        ImageView ivIcon;
        TextView tvBaoyou;
        TextView tvContent;
        RelativeLayout rlService;
    }
}
