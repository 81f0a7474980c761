/*
 * Lists third-level categories as plain text rows, one per item, using the popup item layout, with
 * no click handling.
 */
package com.melmevio.go.adapter.group;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.bean.group.GroupClassificationBean;

import java.util.List;

public class CreateGroupTreeAdapter  extends RecyclerView.Adapter{

   /**
    * Held by reference, not copied. getItemCount calls size() on it directly, so it must not be
    * null.
    */
   List<GroupClassificationBean.DataBean.LowerLevelBean.ThreeLevelBean> threeLevelBeans;
   private Context context;

   public CreateGroupTreeAdapter (List<GroupClassificationBean.DataBean.LowerLevelBean.ThreeLevelBean> threeLevelBeans, Context context){
       this.threeLevelBeans = threeLevelBeans;
       this.context = context;
   }

    @Override
    public int getItemCount() {
        return threeLevelBeans.size();
    }

    /**
     * The cast in the body relies on onCreateViewHolder, which builds only TreeHodler instances.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        ((TreeHodler)holder).popup_tv.setText(threeLevelBeans.get(i).getClass_name());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent so the row gets its layout params without being attached.
        View inflate = LayoutInflater.from(context).inflate(R.layout.popup_rec_item,viewGroup,false);
        TreeHodler treeHodler = new TreeHodler(inflate);
        return treeHodler;
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    class TreeHodler extends RecyclerView.ViewHolder{
        private final TextView popup_tv;

        public TreeHodler(@NonNull View itemView) {
            super(itemView);
            popup_tv = itemView.findViewById(R.id.popup_tv);
        }
    }
}
