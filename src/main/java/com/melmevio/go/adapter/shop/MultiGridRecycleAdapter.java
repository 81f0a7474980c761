/*
 * Drives the home screen RecyclerView, in which each ShouyeModel entry carries a type code that
 * picks both its layout and its holder class. getItemViewType returns that code,
 * onCreateViewHolder turns it into one of eight holders, and onBindViewHolder passes each holder
 * the part of the model it needs. When the adapter is attached, it installs a span lookup on the
 * grid layout manager so that recommended products share a row while every other section fills a
 * whole row. The Handler given to the constructor reaches only the banner holder.
 */
package com.melmevio.go.adapter.shop;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melmevio.go.R;
import com.melmevio.go.holder.BannerHolder;
import com.melmevio.go.holder.ChannelHolder;
import com.melmevio.go.holder.CommandListHolder;
import com.melmevio.go.holder.CommandTitleHolder;
import com.melmevio.go.holder.NoDataHolder;
import com.melmevio.go.holder.SectionFourHolder;
import com.melmevio.go.holder.SectionThreeHolder;
import com.melmevio.go.holder.WebHolder;
import com.melmevio.go.model.shop.ShouyeModel;

import java.util.List;

public class MultiGridRecycleAdapter extends RecyclerView.Adapter {

    private Context mContext;


    /**
     * banner栏
     */
    public final static int SHOUYE_BANNER = 0;
    /**
     * 频道栏
     */
    public final static int SHOUYE_CHANNEL = 1;
    /**
     * 首段三个
     */
    public final static int SHOUYE_SECTION_THREE = 2;
    /**
     * webview
     */
    public final static int SHOUYE_WEB = 3;
    /**
     * 推荐商品标题的item
     */
    public final static int SHOUYE_COMMAND_TITLE = 4;
    /**
     * 推荐商品的item
     */
    public final static int SHOUYE_COMMAND = 5;
    /**
     *没有数据
     */
    public final static int SHOUYE_NODATA = 6;
    /**
     * 活动
     */
    public final static int SHOUYE_SECTION_FOUR = 7;

    /**
     * Each entry's getType() should be one of the SHOUYE_ codes; onCreateViewHolder returns null
     * for any other code.
     */
    private List<ShouyeModel> mData;
    /**
     * Passed on only to BannerHolder.setData.
     */
    public Handler handler;
    public MultiGridRecycleAdapter(Context context, List<ShouyeModel> data,Handler handler) {
        mData = data;
        this.mContext = context;
        this.handler=handler;
        Log.e("sections",""+data.size());
    }


    @Override
    public int getItemCount() {
        // A null list shows zero items, so the RecyclerView never calls getItemViewType or
        // onBindViewHolder on it.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type code doubles as the RecyclerView view type, so entries with the same
        // code share recycled holders.
        return mData.get(position).getType();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView parent) {
        // The cast requires the RecyclerView to use a GridLayoutManager; any other layout manager
        // throws ClassCastException here.
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        manager.setSpanSizeLookup(
                new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                       // Recommended products take 2 spans and every other row takes 4, so on a
                       // 4-span grid products sit two per row.
                       if(mData.get(position).getType()==SHOUYE_COMMAND){
                           return 2;
                       }
                       else return 4;
                    }
                }
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
         // The holder's class decides which model getter feeds it. The banner gets schemes, search
         // key and handler; channel, title and recommendation holders get their own beans;
         // SectionThree, SectionFour and Web holders all get getSections().
         if (holder instanceof BannerHolder) {
                ((BannerHolder) holder).setData(mContext, mData.get(position).getBannersScheme(),mData.get(position).getSearch_key(),handler);
            }
        if (holder instanceof ChannelHolder) {
            ((ChannelHolder) holder).setData(mContext, mData.get(position).getChannels());
        }
        if (holder instanceof SectionThreeHolder) {
            ((SectionThreeHolder) holder).setData(mContext, mData.get(position).getSections());
        }
        if (holder instanceof SectionFourHolder) {
            ((SectionFourHolder) holder).setData(mContext, mData.get(position).getSections());
        }


        if (holder instanceof WebHolder) {
            ((WebHolder) holder).setData(mContext, mData.get(position).getSections());
        }
        if (holder instanceof CommandTitleHolder) {
            ((CommandTitleHolder) holder).setData(mContext, mData.get(position).getRecommendTitleBar());
        }
        if (holder instanceof CommandListHolder) {
            ((CommandListHolder) holder).setData(mContext, mData.get(position).getRecommendBean());
        }
        // NoDataHolder needs only the context, so no model data is read for it.
        if (holder instanceof NoDataHolder){
            ((NoDataHolder) holder).setData(mContext);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every layout is inflated with parent and attachToRoot false, so the parent's layout
        // params apply and the RecyclerView attaches the view itself.
        switch (viewType) {
            case SHOUYE_BANNER:
                return new BannerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shouye_banner, parent, false));
            case SHOUYE_CHANNEL:
                return new ChannelHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shouye_channel, parent, false));
            case SHOUYE_SECTION_THREE:
                return new SectionThreeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shouye_section_three, parent, false));
            case SHOUYE_WEB:
                return new WebHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shouye_web, parent, false));
            case SHOUYE_COMMAND_TITLE:
                return new CommandTitleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shouye_command_title, parent, false));
            case SHOUYE_COMMAND:
                return new CommandListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shouye_command_list, parent, false));
            case SHOUYE_NODATA:
                return new NoDataHolder(LayoutInflater.from(mContext).inflate(R.layout.item_no_data, parent, false));
            case SHOUYE_SECTION_FOUR:
                return new SectionFourHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shouye_section_four, parent, false));

        }
        // Reached only for a type code none of the cases cover.
        return null;
    }


}
