/*
 * Shows comments from PlayPingListBean in a RecyclerView, one play_pinglun_item row per comment.
 * Binding picks a head image source, then fills the content, creation time and user name for that
 * position. Rows have no click handling.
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
import com.melmevio.go.game.bean.PlayPingListBean;

import java.util.List;

public class PlayPingAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference; count and binding read it directly, so it must not be null.
     */
    List<PlayPingListBean.DataBean.CommentListBean> comments;
    public PlayPingAdapter(List<PlayPingListBean.DataBean.CommentListBean> comments, Context context) {
        this.comments = comments;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.play_pinglun_item, null, false);
        return new PingListHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        PingListHodler hodler= (PingListHodler) holder;
        // An empty head_image selects the bundled R.drawable.head, and any other value is handed
        // to Glide as the image source; getHead_image must not return null, since equals is called
        // on its result.
        if (comments.get(position).getHead_image().equals("")){
            Glide.with(context).load(R.drawable.head).into(hodler.mPingHead);
        }else {
            Glide.with(context).load(comments.get(position).getHead_image()).into(hodler.mPingHead);
        }
        // Content, time and user name are set unconditionally on each bind, so a recycled row
        // never keeps text from its previous comment.
        hodler.mPingConmmet.setText(comments.get(position).getContent());
        hodler.mPingTime.setText(comments.get(position).getCreated_at());
        hodler.mPingTitle.setText(comments.get(position).getUser_name());


    }


    class PingListHodler extends RecyclerView.ViewHolder{
        private ImageView mPingHead;
        private TextView mPingTitle;
        private ImageView mPingNice;
        private TextView mPingNiceNmb;
        private TextView mPingConmmet;
        private TextView mPingTime;

        public PingListHodler(@NonNull View itemView) {
            super(itemView);
            mPingHead = (ImageView) itemView.findViewById(R.id.ping_head);
            mPingTitle = (TextView) itemView.findViewById(R.id.ping_title);
            mPingNice = (ImageView) itemView.findViewById(R.id.ping_nice);
            mPingNiceNmb = (TextView) itemView.findViewById(R.id.ping_nice_nmb);
            mPingConmmet = (TextView) itemView.findViewById(R.id.ping_conmmet);
            mPingTime = (TextView) itemView.findViewById(R.id.ping_time);
        }
    }

}
