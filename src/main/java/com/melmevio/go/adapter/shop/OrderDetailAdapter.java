/*
 * Lists an order's line items from OrderItemsBean entries, one row each. A row shows an image, a
 * title, a style name, a price and a quantity, and its views are cached in a ViewHolder. When an
 * item has activity tags, the row also shows the activity image and splits the title over two
 * one-line TextViews at character 15. Otherwise the second title line is hidden and the first may
 * wrap to two lines.
 */
package com.melmevio.go.adapter.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;
import com.melmevio.go.bean.shop.OrderItemsBean;

import java.util.List;

/**
 * 订单详情 list适配器
 * */
public class OrderDetailAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrderItemsBean> list;

    public OrderDetailAdapter(Context mContext,List<OrderItemsBean> list){
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_order_detail,null);
            viewHolder.detailLayout = (RelativeLayout) view.findViewById(R.id.rl_detail);
            viewHolder.picImage = (ImageView) view.findViewById(R.id.iv_command_pic);
            viewHolder.activeImage = (ImageView) view.findViewById(R.id.iv_active_image);
            viewHolder.titleText = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.titleText2 = (TextView) view.findViewById(R.id.tv_title2);
            viewHolder.styleText = (TextView) view.findViewById(R.id.tv_command_shuxing);
            viewHolder.priceText = (TextView) view.findViewById(R.id.tv_price);
            viewHolder.sumText = (TextView) view.findViewById(R.id.tv_sum);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)view.getTag();
        }
        Glide.with(mContext).load(list.get(i).getImage()).into(viewHolder.picImage);
        // Any non-empty activity tags switch the row to the two-line title with the activity
        // image; TextUtils.isEmpty also returns true for null.
        if(list.get(i).getActivity_tags()!=null && !TextUtils.isEmpty(list.get(i).getActivity_tags())){
            //商品有活动标签
            viewHolder.activeImage.setVisibility(View.VISIBLE);
            viewHolder.titleText2.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(list.get(i).getActivity_image()).into(viewHolder.activeImage);
            viewHolder.titleText.setMaxLines(1);
            // For a 20-character title, characters 0 to 14 go to titleText and the last 5 to
            // titleText2. A title of 15 characters or fewer stays whole, and titleText2 is cleared
            // so a recycled row drops its old text.
            if (list.get(i).getTitle().length() > 15){
                viewHolder.titleText.setText(list.get(i).getTitle().substring(0,15));
                viewHolder.titleText2.setText(list.get(i).getTitle().substring(15,list.get(i).getTitle().length()));
            }else {
                viewHolder.titleText.setText(list.get(i).getTitle());
                viewHolder.titleText2.setText("");
            }
        }else {
            // Without tags both the activity image and the second line are GONE, and the single
            // title view may use up to two lines.
            viewHolder.activeImage.setVisibility(View.GONE);
            viewHolder.titleText2.setVisibility(View.GONE);
            viewHolder.titleText.setText(list.get(i).getTitle());
            viewHolder.titleText.setMaxLines(2);
        }

        // Style, price and quantity text are shown exactly as the bean supplies them.
        viewHolder.styleText.setText(list.get(i).getStyle_name());
        viewHolder.priceText.setText(list.get(i).getPrice());
        viewHolder.sumText.setText(list.get(i).getQuantity_str());

        return view;
    }

    class ViewHolder{
        RelativeLayout detailLayout;
        ImageView picImage;
        ImageView activeImage;
        TextView titleText;
        TextView titleText2;
        TextView styleText;
        TextView priceText;
        TextView sumText;
    }
}
