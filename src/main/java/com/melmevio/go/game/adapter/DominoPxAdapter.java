/*
 * Shows training rows from DominoPxBean entries in a RecyclerView. Each row is inflated from
 * domino_peixun_item, and its views are cached in DmnPxHodler. Binding writes the title, start
 * time, price, name and place, and loads an image with Glide for that position. Only the row's
 * button reacts to taps: it passes the view and position to the OnClick callback given to
 * setOnclikcListener, when one is set.
 */
package com.melmevio.go.game.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;
import com.melmevio.go.game.bean.DominoPxBean;

import java.util.List;

public class DominoPxAdapter extends RecyclerView.Adapter {
   private Context context;

    /**
     * Held by reference; count and binding read it directly, so it must not be null.
     */
    List<DominoPxBean.DataBean> trainings;
    public DominoPxAdapter(Context context, List<DominoPxBean.DataBean> trainings) {
        this.context = context;
        this.trainings = trainings;
    }

    @Override
    public int getItemCount() {
        return trainings.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.domino_peixun_item, null, false);
        return new DmnPxHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        DmnPxHodler hodler= (DmnPxHodler) holder;
        hodler.mDominoPeixunTitle.setText(trainings.get(position).getTitle());
        hodler.mDominoPeixunTime.setText(trainings.get(position).getStart_time());
        // The price gets a yuan sign in front through string concatenation, so a money value of 99
        // shows as "￥99".
        hodler.mDominoPeixunMoney.setText("￥"+trainings.get(position).getMoney());
        // The entry's name goes into the detailed-address view, and its place goes into the site
        // view on the next line.
        hodler.mDominoPeixunDetailedAddress.setText(trainings.get(position).getName());
        hodler.mDominoPeixunSite.setText(trainings.get(position).getPlace());
        Glide.with(context).load(trainings.get(position).getImage()).into(hodler.mDominoPeixunImg);
        // The listener sits on the button, not on itemView, so taps elsewhere in the row reach no
        // callback; it is replaced on each bind along with the captured position.
        hodler.mDominoPeixunBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClikc!=null){
                    mOnClikc.setOnClick(view,position);

                }
            }
        });
    }


    class DmnPxHodler extends RecyclerView.ViewHolder{
        private ImageView mDominoPeixunImg;
        private TextView mDominoPeixunTitle;
        private TextView mDominoPeixunTime;
        private TextView mDominoPeixunSite;
        private TextView mDominoPeixunDetailedAddress;
        private TextView mDominoPeixunMoney;
        private Button mDominoPeixunBtn;

        public DmnPxHodler(@NonNull View itemView) {
            super(itemView);
            mDominoPeixunImg = itemView.findViewById(R.id.domino_peixun_img);
            mDominoPeixunTitle =  itemView.findViewById(R.id.domino_peixun_title);
            mDominoPeixunTime = itemView.findViewById(R.id.domino_peixun_time);
            mDominoPeixunSite = itemView.findViewById(R.id.domino_peixun_site);
            mDominoPeixunDetailedAddress = itemView.findViewById(R.id.domino_peixun_detailed_address);
            mDominoPeixunMoney =  itemView.findViewById(R.id.domino_peixun_money);
            mDominoPeixunBtn = itemView.findViewById(R.id.domino_peixun_btn);
        }
    }


    /**
     * Null until setOnclikcListener is called, and button taps before then do nothing.
     */
    private OnClick mOnClikc;
    public void setOnclikcListener(OnClick onClick){
        this.mOnClikc=onClick;
    }

    public interface OnClick{
        public void setOnClick(View view, int position);
    }


}
