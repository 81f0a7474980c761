/*
 * Lists top-level categories, and each row holds a three-column inner grid of its second-level
 * items, driven by a new ChildGroupSelectGroupAdapter. Taps on a child row come back through that
 * adapter's OnClick and are passed on with the outer position added, so the owner gets both
 * indexes and the child's select value. The outer listener field is read at tap time, so
 * setOnClickLisener may be called after binding.
 */
package com.melmevio.go.adapter.group;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.activity.group.SelectGroupClassificationActivity;
import com.melmevio.go.bean.group.GroupClassificationBean;

import java.util.List;

/**
 * 创建群--选择组
 */
public class SelectGroupClassificationAdapter extends
        RecyclerView.Adapter<SelectGroupClassificationAdapter.ViewHolder> {


    private final SelectGroupClassificationActivity mContext;
    /**
     * Held by reference. size() is called on it directly, so it must be non-null.
     */
    private final List<GroupClassificationBean.DataBean> datas;
    private OnClickLisener mClickLisener;

    public SelectGroupClassificationAdapter(SelectGroupClassificationActivity context, List<GroupClassificationBean.DataBean> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setOnClickLisener(OnClickLisener lisener) {
        mClickLisener = lisener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tv_group_type.setText(datas.get(position).getClass_name());

        List<GroupClassificationBean.DataBean.LowerLevelBean> lowerLevelBeans =  datas.get(position).getLower_level();
        // Only groups with second-level items get a grid and a child adapter. For other groups the
        // inner list is cleared.
        if (lowerLevelBeans!=null && lowerLevelBeans.size()>0){

        // A fresh layout manager and child adapter are made on each bind of a group with children,
        // so the child's lDropDown open state resets whenever the row is rebound.
        holder.rv_child_select_group.setLayoutManager(new GridLayoutManager(mContext,3));

        ChildGroupSelectGroupAdapter childGroupSelectGroupAdapter = new ChildGroupSelectGroupAdapter(mContext,lowerLevelBeans);
        holder.rv_child_select_group.setAdapter(childGroupSelectGroupAdapter);
        // position is final, so the callback reports the outer index from the bind that created
        // it. A tap on child 2 in group 0 arrives as (view, 0, 2, select).
        childGroupSelectGroupAdapter.setOnClick(new ChildGroupSelectGroupAdapter.OnClick() {
            @Override
            public void setOnClick(View itemView, int childPosition, boolean select) {
                if (mClickLisener!=null){
                    mClickLisener.setOnClickLisener(itemView,position,childPosition,select);
                }
            }
        });
        } else {
            holder.rv_child_select_group.setAdapter(null);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent to get correct layout params, without attaching the view.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_select_group_classification, viewGroup, false));
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_group_type;
        private final RecyclerView rv_child_select_group;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_group_type = (TextView) itemView.findViewById(R.id.tv_group_type);
            rv_child_select_group = (RecyclerView) itemView.findViewById(R.id.rv_child_select_group);
        }
    }

    /**
     * position indexes datas, childPosition indexes that group's lower_level, and select is the
     * tapped child row's flag.
     */
    public interface OnClickLisener {
        void setOnClickLisener(View itemView,int position,int childPosition,boolean select);
    }



}
