/*
 * Plays a list of video paths in a RecyclerView, one VideoView per row. Each row comes from
 * douyin_rec inflated against the parent, and binding sets the path for that position and starts
 * playback at once.
 */
package com.melmevio.go.game.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.melmevio.go.R;

import java.util.List;

public class DouYInAdapter extends RecyclerView.Adapter {
    private Context context;

    List<String> videoPaths;


    public DouYInAdapter(List<String> videoPaths, Context context) {
        this.videoPaths = videoPaths;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return videoPaths.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the layout's width and height params, while
        // leaving RecyclerView to add the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.douyin_rec, parent, false);
        return new DouYinHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DouYinHodler hodler= (DouYinHodler) holder;
        hodler.douyin_jc.setVideoPath(videoPaths.get(position));
        // Playback starts when the row is bound, not when it becomes visible; a recycled row
        // switches to its new path and starts again.
        hodler.douyin_jc.start();
    }

    /**
     * Static, so it holds no adapter reference.
     */
    static class DouYinHodler extends RecyclerView.ViewHolder{

        private final VideoView douyin_jc;

        public DouYinHodler(@NonNull View itemView) {
            super(itemView);
            douyin_jc = itemView.findViewById(R.id.video_douyin);
        }
    }
}
