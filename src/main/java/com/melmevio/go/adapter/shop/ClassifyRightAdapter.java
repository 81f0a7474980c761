/*
 * Fills a grid of classification items whose layout depends on each item's type. Type 0 items use
 * a second-level holder that spans three grid columns, and type 1 items use a third-level holder
 * that takes one column. Callers pass the data and the host RecyclerView through setData, which
 * must come before getSelectedPosition because that method scrolls through the stored view. The
 * host must use a GridLayoutManager, since onAttachedToRecyclerView casts to it.
 */
package com.melmevio.go.adapter.shop;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melmevio.go.R;
import com.melmevio.go.holder.ClassifySecondHolder;
import com.melmevio.go.holder.ClassifyThirdHolder;
import com.melmevio.go.model.shop.ClassifyModel;

import java.util.List;

public class ClassifyRightAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<ClassifyModel> mData;
    public static final int SHOUYE_BANNER = 0;
    public static final int SHOUYE_NODATA = 1;
    /**
     * Host view kept from setData so getSelectedPosition can reach its layout manager.
     */
    private RecyclerView recyclerView;

    public ClassifyRightAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The view type is read straight from the model, so only types 0 and 1 map to holders in
        // onCreateViewHolder.
        return mData.get(position).getType();
    }

    /**
     * Scrolls so that the item at position sits at the very top of the view (offset 0) and then
     * redraws every row. GridLayoutManager extends LinearLayoutManager, so this cast works on the
     * grid set up in onAttachedToRecyclerView.
     */
    public void getSelectedPosition(int position) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        linearLayoutManager.scrollToPositionWithOffset(position, 0);
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        // With three spans and types [0,1,1,1,1,0], item 0 fills row one, items 1-3 fill row two,
        // and item 4 starts row three. Item 5 needs all three spans, so it wraps onto row four.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mData.get(position).getType() == SHOUYE_BANNER) {
                    return 3;// 二级分类占满一行
                } else {
                    return 1;
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        switch (viewType) {
            case SHOUYE_BANNER:
                return new ClassifySecondHolder(LayoutInflater.from(mContext).inflate(R.layout.item_classify_second, viewGroup, false));
            case SHOUYE_NODATA:
                return new ClassifyThirdHolder(LayoutInflater.from(mContext).inflate(R.layout.item_classify_third, viewGroup, false));
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // Each holder binds itself from the full list and the position, so it can read
        // neighbouring entries if it needs them.
        if (viewHolder instanceof ClassifySecondHolder) {
            ((ClassifySecondHolder) viewHolder).setData(mContext, i, mData);
        }
        if(viewHolder instanceof ClassifyThirdHolder){
            ((ClassifyThirdHolder)viewHolder).setData(mContext,i,mData);
        }
    }
    /**
     * Stores the list and host view but does not notify, so the caller must refresh the adapter to
     * show the new data.
     */
    public void setData(List<ClassifyModel> mData,RecyclerView recyclerView) {
        this.mData = mData;
        this.mContext=mContext;
        this.recyclerView=recyclerView;
    }
}
