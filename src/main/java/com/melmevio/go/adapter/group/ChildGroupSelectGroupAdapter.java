/*
 * Shows second-level categories as grid rows and sends a tap either to the group-details screen or
 * to a dialog grid of that row's third-level items. Binding sets each row's label and shows the
 * check icon only when the row has third-level items, which also forces the row's select value to
 * true. A tap on the inner layout flips this row's entry in lDropDown, closes every other entry,
 * and rebinds the list before opening the next screen or the dialog. A tap on the whole item only
 * forwards the position and the bind-time select value to the OnClick set through setOnClick.
 */
package com.melmevio.go.adapter.group;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melmevio.go.R;
import com.melmevio.go.activity.group.SelectGroupClassificationActivity;
import com.melmevio.go.activity.group.groupqun.CreateGroupdetailsActivity;
import com.melmevio.go.activity.group.groupqun.PopupRecAdapter;
import com.melmevio.go.bean.group.GroupClassificationBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  二级类别 adapter
 */
public class ChildGroupSelectGroupAdapter extends
        RecyclerView.Adapter<ChildGroupSelectGroupAdapter.ViewHolder> {

    private final SelectGroupClassificationActivity mContext;
    //每一个item的是否打开的状态 初始状态全部关闭
    private final ArrayList<Boolean> lDropDown;
    /**
     * Held by reference, not copied. The constructor calls size() on it, so it must be non-null
     * there. lDropDown is sized once from it, so rows added later have no entry for the click
     * handler to read or set.
     */
    private final List<GroupClassificationBean.DataBean.LowerLevelBean> datas;
    /**
     * All rows share this one field. Each bind overwrites it, and the row click listener uses a
     * copy taken at bind time.
     */
    private boolean select;
    private OnClick mClick;

    /**
     * Fills lDropDown with one false per row, so three rows give [false, false, false].
     */
    public ChildGroupSelectGroupAdapter(SelectGroupClassificationActivity context,
                                        List<GroupClassificationBean.DataBean.LowerLevelBean> datas) {
        this.mContext = context;
        this.datas = datas;

        lDropDown = new ArrayList<>();
        for (int i = 0; i < this.datas.size(); i++) {
            lDropDown.add(false);
        }

    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public void setOnClick(OnClick click) {
        this.mClick = click;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tv_group_content.setText(datas.get(position).getClass_name());
        PopupRecAdapter adapter = new PopupRecAdapter(datas.get(position)
                .getThree_level(), mContext);
        // The row's own flag survives only when it has no third-level items, because any
        // third-level item overrides it with true below.
        select = datas.get(position).isSelect();
        if (datas.get(position).getThree_level().size()>0){
            select = true;
            holder.ivIsChecked.setVisibility(View.VISIBLE);
        } else {
            holder.ivIsChecked.setVisibility(View.GONE);
        }
        final boolean rowSelect = select;
        holder.for_lin.setOnClickListener(new View.OnClickListener() {

            private RecyclerView dialog_rec;

            @Override
            public void onClick(View v) {
                // The old state is read before the loop clears every entry. A tap on an open row
                // closes it, and a tap on a closed row opens it and closes the rest. For example,
                // [false, true, false] tapped at 1 becomes all false, and tapped at 2 becomes
                // [false, false, true].
                boolean currentState = lDropDown.get(position);
                for (int i = 0; i < datas.size(); i++) {
                    lDropDown.set(i, false);
                }
                lDropDown.set(position, !currentState);

                // Rebinds every row, but the bind code does not read lDropDown.
                notifyDataSetChanged();

                // An empty third-level list goes straight to the details screen, with this row's
                // id turned into a string as the extra "type". A null or non-empty list takes the
                // dialog branch.
                if (datas.get(position).getThree_level()!=null && datas.get(position).getThree_level().size()<=0) {
                    Intent intent = new Intent(mContext, CreateGroupdetailsActivity.class);
                    intent.putExtra("type", datas.get(position).getId() + "");
                    mContext.startActivity(intent);
                }else{
                    // Builds a dialog that holds a three-column grid of this row's third-level
                    // items. Each grid item starts the details screen itself through
                    // DialogAdapter.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    View dialogView = LayoutInflater.from(mContext)
                            .inflate(R.layout.dialog_item,null,false);
                    builder.setView(dialogView);
                    dialog_rec = dialogView.findViewById(R.id.dialog_rec);
                    DialogAdapter dialogAdapter = new DialogAdapter(datas.get(position).getThree_level(),mContext);
                    dialog_rec.setAdapter(dialogAdapter);
                    dialog_rec.setLayoutManager(new GridLayoutManager(mContext,3));
                    builder.show();
                    dialogAdapter.setOnClickLisenter(new DialogAdapter.OnClick() {
                        @Override
                        public void setOnClick(View itemView, int childPosition) {

                        }
                    });
                }
            }
        });

        // Tapping the whole item reports the position and this row's select flag to the owner.
        // With no listener set, nothing happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClick != null) {
                    mClick.setOnClick(view, position,rowSelect);
                    Toast.makeText(mContext,"\u70b9\u51fb\u4e8b\u4ef61",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates against the parent to get its layout params but does not attach the view,
        // because RecyclerView adds the view itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_child_group, viewGroup, false));
    }

    public interface OnClick {
        void setOnClick(View itemView, int childPosition, boolean select);
    }

    /**
     * Looks up the three row views once per holder so that binding does no view searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_group_content;
        private final LinearLayout for_lin;
        private final ImageView ivIsChecked;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_group_content = (TextView) itemView.findViewById(R.id.tv_group_content);
            ivIsChecked = (ImageView) itemView.findViewById(R.id.iv_isChecked);
            for_lin = (LinearLayout) itemView.findViewById(R.id.for_lin);
        }
    }

}
