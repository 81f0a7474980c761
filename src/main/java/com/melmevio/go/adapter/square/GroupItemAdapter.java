/*
 * Lists groups in a RecyclerView, one item_group_view row per SquareTalkAndGroupBean, showing
 * name, description text and avatar, plus a tag shown only when getIs_inviters() is 1. Holder
 * looks up its views once, in onCreateViewHolder, and onBindViewHolder calls Holder.setData for
 * each position. Tapping a row's join button hands that row's bean to the JoinClick set through
 * setOnJoinClick. The adapter itself sends nothing.
 */
package com.melmevio.go.adapter.square;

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
import com.melmevio.go.bean.square.SquareTalkAndGroupBean;

import java.util.List;

public class GroupItemAdapter extends RecyclerView.Adapter<GroupItemAdapter.Holder> {
    private List<SquareTalkAndGroupBean> list;
    private Context context;
    private JoinClick joinClick;


    public GroupItemAdapter(Context context, List<SquareTalkAndGroupBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here; there is no empty fallback.
        return list.size();
    }

    /**
     * Must be called before any join button is tapped, because the button handler calls joinClick
     * directly.
     */
    public void setOnJoinClick(JoinClick joinClick){
        this.joinClick=joinClick;

    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.setData(context, list.get(position));
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false keeps the row's layout params while
        // leaving attachment to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_view, parent, false);
        return new Holder(view);
    }

    public class Holder extends RecyclerView.ViewHolder {
        private ImageView imgHead;
        private TextView tvName;
        private TextView tvContent;
        private Button btnJoin;
        private ImageView group_vip_tag;


        public Holder(View itemView) {
            super(itemView);
            imgHead = (ImageView) itemView.findViewById(R.id.item_group_head);
            tvName = (TextView) itemView.findViewById(R.id.item_group_name);
            tvContent = (TextView) itemView.findViewById(R.id.item_group_content);
            btnJoin = (Button) itemView.findViewById(R.id.item_group_jion);
            group_vip_tag = (ImageView) itemView.findViewById(R.id.group_vip_tag);
        }

        public void setData(Context context, final SquareTalkAndGroupBean bean) {
            tvContent.setText(bean.getGroup_data());
            tvName.setText(bean.getGroup_name());
            Glide.with(context).load(bean.getImage()).into(imgHead);
            // The listener captures this bind's bean, so after recycling the button reports the
            // group now shown.
            btnJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinClick.joinClick(bean);
                }
            });
            // Both branches set visibility so a recycled holder never keeps the tag from a
            // previous group.
            if (bean.getIs_inviters()==1){
                group_vip_tag.setVisibility(View.VISIBLE);
            }else {
                group_vip_tag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callback that receives the group whose join button was tapped.
     */
    public interface JoinClick {
        void joinClick(SquareTalkAndGroupBean bean);
    }
}
