/*
 * Shows the products of one order inside the order row's grid, one cell per ProductBean. getView
 * reuses cells through ViewHolder, and setData fills the image, title, attributes, price and
 * quantity. When a product has activity tags, an activity image and a second title line are shown
 * and the title is split across the two lines.
 */
package com.melmevio.go.adapter.shop;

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
import com.melmevio.go.bean.shop.OrderListBean;

import java.util.List;

public class OrderListCommandAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrderListBean.ProductBean> list;

    public OrderListCommandAdapter(Context mContext, List<OrderListBean.ProductBean> list) {
        this.mContext = mContext;
        // The list is fixed for this adapter's life; OrderListAdapter builds a new instance on
        // each bind instead of replacing the list.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dingdan_command, null);
            convertView.setTag(holder);
            holder.picture = (ImageView) convertView.findViewById(R.id.iv_command_pic);
            holder.activeImage = (ImageView) convertView.findViewById(R.id.iv_active_image);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.tv_title2);
            //商品属性
            holder.attributeText = (TextView) convertView.findViewById(R.id.tv_command_shuxing);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_command_jiage);
            holder.quantityText = (TextView) convertView.findViewById(R.id.tv_command_shuliang);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setData(holder, position);
        return convertView;
    }

    public void setData(ViewHolder holder, int position) {
        Glide.with(mContext).load(list.get(position).getImage()).into(holder.picture);
        // A null tag and an empty tag both take the plain branch: no activity image, no subtitle,
        // and a title allowed two lines.
        if (list.get(position).getActivity_tags() == null || TextUtils.isEmpty(list.get(position).getActivity_tags())) {
            holder.activeImage.setVisibility(View.GONE);
            holder.subtitleText.setVisibility(View.GONE);
            holder.titleText.setText(list.get(position).getTitle());
            holder.titleText.setMaxLines(2);
        } else {
            holder.activeImage.setVisibility(View.VISIBLE);
            holder.subtitleText.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(list.get(position).getActivity_image()).into(holder.activeImage);
            // With activity tags, the title line is limited to one line next to the activity
            // image, and its overflow moves to the subtitle line.
            holder.titleText.setMaxLines(1);
            // The title is split at 15 characters: a 20-character title shows characters 0 to 14
            // on the title line and the last 5 on the subtitle. A title of 15 or fewer stays whole
            // and the subtitle is cleared so a recycled cell's text does not remain.
            if (list.get(position).getTitle().length() > 15) {
                holder.titleText.setText(list.get(position).getTitle().substring(0, 15));
                holder.subtitleText.setText(list.get(position).getTitle().substring(15, list.get(position).getTitle().length()));
            } else {
                holder.titleText.setText(list.get(position).getTitle());
                holder.subtitleText.setText("");
            }
        }
        //商品属性 商品价格 商品数量
        holder.attributeText.setText(list.get(position).getStyle_name());
        // Price and quantity are shown as the strings the bean supplies, with no formatting here.
        holder.priceText.setText(list.get(position).getPrice());
        holder.quantityText.setText(list.get(position).getQuantity_str());
    }

    class ViewHolder {
        ImageView picture;
        ImageView activeImage;
        TextView titleText;
        TextView subtitleText;
        //商品属性
        TextView attributeText;
        TextView priceText;
        TextView quantityText;
    }
}
