/*
 * Drives a RecyclerView of search results in which each ShouyeModel's type selects either a
 * product-list cell or a no-data cell. onCreateViewHolder inflates the layout for the type,
 * onBindViewHolder fills the holder according to its class, and onAttachedToRecyclerView sets grid
 * span sizes from the same types.
 */
package com.melmevio.go.adapter.shop;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melmevio.go.R;
import com.melmevio.go.holder.CommandListHolder;
import com.melmevio.go.holder.NoDataHolder;
import com.melmevio.go.model.shop.ShouyeModel;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<ShouyeModel> mData;
    /**
     * View type constants compared with ShouyeModel.getType(); only these two types get a holder.
     */
    public static final int SHOUYE_COMMAND = 5;
    public static final int SHOUYE_NODATA = 6;//无数据

    public SearchAdapter(Context mContext, List<ShouyeModel> mData) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case SHOUYE_COMMAND:
                return new CommandListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shouye_command_list, parent, false));
            case SHOUYE_NODATA:
                return new NoDataHolder(LayoutInflater.from(mContext).inflate(R.layout.item_no_data, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding branches on the holder's class rather than on the type, which is equivalent
        // because each type has its own holder class.
        if (holder instanceof CommandListHolder)
            ((CommandListHolder) holder).setData(mContext, mData.get(position).getRecommendBean());
        if (holder instanceof NoDataHolder)
            ((NoDataHolder) holder).setData(mContext);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType();
    }

    /**
     * The RecyclerView must use a GridLayoutManager, or this cast throws ClassCastException; the
     * lookup reads mData whenever layout asks for a span.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Product cells take 2 spans and every other type takes 4, so on a four-span grid
                // two products sit side by side and the no-data cell fills a whole row.
                if (mData.get(position).getType() == SHOUYE_COMMAND) {
                    return 2;
                }
                return 4;
            }
        });
    }
}
