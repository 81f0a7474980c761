/*
 * Lists posts in a RecyclerView using the same text, single-image and multi-image layouts as
 * SquarePersonalAdapter but with the Like holders, plus an empty placeholder row. Each
 * SquarePersonalLikeModel names its row type, and onCreateViewHolder maps it to a layout and
 * holder. onBindViewHolder passes that holder the context and model, with no position. The list
 * comes in through the constructor and is bound as given; a null list shows nothing.
 */
package com.melmevio.go.adapter.square;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melmevio.go.R;
import com.melmevio.go.holder.EmptyHolder;
import com.melmevio.go.holder.SquareMoreLikeHolder;
import com.melmevio.go.holder.SquareSingleLikeHolder;
import com.melmevio.go.holder.SquareTextLikeHolder;
import com.melmevio.go.model.square.SquarePersonalLikeModel;

import java.util.List;

public class SquarePersonalLikeAdapter extends RecyclerView.Adapter {

    /**
     * These must match SquarePersonalLikeModel.getType(); here 3 means the empty row, while
     * SquarePersonalAdapter uses 3 for its header.
     */
    public static final int SQUARE_TEXT = 0; //纯文字
    public static final int SQUARE_SINGLE = 1; //单张图
    public static final int SQUARE_MORE = 2; //多张图
    public static final int SQUARE_NULL = 3; //空白页面

    private List<SquarePersonalLikeModel> mData;
    private Context mContext;


    public SquarePersonalLikeAdapter(Context context, List<SquarePersonalLikeModel> mData) {
        this.mData = mData;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The model decides the row type, so the data list alone chooses each position's layout.
        return mData.get(position).getType();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The cast needs the RecyclerView to use a GridLayoutManager.
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every row, whatever its type, occupies one span.
                return 1;
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unlike SquarePersonalAdapter's post rows, these holders get no position.
        if (holder instanceof SquareTextLikeHolder) {
            ((SquareTextLikeHolder) holder).setData(mContext, mData.get(position));
        }
        if (holder instanceof SquareSingleLikeHolder) {
            ((SquareSingleLikeHolder) holder).setData(mContext, mData.get(position));
        }
        if (holder instanceof SquareMoreLikeHolder) {
            ((SquareMoreLikeHolder) holder).setData(mContext, mData.get(position));
        }
        if (holder instanceof EmptyHolder) {
            ((EmptyHolder) holder).setData();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getType() must return a value from 0 to 3; the text, single and more layouts are the
        // same ones SquarePersonalAdapter inflates.
        switch (viewType) {
            case SquarePersonalLikeAdapter.SQUARE_TEXT:
                return new SquareTextLikeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_square_text, parent, false));
            case SquarePersonalLikeAdapter.SQUARE_SINGLE:
                return new SquareSingleLikeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_square_single, parent, false));
            case SquarePersonalLikeAdapter.SQUARE_MORE:
                return new SquareMoreLikeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_square_more, parent, false));
            case SquarePersonalLikeAdapter.SQUARE_NULL:
                return new EmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_square_empty, parent, false));
        }
        return null;
    }
}
