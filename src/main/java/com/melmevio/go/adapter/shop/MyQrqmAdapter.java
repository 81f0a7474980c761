/*
 * Shows the personal center entries in a RecyclerView, reusing the item_my_list layout. Each row
 * gets an icon, a name and a red dot for a FortOfCuriositySectionBean. Taps are forwarded, with
 * the row's bind-time position, to an OnClick callback that can be set with setOnClickListener.
 */
package com.melmevio.go.adapter.shop;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;
import com.melmevio.go.bean.account.PersonCenterBean;

import java.util.List;

/**
 * 个人中心 列表适配器
 */

public class MyQrqmAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Stays null until setOnClickListener is called; until then taps are ignored.
     */
    private OnClick mOnclick;

    public void setOnClickListener(OnClick mOnclick) {
        this.mOnclick = mOnclick;
    }

    public MyQrqmAdapter(List<PersonCenterBean.FortOfCuriositySectionBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * getItemCount reads this list without a null check, so the constructor must receive a
     * non-null list.
     */
    List<PersonCenterBean.FortOfCuriositySectionBean> items;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates MyQrqmHodler.
        MyQrqmHodler hodler = (MyQrqmHodler) holder;
        Glide.with(context).load(items.get(position).getIcon()).into(hodler.mIvGv);
        hodler.mTvGv.setText(items.get(position).getName());
        // Dot shown only for a true flag and set to GONE otherwise, so recycled rows are reset.
        if (""+items.get(position).isDot_display()!=null&&items.get(position).isDot_display()){
            hodler.mIvTishi.setVisibility(View.VISIBLE);
        }else {
            hodler.mIvTishi.setVisibility(View.GONE);
        }
        // A new listener is set on each bind and captures that bind's position, which is the value
        // handed to the callback.
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnclick != null) {
                    mOnclick.onClickListener(v, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null root means the root element's layout_ attributes in item_my_list are not applied;
        // the RecyclerView gives the view default layout params when adding it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_list, null, false);
        return new MyQrqmHodler(view);
    }

    /**
     * Callback for row taps; it receives the tapped view and the position captured at bind time.
     */
    public interface OnClick {
        void onClickListener(View v, int position);
    }


    //内部类
    class MyQrqmHodler extends RecyclerView.ViewHolder {
        private ImageView mIvGv;
        private TextView mTvGv;
        private ImageView mIvTishi;

        /**
         * Looks up the icon, name and dot views once per holder so binding does not search the
         * view tree again.
         */
        public MyQrqmHodler(@NonNull View itemView) {
            super(itemView);
            mIvGv = (ImageView) itemView.findViewById(R.id.iv_gv);
            mTvGv = (TextView) itemView.findViewById(R.id.tv_gv);
            mIvTishi = (ImageView) itemView.findViewById(R.id.iv_tishi);
        }
    }
}
