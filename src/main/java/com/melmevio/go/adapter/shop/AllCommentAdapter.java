/*
 * Backs a ListView of comments, showing avatar, nickname, time, content and, when opened from a
 * product detail view, the comment's style. Views are reused through convertView, with each view's
 * ViewHolder kept in its tag so child views are looked up only once. Avatars fall back to a grey
 * drawable when the comment has no image URL.
 */
package com.melmevio.go.adapter.shop;

import android.content.Context;
import android.text.TextUtils;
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

/**
 * 单品详情中查看全部评论的适配器
 */
public class AllCommentAdapter extends BaseAdapter {
    private List<CommentsBean> list;
    private Context mContext;
    /**
     * Names the screen that opened the list; the constructor's caller must pass a non-null value,
     * since getView calls equals on it.
     */
    private String road;

    public AllCommentAdapter(Context context, List<CommentsBean> list, String road) {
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
        // The row position doubles as the item id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to reuse; otherwise the holder stored
        // in the reused view's tag is taken back.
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
        // The style line is made visible only for this one road value and is never hidden again
        // here, so for other roads it keeps the layout's own visibility.
        if (road.equals("商品详情")) {
            holder.style.setVisibility(View.VISIBLE);
            holder.style.setText(list.get(position).getStyle());
        }
        // Both null and empty URLs fall back to the grey drawable; loading something in either
        // case also replaces an avatar left in a reused row.
        if (list.get(position).getHead_image() != null && !TextUtils.isEmpty(list.get(position).getHead_image())) {
            Glide.with(mContext)
                    .load(list.get(position).getHead_image())
                    .into(holder.head);
        } else {
            Glide.with(mContext).load(R.drawable.gray_bg).into(holder.head);
        }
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
