/*
 * Shows a vertical list of discounted goods, each row with an image, a struck-through original
 * price, the current price, a title and a sold count. The adapter holds one list of products that
 * callers can replace, read back or append to. Tapping a row opens that product's scheme string as
 * a URI through an ACTION_VIEW intent, so what opens next is chosen by the system or by whichever
 * app handles that URI.
 */
package com.melmevio.go.adapter.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;
import com.melmevio.go.bean.shop.ActivityGoodsBean;

import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter {
    private OnClick mOnClick;
    /**
     * Backing list shared by reference with the caller; getmGoods hands out this same object and
     * UploadAdapter appends to it in place.
     */
    List<ActivityGoodsBean.DataBean.ProductsBean> goods;
    private Context context;

    public ActivityAdapter(List<ActivityGoodsBean.DataBean.ProductsBean> goods, Context context) {
        this.goods = goods;
        this.context = context;
    }

    /**
     * Appends each new product to the end of the current list and then redraws the whole list. The
     * current list must already exist and accept add calls; for example, 10 shown items plus 5 new
     * ones gives 15 rows.
     */
    public void UploadAdapter(List<ActivityGoodsBean.DataBean.ProductsBean> goods) {
        for (int i = 0; i < goods.size(); i++) {
            this.goods.add(goods.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return goods == null ? 0 : goods.size();
    }

    public List<ActivityGoodsBean.DataBean.ProductsBean> getmGoods() {
        return goods;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        getItemViewType(i);
        if (viewHolder instanceof ActivityAdapter.TopHolder) {
            ActivityAdapter.TopHolder topHolder = (ActivityAdapter.TopHolder) viewHolder;

        } else {
            final ActivityAdapter.GoodsHodler navigation = (ActivityAdapter.GoodsHodler) viewHolder;
            // Image, prices, title and sold count are all read from the product at the bound
            // position, so recycled holders are fully overwritten on each bind.
            Glide.with(context).load(goods.get(i).getImage()).into(navigation.goods_image);
            navigation.goods_price_old.setText(goods.get(i).getOriginal_price());
            // Strike-through is added to the paint's existing flags on the original price.
            navigation.goods_price_old.setPaintFlags(navigation.goods_price_old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            navigation.goods_price.setText(goods.get(i).getPrice());
            navigation.goods_name.setText(goods.get(i).getTitle());
            // The sold count is shown with a fixed text suffix joined straight onto the number.
            navigation.sold_count_num.setText(goods.get(i).getSold_count_num() + "付款");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position gets type 0; every later position gets type 1.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == -1) {
            return new ActivityAdapter.TopHolder(LayoutInflater.from(context).inflate(R.layout.activiyt_top_image, null, false));
        }
        // Row clicks are wired once, when the holder is created, rather than on each bind, so
        // recycling does not stack extra listeners.
        final ActivityAdapter.GoodsHodler holder = new ActivityAdapter.GoodsHodler(LayoutInflater.from(context).inflate(R.layout.activity_goods_list, null, false));
        holder.viewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so it
                // still matches the right product after items are inserted or removed.
                int position = holder.getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to an adapter item, for example
                // while it is being removed, so the click is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Uri uri = Uri.parse(goods.get(position).getScheme());
                Log.i("aaaaaaaaa",uri.toString());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                context.startActivity(intent);
            }
        });
        return holder;
    }


    public void setOnClick(OnClick onClick) {
        this.mOnClick = onClick;
    }

    /**
     * Swaps in a new list without notifying the RecyclerView; the caller must trigger a refresh
     * for the change to appear.
     */
    public void setmGoods(List<ActivityGoodsBean.DataBean.ProductsBean> list) {
        this.goods = list;
    }


    /**
     * Caches the row's child views once, so binding does not have to look them up again.
     */
    class GoodsHodler extends RecyclerView.ViewHolder {
        private TextView goods_price_old, goods_price, goods_name;
        private View viewItem;
        private ImageView goods_image;
        private TextView sold_count_num;

        public GoodsHodler(@NonNull View itemView) {
            super(itemView);
            viewItem = itemView;
            goods_image = (ImageView) itemView.findViewById(R.id.goods_image);
            goods_name = (TextView) itemView.findViewById(R.id.goods_name);
            goods_price = (TextView) itemView.findViewById(R.id.goods_price);
            goods_price_old = (TextView) itemView.findViewById(R.id.goods_price_old);
            sold_count_num = (TextView) itemView.findViewById(R.id.sold_count_num);
        }
    }


    class TopHolder extends RecyclerView.ViewHolder {
        private ImageView activity_top_image;

        public TopHolder(@NonNull View itemView) {
            super(itemView);
            activity_top_image = (ImageView) itemView.findViewById(R.id.activity_top_image);
        }
    }

    public interface OnClick {
        void setOnClick(View view, int position);
    }
}
