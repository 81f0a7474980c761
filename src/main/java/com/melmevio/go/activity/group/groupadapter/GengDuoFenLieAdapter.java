/*
 * Shows GengDuoFenLieBean.DataBean entries as RecyclerView rows, each with an image, a title built
 * from group and class name, a text body, a tag and a button. onCreateViewHolder inflates
 * gengduo_fenlei_item into a GengDuoHodler that caches all five views. onBindViewHolder fills them
 * for a position and wires only the button to the optional OnClick listener, passing the bound
 * position.
 */
package com.melmevio.go.activity.group.groupadapter;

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
import com.melmevio.go.activity.group.fujinbean.GengDuoFenLieBean;

import java.util.List;

public class GengDuoFenLieAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept by reference, not copied, and getItemCount reads its size on each
     * call.
     */
    List<GengDuoFenLieBean.DataBean> items;
    private Context context;


    public GengDuoFenLieAdapter(List<GengDuoFenLieBean.DataBean> items, Context context) {
        this.items=items;
        this.context=context;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        // This cast holds because onCreateViewHolder creates only GengDuoHodler.
        GengDuoHodler gengDuoHodler = (GengDuoHodler) viewHolder;
        Glide.with(context).load(items.get(i).getImage()).into(gengDuoHodler.gengduo_fenlei_img);
        // The title is the group name followed by the class name in parentheses, e.g. group "A"
        // with class "B" shows "A(B)". Through string concatenation a null field prints as "null".
        gengDuoHodler.gengduo_fenlei_title.setText(items.get(i).getGroup_name()+"("+items.get(i).getClass_name()+")");
        gengDuoHodler.gengduo_fenlei_content.setText(items.get(i).getGroup_data());
        // Both branches set visibility because holders are recycled: without the GONE branch, a
        // row that once showed the tag would keep it when rebound to an entry whose
        // getIs_inviters() is not 1.
        if (items.get(i).getIs_inviters()==1){
            gengDuoHodler.group_vip_tag.setVisibility(View.VISIBLE);
        }else{
            gengDuoHodler.group_vip_tag.setVisibility(View.GONE);
        }
        gengDuoHodler.gengduo_fenlei_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the button reports clicks, with the position i captured at bind time. Taps
                // elsewhere on the row do nothing here.
                if (mClick!=null){
                    mClick.setOnClick(view,i);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.gengduo_fenlei_item, null, false);
        return new GengDuoHodler(inflate);
    }

    class GengDuoHodler extends RecyclerView.ViewHolder {

        private final TextView gengduo_fenlei_content;
        private final Button gengduo_fenlei_btn;
        private final TextView gengduo_fenlei_title;
        private final ImageView gengduo_fenlei_img;
        private final ImageView group_vip_tag;

        public GengDuoHodler(@NonNull View inflate) {
            super(inflate);
            gengduo_fenlei_btn = inflate.findViewById(R.id.gengduo_fenlei_btn);
            gengduo_fenlei_content = inflate.findViewById(R.id.gengduo_fenlei_content);
            gengduo_fenlei_img = inflate.findViewById(R.id.gengduo_fenlei_img);
            gengduo_fenlei_title = inflate.findViewById(R.id.gengduo_fenlei_title);
            group_vip_tag = inflate.findViewById(R.id.group_vip_tag);
        }
    }
    /**
     * This listener is optional, is set through setOnClick and is read on each button tap.
     */
    private OnClick mClick;
    public  interface OnClick{
        public void setOnClick(View view, int i);
    }

    public void setOnClick(OnClick onClick) {
        mClick = onClick;
    }
}
