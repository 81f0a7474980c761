/*
 * Lists videos from DominoVideoBean in a RecyclerView, each row holding a JCVideoPlayerStandard
 * player plus title and count texts. onCreateViewHolder inflates domino_video_item and caches the
 * views in DominoVideoHodler. onBindViewHolder loads the cover into the player's thumbnail with
 * Glide, gives the player the video URL and title, and fills the title, read count and love count
 * texts. Rows get no click callback.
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
import com.melmevio.go.game.bean.DominoVideoBean;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class DominoVideoAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * Held by reference and read on every count and bind, so it must not be null.
     */
    List<DominoVideoBean.DataBean.VideoListBean> videos;

    public DominoVideoAdapter(List<DominoVideoBean.DataBean.VideoListBean> videos, Context context) {
        this.videos = videos;
        this.context = context;
    }

    @Override
    public int getItemCount() {

        return videos.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.domino_video_item, null, false);

        return new DominoVideoHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        DominoVideoHodler hodler= (DominoVideoHodler) holder;

        // The cover is loaded into the player's own thumbImageView, not into a separate ImageView.
        Glide.with(context)
                .load(videos.get(position).getCover_url())
                .into(hodler.mDominoVideoImg.thumbImageView);
        // setUp runs on every bind, so a recycled player is pointed at the new item's URL and
        // title.
        hodler.mDominoVideoImg.setUp(videos.get(position).getVideo_url(), 1,videos.get(position).getTitle());

        hodler.mDominoVideoTitle.setText(videos.get(position).getTitle());

        // Appending an empty string turns the count into text before setText, so a read count of
        // 120 shows as "120".
        hodler.mDominoVideoGuankannum.setText(videos.get(position).getRead_count()+"");

        hodler.mDominoVideoYesnum.setText(videos.get(position).getLove_count()+"");


    }

    /**
     * Stores the callback in mOnpuse, replacing any earlier one.
     */
    public void Puse(Onpuse onpuse) {
        this.mOnpuse=onpuse;
    }

    public  interface  Onpuse{
        public void onPuse();
    }

    /**
     * Being static, the holder keeps no reference to its adapter.
     */
    static class DominoVideoHodler extends RecyclerView.ViewHolder{

        public JCVideoPlayerStandard mDominoVideoImg;
        private TextView mDominoVideoTitle;
        private ImageView mDominoGuankan;
        private TextView mDominoVideoGuankannum;
        private TextView mDominoVideoYesnum;

        public DominoVideoHodler(@NonNull View itemView) {
            super(itemView);
            mDominoVideoImg = (JCVideoPlayerStandard) itemView.findViewById(R.id.videoplayer);
            mDominoVideoTitle = itemView.findViewById(R.id.domino_video_title);
            mDominoGuankan = itemView.findViewById(R.id.domino_guankan);
            mDominoVideoGuankannum = itemView.findViewById(R.id.domino_video_guankannum);
            mDominoVideoYesnum = itemView.findViewById(R.id.domino_video_yesnum);


        }
    }

    private Onpuse mOnpuse;
}
