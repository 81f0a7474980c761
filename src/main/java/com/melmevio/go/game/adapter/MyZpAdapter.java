/*
 * Shows the user's video list from MyVideoListBean in a RecyclerView. Each row, inflated from
 * play_my_zp_item and cached in MyZpHodler, shows a cover loaded with Glide and two counts with
 * text suffixes. Tapping a row passes the view and its position to the callback from
 * setOnClikcListener, when one is set.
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
import com.melmevio.go.game.bean.MyVideoListBean;

import java.util.List;

public class MyZpAdapter extends RecyclerView.Adapter {
    private Context context;

    List<MyVideoListBean.DataBean.VideoListBean> videos;
    public MyZpAdapter(List<MyVideoListBean.DataBean.VideoListBean> videos, Context context) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.play_my_zp_item, null, false);
        return new MyZpHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MyZpHodler hodler= (MyZpHodler) holder;
        Glide.with(context).load(videos.get(position).getCover_url()).into(hodler.mZpImg);
        // A love count of 5 shows as "5点赞", and on the next line a read count of 30 shows as
        // "30次浏览".
        hodler.mMyLikenum.setText(videos.get(position).getLove_count()+"点赞");
        hodler.liulan.setText(videos.get(position).getRead_count()+"次浏览");

        // Replaced on every bind, so the captured position is the one this row was last bound to.
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClikc!=null){
                    mOnClikc.setOnClick(view,position);

                }
            }
        });
    }


    class MyZpHodler extends RecyclerView.ViewHolder{
        private ImageView mZpImg;
        private ImageView mZpXihuan;
        private TextView mMyLikenum;
        private final TextView liulan;

        public MyZpHodler(@NonNull View itemView) {
            super(itemView);
            mZpImg = itemView.findViewById(R.id.zp_img);
            mMyLikenum = (TextView) itemView.findViewById(R.id.my_likenum);
           liulan = itemView.findViewById(R.id.liulan);

        }
    }


    /**
     * Null until setOnClikcListener is called, and taps before then do nothing.
     */
    private OnClick mOnClikc;
    public void setOnClikcListener(OnClick onClick){
        this.mOnClikc=onClick;
    }

    public interface OnClick{
        public void setOnClick(View view, int position);
    }

}
