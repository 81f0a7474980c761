/*
 * Binds a list of notice entries to rows that show an avatar, a nickname and a status icon. It
 * keeps the list reference it was given, so changes the caller makes to those entries show after
 * notifyDataSetChanged. A null list counts as empty. Rows are reused through a ViewHolder stored
 * in each row view's tag.
 */
package com.melmevio.go.easeui.prople;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;
import com.melmevio.go.data.easeui.PeopleNoticeListData;
import com.melmevio.go.view.CircleImageView;

import java.util.List;

public class PeopleNoticeListAdapter extends BaseAdapter {

    private Context mContext;
    private List<PeopleNoticeListData> list;

    public PeopleNoticeListAdapter(Context mContext, List<PeopleNoticeListData> list) {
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
        // The position doubles as the id, since the data carries no stable id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated only when there is no recycled view; otherwise the holder comes from
        // the tag, which skips the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the row root's layout attributes from the XML are
            // not applied against the ListView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_people_notice, null);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_message_other);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.noticeIcon = (ImageView) convertView.findViewById(R.id.iv_notice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A non-empty image address is loaded; a null or empty one falls back to the default head
        // drawable. Both branches load something, so a recycled row never keeps another person's
        // avatar.
        if (list.get(position).getIm_image() != null && !TextUtils.isEmpty(list.get(position).getIm_image())) {
            Glide.with(mContext).load(list.get(position).getIm_image()).into(holder.avatar);
        } else {
            Glide.with(mContext).load(R.drawable.head).into(holder.avatar);
        }
        holder.nameView.setText(list.get(position).getIm_nickname());
        // Status "0" shows the report_select icon, "2" the report_no icon, and any other status
        // hides it. Every branch sets visibility because a recycled row may have been hidden
        // before.
        if (list.get(position).getStatus().equals("0")) {
            holder.noticeIcon.setVisibility(View.VISIBLE);
            holder.noticeIcon.setImageResource(R.drawable.report_select);
        } else if (list.get(position).getStatus().equals("2")) {
            holder.noticeIcon.setVisibility(View.VISIBLE);
            holder.noticeIcon.setImageResource(R.drawable.report_no);
        } else {
            holder.noticeIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        CircleImageView avatar;
        ImageView noticeIcon;
        TextView nameView;

    }
}
