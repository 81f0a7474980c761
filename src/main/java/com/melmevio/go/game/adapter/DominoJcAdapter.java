/*
 * Fills a RecyclerView with venue rows from DominoJcBean venue entries. Each row is inflated from
 * domino_jc_item, and its views are looked up once in DominoJcHodler. onBindViewHolder then fills
 * the main picture, the title and the creation time for the entry at that position. Tapping a
 * whole row hands the view and the bind-time position to the OnClick callback set through
 * setOnClickListener, and with no callback set the tap is ignored.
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
import com.melmevio.go.game.bean.DominoJcBean;

import java.util.List;

public class DominoJcAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * Read directly on each count and bind, so it must not be null and must match what the adapter
     * was last notified about.
     */
    List<DominoJcBean.DataBean.VenueBean> venues;
    public DominoJcAdapter(List<DominoJcBean.DataBean.VenueBean> venues, Context context) {
        this.venues = venues;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return venues.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null root drops the layout's own width and height params, so RecyclerView assigns
        // default ones.
        View view = LayoutInflater.from(context).inflate(R.layout.domino_jc_item, null, false);
        return new DominoJcHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        DominoJcHodler hodler= (DominoJcHodler) holder;
        // Glide fetches the main map URL in the background and sets the image when it is ready;
        // calling into on a reused holder's view cancels that view's earlier request, so a stale
        // picture is not written in later.
        Glide.with(context).load(venues.get(position).getMain_map()).into(hodler.mDominoJcImg);
        hodler.mDominoJcTitle.setText(venues.get(position).getTitle());
        // Created_at is shown as the bean returns it, with no date formatting here.
        hodler.mDominoJcTime.setText(venues.get(position).getCreated_at());
        // Replaced on each bind; the position is captured at bind time, so the callback gets the
        // index this row had when it was last bound.
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClick!=null){
                    mOnClick.setOnClick(view, position);
                }
            }
        });
    }


    class DominoJcHodler extends RecyclerView.ViewHolder{
        private TextView mDominoJcTitle;
        private ImageView mDominoJcImg;
        private TextView mDominoJcSource;
        private TextView mDominoJcTime;
        private TextView mDominoJcDianzannum;
        private ImageView mDominoJcDianzan;
        private TextView mDominoJcLiuyannum;

        public DominoJcHodler(@NonNull View itemView) {
            super(itemView);
            mDominoJcTitle = (TextView) itemView.findViewById(R.id.domino_jc_title);
            mDominoJcImg = (ImageView) itemView.findViewById(R.id.domino_jc_img);
            mDominoJcSource = (TextView) itemView.findViewById(R.id.domino_jc_source);
            mDominoJcTime = (TextView) itemView.findViewById(R.id.domino_jc_time);
            mDominoJcDianzannum = (TextView) itemView.findViewById(R.id.domino_jc_dianzannum);
            mDominoJcDianzan = (ImageView) itemView.findViewById(R.id.domino_jc_dianzan);
            mDominoJcLiuyannum = (TextView) itemView.findViewById(R.id.domino_jc_liuyannum);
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
