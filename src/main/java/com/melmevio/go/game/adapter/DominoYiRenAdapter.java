/*
 * Fills a RecyclerView with artist rows from DominoYrBean artist entries. It reuses the
 * domino_daoshi_item layout and its image and name views. Binding sets the artist name, loads the
 * head image through Glide and installs a row click listener. Each click passes the view and its
 * bind-time position to the OnClick callback from setOnClickListener, and it is dropped when none
 * has been set.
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
import com.melmevio.go.game.bean.DominoYrBean;

import java.util.List;

public class DominoYiRenAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * Held by reference, so count and binding see the caller's current list, which must not be
     * null.
     */
    List<DominoYrBean.DataBean.ArtistBean> artists;

    public DominoYiRenAdapter(List<DominoYrBean.DataBean.ArtistBean> artists, Context context) {
        this.artists = artists;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so the row's XML width and height are not applied as layout
        // params.
        View view = LayoutInflater.from(context).inflate(R.layout.domino_daoshi_item, null, false);
        return new DaoShiHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        DaoShiHodler hodler= (DaoShiHodler) holder;

        hodler.daoshi_name.setText(artists.get(position).getName());

        Glide.with(context).load(artists.get(position).getHead_img()).into(hodler.daoshi_img);

        // Set again on each bind, so a recycled row reports the position of the artist it now
        // shows.
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClick!=null){
                    mOnClick.setOnClick(view,position);
                }
            }
        });
    }



    class DaoShiHodler extends RecyclerView.ViewHolder{

        private final ImageView daoshi_img;
        private final TextView daoshi_name;

        public DaoShiHodler(@NonNull View itemView) {
            super(itemView);
            daoshi_img = itemView.findViewById(R.id.daoshi_img);
            daoshi_name = itemView.findViewById(R.id.daoshi_name);
        }
    }



    /**
     * Null until setOnClickListener is called.
     */
    private OnClick mOnClick;
    public void setOnClickListener(OnClick onClick){
        this.mOnClick=onClick;
    }

    public interface OnClick{
        public void setOnClick(View view, int position);
    }


}
