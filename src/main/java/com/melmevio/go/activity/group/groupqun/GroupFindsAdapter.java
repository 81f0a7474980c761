/*
 * Shows a list of group members, each row with the member's nickname and an image that Glide loads
 * from the member's getIm_image value. The adapter keeps the caller's list by reference, so the
 * caller must notify the adapter after changing that list.
 */
package com.melmevio.go.activity.group.groupqun;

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
import com.melmevio.go.activity.group.fujinbean.GroupFindsBean;

import java.util.List;

public class GroupFindsAdapter extends RecyclerView.Adapter {
    List<GroupFindsBean.DataBean.MembersBean> members;
    private Context context;

    public GroupFindsAdapter(List<GroupFindsBean.DataBean.MembersBean> members, Context mcontext) {
        this.members = members;
        context = mcontext;
    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the stored list.
        return members.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a GroupFindsHodler.
        GroupFindsHodler groupFindsHodler = (GroupFindsHodler) holder;
        groupFindsHodler.group_class_item_text.setText(members.get(position).getNickname());
        Glide.with(context).load(members.get(position).getIm_image()).into(groupFindsHodler.group_class_item_image);


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.group_class_item, parent, false);
        return new GroupFindsHodler(inflate);
    }

    /**
     * Holds the image and text views from group_class_item, so binding a row does not look up its
     * views again.
     */
    class GroupFindsHodler extends RecyclerView.ViewHolder {


        private final ImageView group_class_item_image;
        private final TextView group_class_item_text;

        public GroupFindsHodler(@NonNull View itemView) {
            super(itemView);
            group_class_item_image = itemView.findViewById(R.id.group_class_item_image);
            group_class_item_text = itemView.findViewById(R.id.group_class_item_text);
        }
    }
}
