/*
 * Shows third-level categories in a dialog grid. Tapping a name opens the group-details screen
 * with that item's id as the string extra "type", then notifies an optional OnClick listener with
 * the view and position. The listener runs after startActivity, and only when one has been set
 * through setOnClickLisenter.
 */
package com.melmevio.go.adapter.group;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.activity.group.groupqun.CreateGroupdetailsActivity;
import com.melmevio.go.bean.group.GroupClassificationBean;

import java.util.List;

public class DialogAdapter extends RecyclerView.Adapter {

    List<GroupClassificationBean.DataBean.LowerLevelBean.ThreeLevelBean> threeLevelBeans;
    private Context context;
    /**
     * Stays null until setOnClickLisenter is called. Taps still start the activity without it.
     */
    private OnClick mOnClickLisenter;

    public DialogAdapter(List<GroupClassificationBean.DataBean.LowerLevelBean.ThreeLevelBean> threeLevelBeans, Context context){
        this.threeLevelBeans = threeLevelBeans;
        this.context = context;
    }

    public void setOnClickLisenter(OnClick onClickLisenter){
        this.mOnClickLisenter = onClickLisenter;
    }

    public interface OnClick{
        void setOnClick(View itemView,int position);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since size() is read on every call with no check.
        return threeLevelBeans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        DialogHodler dialogHodler = (DialogHodler) holder;
        dialogHodler.dialog_rec_item_tv.setText(threeLevelBeans.get(position).getClass_name());

        // The listener is set on the text view, not the whole item, so only taps on the label
        // count. position is the final index captured at bind time.
        dialogHodler.dialog_rec_item_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, CreateGroupdetailsActivity.class);
                // String concatenation turns the id into text, so an id of 12 becomes "12".
                intent.putExtra("type",threeLevelBeans.get(position).getId()+"");
                context.startActivity(intent);
                if (mOnClickLisenter!=null){
                    mOnClickLisenter.setOnClick(view,position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the root's XML layout params are dropped and the grid
        // falls back to its default params.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_rec_item,null,false);
        DialogHodler dialogHodler = new DialogHodler(inflate);
        return dialogHodler;
    }

    class DialogHodler extends RecyclerView.ViewHolder{
        private  final TextView dialog_rec_item_tv;

        public DialogHodler(@NonNull View itemView) {
            super(itemView);
            dialog_rec_item_tv = itemView.findViewById(R.id.dialog_rec_item_tv);
        }
    }
}
