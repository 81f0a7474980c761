/*
 * Binds a list of chat entries to message rows, loading each avatar with Glide and setting the
 * nickname. The holder looks up more views than binding uses, and only the avatar and name are
 * filled in.
 */
package com.melmevio.go.adapter.group;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;
import com.melmevio.go.model.easeui.ChatListModel;
import com.melmevio.go.view.CircleImageView;
import com.melmevio.go.view.SwipeView;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Held by reference. getItemCount calls size() on it, so it must be non-null.
     */
    private List<ChatListModel> list;


    public MessageAdapter(Context context, List<ChatListModel> list) {
        mContext = context;
        this.list = list;

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        MessageHodler messageHodler = (MessageHodler) holder;

        // Glide ties the request to mContext and replaces any earlier request on the same
        // ImageView, so a recycled row drops the previous row's pending avatar load.
        Glide.with(mContext).load(list.get(i).getIm_image()).into(messageHodler.mIvMessageOther);
        messageHodler.mTvName.setText(list.get(i).getIm_nickname());

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the root's XML layout params are not kept and
        // RecyclerView supplies its defaults.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_message_list, null, false);
        MessageHodler messageHodler = new MessageHodler(view);
        return messageHodler;
    }


    /**
     * Finds each row view once per holder so that binding does no view searches.
     */
    class MessageHodler extends RecyclerView.ViewHolder {
        private  final CircleImageView mIvMessageOther;
        private  final TextView mTvName;
        private  final TextView mTvContent;
        private  final TextView mTvTime;
        private  final ImageView mIvNumber;
        private  final RelativeLayout mRlMessage;
        private  final TextView mTvItemDelete;
        private  final SwipeView mItemMessagePerson;


        public MessageHodler(@NonNull View itemView) {
            super(itemView);
            mIvMessageOther = itemView.findViewById(R.id.iv_message_other);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mIvNumber = itemView.findViewById(R.id.iv_number);
            mRlMessage = itemView.findViewById(R.id.rl_message);
            mTvItemDelete = itemView.findViewById(R.id.tv_item_delete);
            mItemMessagePerson = itemView.findViewById(R.id.item_message_person);
        }
    }
}
