/*
 * Shows a user's personal page in a RecyclerView with five row kinds: a header, text-only,
 * single-image and multi-image posts, and an empty-page placeholder. Each SquarePersonalModel
 * names its row type, and onCreateViewHolder turns that type into a layout and holder.
 * onBindViewHolder passes the matching holder the context, plus the model for all but the empty
 * row and the position for post rows only. The list is supplied later through setmData; until then
 * getItemCount reports 0.
 */
package com.melmevio.go.adapter.square;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melmevio.go.R;
import com.melmevio.go.holder.SquareFollowHeadHolder;
import com.melmevio.go.holder.SquareMoreDetailHolder;
import com.melmevio.go.holder.SquareNoDataHolder;
import com.melmevio.go.holder.SquareSingleDetailHolder;
import com.melmevio.go.holder.SquareTextDetailHolder;
import com.melmevio.go.model.square.SquarePersonalModel;

import java.util.List;

public class SquarePersonalAdapter extends RecyclerView.Adapter {

    /**
     * These values must match what SquarePersonalModel.getType() returns; each selects one layout
     * in onCreateViewHolder.
     */
    public static final int SQUARE_TEXT = 0; //纯文字
    public static final int SQUARE_SINGLE = 1; //单张图
    public static final int SQUARE_MORE = 2; //多张图
    public static final int SQUARE_HEAD = 3; //头部
    public static final int SQUARE_EMPTY = 4; //空白页面

    private Context mContext;
    private List<SquarePersonalModel> mData;

    public SquarePersonalAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // Goes through getmData so a null list counts as empty.
        return getmData() == null ? 0 : getmData().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getmData().get(position).getType();
    }

    /**
     * Replaces the list without notifying; callers must notify the adapter for the RecyclerView to
     * redraw.
     */
    public void setmData(List<SquarePersonalModel> mData) {
        this.mData = mData;
    }

    public List<SquarePersonalModel> getmData() {
        return mData;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The cast needs the RecyclerView to use a GridLayoutManager.
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every position, header and empty page included, occupies one span.
                return 1;
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SquareTextDetailHolder) {
            ((SquareTextDetailHolder) holder).setData(mContext, getmData().get(position), position);
        }
        if (holder instanceof  SquareSingleDetailHolder) {
            ((SquareSingleDetailHolder) holder).setData(mContext, getmData().get(position), position);
        }
        if (holder instanceof SquareMoreDetailHolder) {
            ((SquareMoreDetailHolder) holder).setData(mContext, getmData().get(position), position);
        }
        // The header holder gets the model but no position, and the empty-page holder below gets
        // only the context.
        if (holder instanceof SquareFollowHeadHolder) {
            ((SquareFollowHeadHolder) holder).setData(mContext, getmData().get(position));
        }
        if (holder instanceof SquareNoDataHolder) {
            ((SquareNoDataHolder) holder).setData(mContext);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getType() must return a value from 0 to 4; these are the only types with a holder.
        switch (viewType) {
            case SquarePersonalAdapter.SQUARE_TEXT:
                return new SquareTextDetailHolder(LayoutInflater.from(mContext).inflate(R.layout.item_square_text, parent, false));
            case SquarePersonalAdapter.SQUARE_SINGLE:
                return new SquareSingleDetailHolder(LayoutInflater.from(mContext).inflate(R.layout.item_square_single, parent, false));
            case SquarePersonalAdapter.SQUARE_MORE:
                return new SquareMoreDetailHolder(LayoutInflater.from(mContext).inflate(R.layout.item_square_more, parent, false));
            case SquarePersonalAdapter.SQUARE_HEAD:
                return new SquareFollowHeadHolder(LayoutInflater.from(mContext).inflate(R.layout.item_square_follow_personal_head, parent, false));
            case SquarePersonalAdapter.SQUARE_EMPTY:
                return new SquareNoDataHolder(LayoutInflater.from(mContext).inflate(R.layout.item_no_page_square, parent, false));

        }
        return null;
    }

}
