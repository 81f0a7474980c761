/*
 * Shows a list of GengDuoBean.DataBeanX entries as RecyclerView rows, each with an image loaded by
 * Glide and the entry's class name. onCreateViewHolder inflates gengduo_item into a FenLeiHodler
 * that caches both views. onBindViewHolder fills them for a position and makes a tap on the whole
 * row report that position to the OnClick listener given through setOnClick.
 */
package com.melmevio.go.activity.group.groupadapter;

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
import com.melmevio.go.activity.group.fujinbean.GengDuoBean;

import java.util.List;

public class GengDuoAdapter extends RecyclerView.Adapter{

    /**
     * The caller's list is kept by reference, not copied, and getItemCount reads its size on each
     * call, so changes to that list appear once the adapter is notified.
     */
    List<GengDuoBean.DataBeanX> items;
    private Context context;
    public GengDuoAdapter(Context context, List<GengDuoBean.DataBeanX> items) {
        this.context=context;
        this.items=items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        // This cast holds because onCreateViewHolder creates only FenLeiHodler, whatever view type
        // it is given.
        FenLeiHodler fenLeiHodler = (FenLeiHodler) viewHolder;
        Glide.with(context).load(items.get(i).getImage()).into(fenLeiHodler.fenlei_img);
        fenLeiHodler.fenlei_text.setText(items.get(i).getClass_name());
        fenLeiHodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so one set after binding still gets taps, and
                // a tap with no listener set is ignored. i is the position captured when the row
                // was bound.
                if (mOnClick!=null){
                    mOnClick.setOnClick(view,i);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The item is inflated with a null parent, so layout params declared on the item's root
        // are not applied against the RecyclerView.
        View inflate = LayoutInflater.from(context).inflate(R.layout.gengduo_item, null, false);
        return new FenLeiHodler(inflate);
    }

    class FenLeiHodler extends RecyclerView.ViewHolder {

        private final ImageView fenlei_img;
        private final TextView fenlei_text;

        public FenLeiHodler(@NonNull View inflate) {
            super(inflate);
            fenlei_img = inflate.findViewById(R.id.fenlei_img);
            fenlei_text = inflate.findViewById(R.id.fenlei_text);
        }

    }

    private OnClick mOnClick;
    public interface OnClick{
        public void  setOnClick(View view, int i);
    }

    public void setOnClick(OnClick onClick) {
        mOnClick = onClick;
    }
}
