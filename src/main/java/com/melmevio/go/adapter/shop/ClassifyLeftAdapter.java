/*
 * Shows a list of strings as rows and highlights the row at selectedPosition with orange text, a
 * white background and a visible marker; the other rows are grey. A row tap is only forwarded to
 * the LeftListener as a position, and the adapter does not change the selection itself. The owner
 * must call getSelectedPosition, which stores the position, smooth-scrolls the given RecyclerView
 * to it and rebinds every row.
 */
package com.melmevio.go.adapter.shop;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmevio.go.R;

import java.util.List;

/**
 * Left pane of the category screen: one row per top-level name, the selected one highlighted.
 */
public class ClassifyLeftAdapter extends RecyclerView.Adapter<ClassifyLeftAdapter.LeftHolder> {

    private Context mContext;
    private List<String> mData;
    private RecyclerView recyclerView;
    /**
     * Defaults to 0, so the first row is highlighted before any selection is made.
     */
    private int selectedPosition = 0;
    private LeftListener itemClickListener;

    public ClassifyLeftAdapter(Context context, List<String> data, RecyclerView recyclerView) {
        this.mContext = context;
        this.mData = data;
        this.recyclerView = recyclerView;
    }

    /**
     * Marks the position as selected and scrolls the left list to it.
     */
    public void getSelectedPosition(int position) {
        selectedPosition = position;
        recyclerView.smoothScrollToPosition(position);
        // A full rebind is needed so that the previously highlighted row is redrawn in the
        // unselected style as well.
        notifyDataSetChanged();
    }

    public void setItemClickListener(LeftListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public LeftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LeftHolder(LayoutInflater.from(mContext).inflate(R.layout.item_classify_left, parent, false));
    }

    @Override
    public void onBindViewHolder(LeftHolder holder, final int position) {
        boolean selected = position == selectedPosition;
        holder.tv_name.setText(mData.get(position));
        holder.tv_name.setTextColor(Color.parseColor(selected ? "#F97D4F" : "#333333"));
        holder.itemView.setBackgroundColor(Color.parseColor(selected ? "#FFFFFF" : "#F5F5F5"));
        // INVISIBLE, unlike GONE, keeps the marker's space, so the text does not shift between
        // states.
        holder.view_selected.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Taps are dropped when no listener is set. The position is the one captured
                    // at bind time.
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    static class LeftHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        View view_selected;

        LeftHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            view_selected = itemView.findViewById(R.id.view_selected);
        }
    }

    public interface LeftListener {
        void onItemClick(int position);
    }
}
