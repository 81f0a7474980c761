/*
 * Fills the personal center grid from PersonCenterBean.SectionBeanX entries. Each cell shows an
 * icon loaded with Glide, a name, and a red dot when the entry's dot_display flag is true. Views
 * for each cell are cached in a ViewHolder stored as the view tag.
 */
package com.melmevio.go.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;
import com.melmevio.go.bean.account.PersonCenterBean;

import java.util.List;

/**
 * 个人中心 九宫格适配器
 */

public class MyAdapter extends BaseAdapter {
    private Context mContext;
    private List<PersonCenterBean.SectionBeanX> list;

    public MyAdapter(Context mContext, List<PersonCenterBean.SectionBeanX> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields an empty grid instead of an exception.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Inflate and look up the views only when no recycled cell is supplied.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_my_list, null);
            viewHolder.iconImage = (ImageView) view.findViewById(R.id.iv_gv);
            viewHolder.dotImage = (ImageView) view.findViewById(R.id.iv_tishi);//是否有提示红点
            viewHolder.nameText = (TextView) view.findViewById(R.id.tv_gv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Glide.with(mContext).load(list.get(i).getIcon()).into(viewHolder.iconImage);
        viewHolder.nameText.setText(list.get(i).getName());
        // The dot is VISIBLE only when isDot_display() is true, otherwise GONE. Both branches set
        // it so a recycled cell never keeps an earlier entry's dot.
        if (""+list.get(i).isDot_display()!=null&&list.get(i).isDot_display()){
            viewHolder.dotImage.setVisibility(View.VISIBLE);
        }else {
            viewHolder.dotImage.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        ImageView iconImage;
        ImageView dotImage;
        TextView nameText;
    }
}
