/*
 * Binds a list of SquareModel entries to a RecyclerView and picks one of five row layouts and
 * holders for each entry from the entry's own type code. onCreateViewHolder maps each type
 * constant to a layout. onBindViewHolder fills whichever holder it gets and routes its taps to the
 * two listener interfaces set from outside. The list is kept by reference, so callers that change
 * it must notify the adapter themselves. The RecyclerView must use a GridLayoutManager before this
 * adapter is attached to it.
 */
package com.melmevio.go.adapter.square;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevio.go.R;
import com.melmevio.go.bean.square.SquareTalkAndGroupBean;
import com.melmevio.go.holder.GroupsViewHolder;
import com.melmevio.go.holder.SquareFollowHolder;
import com.melmevio.go.holder.SquareMoreHolder;
import com.melmevio.go.holder.SquareSingleHolder;
import com.melmevio.go.holder.SquareTextHolder;
import com.melmevio.go.model.square.SquareModel;

import java.util.List;

public class SquareRecommandNearAdapter extends RecyclerView.Adapter{
    private List<SquareModel> mData;
    private Context mContext;

    /**
     * View type codes that getType() of each SquareModel must return, since onCreateViewHolder
     * only builds holders for 0 to 4.
     */
    public static final int SQUARE_TEXT = 0;
    public static final int SQUARE_SINGLE = 1;
    public static final int SQUARE_MORE = 2;
    public static final int SQUARE_MORE_FOLLOW = 3;
    public static final int GROUPS = 4;

    /**
     * Receives taps on the type label of text rows; it may stay null, and taps are then ignored.
     */
    private OnClick mOnClikc;

    /**
     * Receives join taps from group rows; it is called without a null check, so set it before any
     * group row can be tapped.
     */
    private JoinClick joinClick;
    public SquareRecommandNearAdapter(Context context, List<SquareModel> data) {
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty grid, so no position is ever looked up in it.
        if (mData==null)
            return 0;
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The cast throws ClassCastException if the RecyclerView uses any other layout manager.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every position takes one span, so each row gets one grid cell whatever its type;
                // with a span count of 3, any three rows sit side by side.
                return 1;
            }
        });
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // A new listener is set on each bind and replaces the old one; it reports the position the
        // row had when it was bound.
        if(holder instanceof SquareTextHolder){
            ((SquareTextHolder)holder).setData(mContext,mData.get(position));
            ((SquareTextHolder)holder).tv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClikc != null){
                        mOnClikc.setOnClick(view,position);
                    }
                }
            });
        }
        if (holder instanceof SquareSingleHolder){
            ((SquareSingleHolder) holder).setData(mContext,mData.get(position));
        }
        if (holder instanceof SquareMoreHolder){
            ((SquareMoreHolder)holder).setData(mContext,mData.get(position));
        }
        if (holder instanceof SquareFollowHolder){
            ((SquareFollowHolder) holder).setData(mContext,mData.get(position));
        }
        // Group rows get the groups bean of the model rather than the model itself, and their join
        // taps go straight to joinClick.
        if (holder instanceof GroupsViewHolder){
            ((GroupsViewHolder) holder).SetData(mContext,mData.get(position).getSquareGroupsBean());
            ((GroupsViewHolder) holder).setOnJoinClick(new GroupsViewHolder.JoinClick() {
                @Override
                public void joinClick(SquareTalkAndGroupBean squareBean) {
                    joinClick.joinClick(squareBean);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case SQUARE_TEXT:
                return new SquareTextHolder(LayoutInflater.from(mContext).inflate(R.layout.item_square_text,parent,false));
            case SQUARE_SINGLE:
                return new SquareSingleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_square_single,parent,false));
            case SQUARE_MORE:
                return new SquareMoreHolder(LayoutInflater.from(mContext).inflate(R.layout.item_square_more,parent,false));
            case SQUARE_MORE_FOLLOW:
                return new SquareFollowHolder(LayoutInflater.from(mContext).inflate(R.layout.item_square_follow,parent,false));

            case GROUPS:
                return new GroupsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_group,parent,false));
        }
        // An unmatched type code yields a null holder, so every item's type must be one of the
        // five constants.
        return null;
    }

    public void setOnClikcListener(OnClick onClick){
        mOnClikc = onClick;
    }

    public void setOnJoinClick(JoinClick click){
        this.joinClick = click;
    }


    public interface OnClick{
        void setOnClick(View view,int position);
    }

    public interface JoinClick{
        void joinClick(SquareTalkAndGroupBean groupBean);
    }
}
