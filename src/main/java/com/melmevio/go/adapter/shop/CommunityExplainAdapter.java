/*
 * Feeds a RecyclerView with one page per ShouyeBean, pairing its tips text with an image loaded by
 * Glide. onCreateViewHolder inflates the banner item and the holder caches its two views.
 * onBindViewHolder then fills them for each position.
 */
package com.melmevio.go.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;
import com.melmevio.go.bean.shop.ShouyeBean;

import java.util.List;

public class CommunityExplainAdapter extends RecyclerView.Adapter<CommunityExplainAdapter.PhotoViewHolder> {
    private List<ShouyeBean> photos;
    private Context context;

    public CommunityExplainAdapter(Context context, List<ShouyeBean> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getItemCount() {
        // The list is read directly, so it must not be null.
        return photos.size();
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        holder.tips.setText(photos.get(position).getTips());
        // Loading on every bind replaces the image left in a reused holder.
        Glide.with(context).load(photos.get(position).getImage()).into(holder.image);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The parent is passed with false so the item gets the parent's layout params but
        // RecyclerView does the attaching.
        return new PhotoViewHolder(inflater.inflate(R.layout.item_community_banner, parent, false));
    }

    /**
     * Being static, the holder keeps no reference to the adapter, only to its item views.
     */
    static final class PhotoViewHolder extends RecyclerView.ViewHolder {
        TextView tips;
        ImageView image;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            tips = itemView.findViewById(R.id.pageText);
            image = itemView.findViewById(R.id.pageImage);
        }
    }
}
