/*
 * Shows a list of video entries as RecyclerView rows, each with a cover image loaded through Glide
 * and two text counters built from the entry's read and love counts. onCreateViewHolder inflates
 * the row layout and wraps it in a VideoHodler that caches the child views. onBindViewHolder then
 * fills those views from the entry at the given position and wires a tap handler on the cover. The
 * list is stored by reference, not copied, so the host edits that same list and then notifies the
 * adapter. A tap reaches the host only after a listener is registered through setOnImageViewClick.
 */
package com.melmevio.go.game.adapter;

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
import com.melmevio.go.game.bean.VideoListBeanBean;

import java.util.List;

public class Video_RecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Must be non-null before the first layout pass, since getItemCount calls size() on it. Its
     * order is the row order.
     */
    List<VideoListBeanBean.DataBean.VideoListBean> videoList;
    /**
     * Used both to inflate rows and as the context Glide loads cover images with.
     */
    private Context context;

    public Video_RecyclerAdapter(List<VideoListBeanBean.DataBean.VideoListBean> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The row count is the list's current size, so three entries give three rows and an empty
        // list gives none.
        return videoList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns a VideoHodler and the
        // adapter uses a single view type.
        VideoHodler hodler = (VideoHodler) holder;
        // Loading into the holder's image view makes Glide replace any earlier request on that
        // recycled view, so a late result for a previous entry does not land on this row.
        Glide.with(context).load(videoList.get(position).getCover_url()).into(hodler.mVideo_cover);
        // The count is concatenated with a fixed suffix, so a read_count of 3 displays as "3播放".
        hodler.mBofang.setText(videoList.get(position).getRead_count()+"播放");
        // Same pattern for the love count: a love_count of 1 displays as "1赞".
        hodler.mToupiaoshu.setText(videoList.get(position).getLove_count()+"赞");
        // A fresh listener is set on every bind, replacing the one left by the row's previous
        // entry. It captures the position passed to this call.
        hodler.mVideo_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until a listener is registered, taps on the cover do nothing.
                if(mOnImageViewClick != null){
                    mOnImageViewClick.setOnImageViewClick(view,position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent lets the row's layout params resolve against it, while attachToRoot
        // false leaves adding the view to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.video_item, parent, false);
        VideoHodler hodler = new VideoHodler(view);
        return hodler;
    }

    /**
     * Looks up the three child views once per inflated row, so repeated binds reuse them instead
     * of searching the view tree each time.
     */
    class VideoHodler extends RecyclerView.ViewHolder {
        private final ImageView mVideo_cover;
        private final TextView mBofang;
        private final TextView mToupiaoshu;

        public VideoHodler(@NonNull View view) {
            super(view);
            mToupiaoshu = (TextView) view.findViewById(R.id.toupiaoshu);
            mBofang = (TextView) view.findViewById(R.id.bofang);
            mVideo_cover = (ImageView) view.findViewById(R.id.video_cover);

        }
    }
    /*点赞和播放*/
    public interface OnButtonClick{
        abstract void setOnButtonClick(View view,int position);
    }
    public void setOnButtonClick(OnButtonClick mOnButtonClick) {
        this.mOnButtonClick = mOnButtonClick;
    }
    private OnButtonClick mOnButtonClick;
    /*视频图片*/
    public interface OnImageViewClick{
        /**
         * Receives the tapped cover view and the position captured when that row was last bound.
         */
        abstract void setOnImageViewClick(View view,int position);
    }
    /*视频图片*/
    public void setOnImageViewClick(OnImageViewClick mOnImageViewClick) {
        // Replaces any earlier listener; passing null turns tap delivery off again.
        this.mOnImageViewClick = mOnImageViewClick;
    }
    private OnImageViewClick mOnImageViewClick;
}
