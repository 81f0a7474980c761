/*
 * Turns a list of ProductsBean into product rows, each showing a Glide-loaded picture, the title,
 * the price and three badges. Each badge is shown only when its bean field is the exact string
 * "true". Rows are recycled through a holder kept in the row view's tag. The picture is resized
 * only when a row is first inflated, to a square half the screen width less 20 pixels. Tapping a
 * row's container sends a VIEW intent built from the product's scheme URI through the adapter's
 * context.
 */
package com.melmevio.go.adapter.shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;
import com.melmevio.go.bean.shop.ProductsBean;

import java.util.List;

public class CommandDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null, in which case getCount reports 0 and getView is not asked for rows.
     */
    private List<ProductsBean> list;
    private LayoutInflater inflater;

    public CommandDetailAdapter(List<ProductsBean> list, Context context) {
        this.list = list;
        this.context = context;
        // The inflater is fetched once from the context's system service and reused for every new
        // row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null; otherwise List.get throws for a position outside the list.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder mViewHolder = null;
        View v = null;
        if (convertView == null) {
            mViewHolder = new viewHolder();
            // Passing the parent with false lets the layout's root params resolve against the
            // parent without attaching the view, which the list attaches itself.
            v = inflater.inflate(R.layout.item_command_detail, parent, false);
            mViewHolder.llCommand = v.findViewById(R.id.ll_command);
            mViewHolder.ivCommandPic = v.findViewById(R.id.iv_command_pic);
            // Sizing happens only here, so a recycled row keeps the size it got when it was first
            // inflated.
            setSize(mViewHolder.ivCommandPic);
            mViewHolder.tvTitle = v.findViewById(R.id.tv_title);
            mViewHolder.tvNowPrice = v.findViewById(R.id.tv_now_price);
            mViewHolder.tvCommunityMoney = v.findViewById(R.id.tv_community_money);
            mViewHolder.tvCommunityScore = v.findViewById(R.id.tv_community_score);
            mViewHolder.tvCommunityAward = v.findViewById(R.id.tv_community_award);
            // Storing the holder in the tag lets a recycled row skip the findViewById lookups in
            // the else branch.
            v.setTag(mViewHolder);
        } else {
            mViewHolder = (viewHolder) convertView.getTag();
            v = convertView ;
        }
        // Binding runs for both fresh and recycled rows, so every shown field is set again here to
        // overwrite the previous row's data.
        Glide.with(context).load(list.get(position).getImage()).into(mViewHolder.ivCommandPic);
        mViewHolder.tvTitle.setText(list.get(position).getTitle());
        mViewHolder.tvNowPrice.setText(list.get(position).getPrice());
        // Calling equals on the literal makes a null field count as false, so the badge is GONE;
        // each badge sets both states so a recycled row never keeps an old badge.
        if ("true".equals(list.get(position).getInteresting_currency())) {
            mViewHolder.tvCommunityMoney.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.tvCommunityMoney.setVisibility(View.GONE);
        }
        if ("true".equals(list.get(position).getWork_score())) {
            mViewHolder.tvCommunityScore.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.tvCommunityScore.setVisibility(View.GONE);
        }
        if ("true".equals(list.get(position).getActivity_tags())) {
            mViewHolder.tvCommunityAward.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.tvCommunityAward.setVisibility(View.GONE);
        }
        // A new listener replaces the old one on each bind and captures this call's final
        // position, so a recycled row opens its current product.
        mViewHolder.llCommand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(list.get(position).getScheme()));
                context.startActivity(intent);


            }
        });
        return v;
    }

    class viewHolder {
        LinearLayout llCommand;
        ImageView ivCommandPic;
        TextView tvTitle;
        TextView tvNowPrice;
        TextView tvCommunityMoney;
        TextView tvCommunityScore;
        TextView tvCommunityAward;
    }
    /**
     * Width is screen width / 2 - 20 with integer division, and height copies it; for example, a
     * 1080-pixel-wide screen gives 1080 / 2 - 20 = 520, so the picture is 520 by 520.
     */
    private void setSize(ImageView ivc) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // The existing layout params are edited in place and then set again, so the view picks up
        // the new size.
        android.view.ViewGroup.LayoutParams params = ivc.getLayoutParams();
        params.width = width / 2 - 20;
        // square: height follows width
        params.height = params.width;

        ivc.setLayoutParams(params);
    }

}
