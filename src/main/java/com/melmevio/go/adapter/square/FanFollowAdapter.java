/*
 * Shows a ListView of users, each row with an avatar and a nickname, and opens
 * SquarePersonalActivity for the user whose row is tapped. getView inflates item_fan_follow only
 * when no recycled row is given. It keeps the row's three views in a ViewHolder stored as the view
 * tag, so later calls just rebind data. The adapter binds the exact list reference passed to the
 * constructor.
 */
package com.melmevio.go.adapter.square;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;
import com.melmevio.go.activity.square.SquarePersonalActivity;
import com.melmevio.go.bean.square.FanFollowBean;
import com.melmevio.go.view.CircleImageView;

import java.util.List;

public class FanFollowAdapter extends BaseAdapter {
    private Context mContext;
    /** listView当前列表的数据 */
    private List<FanFollowBean> list;

    public FanFollowAdapter(Context mContext, List<FanFollowBean> list) {
        super();
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return list == null ? 0 : list.size();
    }

    /**
     * 返回某一位置的数据
     */
    @Override
    public Object getItem(int position) {
        // Unlike getCount, this needs a non-null list and a position below getCount().
        return list.get(position);
    }

    /**
     * 返回某一位置的所有Id
     */
    @Override
    public long getItemId(int position) {
        // The id is the row index, so it follows row order rather than the item itself.
        return position;
    }

    /**
     * 获得某一位置的View视图，在这个方法中进行View的初始化、动态赋值、及设置监听器 只有列表中的项显示到屏幕上时才进行动态赋值、及设置监听器。
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // With no recycled row, the layout is inflated and its views looked up once; otherwise the
        // holder saved in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fan_follow, null);

            holder.peopleLayout = (LinearLayout) convertView.findViewById(R.id.ll_people);
            holder.headImage = (CircleImageView)convertView.findViewById(R.id.iv_head);
            holder.commentName = (TextView)convertView.findViewById(R.id.tv_comment_name);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null or empty image URL loads gray_bg instead, so a recycled row never keeps a
        // previous user's avatar.
        if (list.get(position).getImage() != null && !TextUtils.isEmpty(list.get(position).getImage() )){
            Glide.with(mContext).load(list.get(position).getImage() ).into(holder.headImage);
        }else {
            Glide.with(mContext).load(R.drawable.gray_bg).into(holder.headImage);
        }
        holder.commentName.setText(list.get(position).getIm_nickname() );
        // The listener is set on every bind so a recycled row opens the user at its current
        // position, passed as the "to_user_uuid" extra.
        holder.peopleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SquarePersonalActivity.class);
                intent.putExtra("to_user_uuid",list.get(position).getUser_uuid() );
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        LinearLayout peopleLayout;
        CircleImageView headImage;
        TextView commentName;
    }

}
