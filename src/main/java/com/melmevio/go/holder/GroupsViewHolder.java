/*
 * Binds a list of group beans into a nested vertical RecyclerView inside one list row. Each item's
 * join tap is passed out to a listener the caller supplies, and tapping the more-groups strip
 * opens FujinGengduoActivity. SetData stores the context that GotoMoreGroups later needs to start
 * that activity, so SetData must run before the strip can be tapped.
 */
package com.melmevio.go.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.melmevio.go.R;
import com.melmevio.go.activity.group.FujinGengduoActivity;
import com.melmevio.go.adapter.square.GroupItemAdapter;
import com.melmevio.go.bean.square.SquareTalkAndGroupBean;

import java.util.List;

public class GroupsViewHolder extends RecyclerView.ViewHolder {
    public  RecyclerView rvGroups ;
    public LinearLayout moreGroups;

    private Context context;
    private JoinClick joinClick;
    /**
     * Kept from the last SetData call; only the adapter built in that call reads the list.
     */
    private List<SquareTalkAndGroupBean> groupsBeans;

    public GroupsViewHolder(View itemView) {
        super(itemView);
        rvGroups = itemView.findViewById(R.id.rv_groups);
        moreGroups = itemView.findViewById(R.id.ll_more_group);
    }

    private void GotoMoreGroups() {
        Intent intent = new Intent(context, FujinGengduoActivity.class);
        context.startActivity(intent);
    }

    public  void SetData(Context context, List<SquareTalkAndGroupBean> bean) {
        this.context = context;
        this.groupsBeans = bean;
        // A fresh layout manager and adapter are made on each bind, so a recycled holder shows
        // only the latest list and the previous adapter's listener is dropped with it.
        rvGroups.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL, false));
        GroupItemAdapter groupItemAdapter = new GroupItemAdapter(context, bean);
        rvGroups.setAdapter(groupItemAdapter);
        // The callback reads the joinClick field when the tap happens, not when SetData runs, so
        // setOnJoinClick may be called before or after SetData as long as it comes before the
        // first tap.
        groupItemAdapter.setOnJoinClick(new GroupItemAdapter.JoinClick() {
            @Override
            public void joinClick(SquareTalkAndGroupBean bean) {
                joinClick.joinClick(bean);
            }
        });
        moreGroups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GotoMoreGroups();
            }
        });
    }

    public void setOnJoinClick(JoinClick joinClick) {
        this.joinClick = joinClick;
    }

    public interface JoinClick{
        void  joinClick(SquareTalkAndGroupBean bean );
    }

}
