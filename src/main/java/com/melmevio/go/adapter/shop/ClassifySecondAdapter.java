/*
 * Backs a ListView with the same comment rows as AllCommentAdapter: avatar, nickname, time,
 * content and an optional style line. Rows are reused through convertView, with each row's
 * ViewHolder kept in its tag. Unlike AllCommentAdapter, the avatar URL is passed to Glide as
 * given, with no grey fallback for missing images.
 */
package com.melmevio.go.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;
import com.melmevio.go.bean.shop.CommentsBean;
import com.melmevio.go.view.CircleImageView;

import java.util.List;

public class ClassifySecondAdapter extends BaseAdapter {
    private List<CommentsBean> list;
    private Context mContext;
    /**
     * Caller-supplied screen name; it must be non-null because getView calls equals on it.
     */
    private String road;

    public ClassifySecondAdapter(Context context, List<CommentsBean> list, String road) {
        this.mContext = context;
        this.list = list;
        this.road = road;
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
        // The row position is used as the id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its child views looked up only when there is no recycled view; a
        // recycled view gives its holder back through getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment_list, null);
            holder.head = (CircleImageView) convertView.findViewById(R.id.iv_head);
            holder.nickname = (TextView) convertView.findViewById(R.id.tv_comment_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.style = (TextView) convertView.findViewById(R.id.tv_guige);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only this road value shows and fills the style line; for any other value the line is
        // left as the layout defines it.
        if (road.equals("商品详情")) {
            holder.style.setVisibility(View.VISIBLE);
            holder.style.setText(list.get(position).getStyle());
        }
        // The head image value goes to Glide unchecked, with no separate path for a missing
        // avatar.
        Glide.with(mContext)
                .load(list.get(position).getHead_image())
                .into(holder.head);
        holder.nickname.setText(list.get(position).getNickname());
        holder.time.setText(list.get(position).getCreated_at());
        holder.content.setText(list.get(position).getContent());
        return convertView;
    }

    class ViewHolder {
        CircleImageView head;
        TextView nickname;
        TextView time;
        TextView content;
        TextView style;
    }
}
