/*
 * Lists third-level group categories by name; tapping a row opens CreateGroupdetailsActivity with
 * that category's id as the "type" extra. Rows are inflated from popup_rec_item and bound in
 * onBindViewHolder, which attaches a click listener each time a row is bound. An OnClick callback
 * can be registered through setOnClick, which stores it in mClick.
 */
package com.melmevio.go.activity.group.groupqun;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.bean.group.GroupClassificationBean;

import java.util.List;

public class PopupRecAdapter extends RecyclerView.Adapter {
    List<GroupClassificationBean.DataBean.LowerLevelBean.ThreeLevelBean> threeLevelList;
    private Context context;
    private OnClick mClick;

    public PopupRecAdapter(List<GroupClassificationBean.DataBean.LowerLevelBean.ThreeLevelBean> threeLevelList, Context context) {
        this.threeLevelList = threeLevelList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the list given to the constructor.
        return threeLevelList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PopupHodler popupHodler = (PopupHodler) holder;
        popupHodler.popup_tv.setText(threeLevelList.get(position).getClass_name());

        // Each bind replaces the recycled row's previous listener, so a tap uses the position the
        // row was last bound for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,CreateGroupdetailsActivity.class);
                // The id becomes a string by concatenation; for example, id 12 becomes "12".
                intent.putExtra("type",""+threeLevelList.get(position).getId());
                // The adapter adds no intent flags, so the stored context must be able to start an
                // activity on its own.
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.popup_rec_item, parent, false);
        return new PopupHodler(inflate);
    }

    public void setOnClick(OnClick click) {
        mClick = click;
    }

    /**
     * Callback shape that receives a row view and its position.
     */
    public interface OnClick {
        void setOnClick(View reView, int posion);
    }

    class PopupHodler extends RecyclerView.ViewHolder {

        private final TextView popup_tv;

        public PopupHodler(View itemView) {
            super(itemView);
            popup_tv = itemView.findViewById(R.id.popup_tv);
        }
    }
}
