/*
 * Drives a note's detail screen in a RecyclerView with three kinds of rows: the note's content,
 * its comments, and an empty placeholder. Each SquareDetailModel supplies its own row type, which
 * onCreateViewHolder maps to a layout and holder. onBindViewHolder hands each holder the model,
 * its position and the Handler given to the constructor, so holders can post back to whoever owns
 * that Handler.
 */
package com.melmevio.go.adapter.square;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melmevio.go.R;
import com.melmevio.go.holder.EmptyHolder;
import com.melmevio.go.holder.SquareDetailCommentHolder;
import com.melmevio.go.holder.SquareDetailDetailHolder;
import com.melmevio.go.model.square.SquareDetailModel;

import java.util.List;

public class SquareDetailAdapter extends RecyclerView.Adapter {

    /**
     * These values must match what SquareDetailModel.getType() returns; 2 has no row here.
     */
    public static final int SQUARE_TEXT = 0; //详情
    public static final int SQUARE_SINGLE = 1; //评论
    public static final int SQUARE_NULL = 3; //无评论

    private List<SquareDetailModel> mData;
    private Context mContext;
    private Handler handler;


    public SquareDetailAdapter(Context context, List<SquareDetailModel> mData, Handler handler) {
        this.mData = mData;
        this.mContext = context;
        this.handler = handler;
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
        // Binding goes by holder class, so each position is filled by the holder made for its view
        // type.
        if (holder instanceof SquareDetailDetailHolder) {
            ((SquareDetailDetailHolder) holder).setData(mContext, mData.get(position), handler, position);
        }
        if (holder instanceof SquareDetailCommentHolder) {
            ((SquareDetailCommentHolder) holder).setData(mContext, mData.get(position), handler, position);
        }
        if (holder instanceof EmptyHolder) {
            ((EmptyHolder) holder).setData();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getType() must return 0, 1 or 3; each has its own layout and holder.
        switch (viewType) {
            case SquareDetailAdapter.SQUARE_TEXT:
                return new SquareDetailDetailHolder(LayoutInflater.from(mContext).inflate(R.layout.item_square_detail_content, parent, false));
            case SquareDetailAdapter.SQUARE_SINGLE:
                return new SquareDetailCommentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_square_detail_comment, parent, false));
            case SquareDetailAdapter.SQUARE_NULL:
                return new EmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_square_empty, parent, false));
        }
        return null;
    }

}
