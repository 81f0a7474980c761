package com.melmevio.go.easeui.phone;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;
import com.melmevio.go.R;
import com.melmevio.go.easeui.chat.ChatRoomActivity;
import com.melmevio.go.model.easeui.ChatListModel;
import com.melmevio.go.view.CircleImageView;
import com.melmevio.go.view.SwipeView;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;

/**
 * Shares its list with PhoneChatActivity, so rows removed here are also gone from the activity's
 * list.
 */
public class PhoneChatAdapter extends BaseAdapter {
    private Context mContext;
    private List<ChatListModel> list;

    public PhoneChatAdapter(Context mContext, List<ChatListModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class ViewHolder {
        public TextView nameText;
        public TextView contentText;
        public TextView timeText, deleteText;
        public ImageView unreadIcon;
        public CircleImageView avatar;
        public SwipeView swipeView;
        public RelativeLayout messageLayout;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Inflates and looks up views only for new rows. Recycled rows reuse the holder stored in
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_list, null);
            holder.swipeView = (SwipeView) convertView.findViewById(R.id.item_message_person);
            holder.messageLayout = (RelativeLayout) convertView.findViewById(R.id.rl_message);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_message_other);
            holder.deleteText = (TextView) convertView.findViewById(R.id.tv_item_delete);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.unreadIcon = (ImageView) convertView.findViewById(R.id.iv_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameText.setText(list.get(position).getIm_nickname());
        holder.contentText.setText(
                EaseSmileUtils.getSmiledText(mContext, EaseCommonUtils.getMessageDigest(list.get(position).getEmConversation().getLastMessage(), mContext)),
                TextView.BufferType.SPANNABLE);
        holder.timeText.setText(DateUtils.getTimestampString(new Date(list.get(position).getEmConversation().getLastMessage().getMsgTime())));
        // "null" is the text the activity stores when the server sent no image.
        if (!"null".equals(list.get(position).getIm_image())) {
            Glide.with(mContext).load(list.get(position).getIm_image()).into(holder.avatar);
        } else {
            Glide.with(mContext).load(R.drawable.head).into(holder.avatar);
        }
        // Both branches set visibility because a recycled row may still carry the previous row's
        // state.
        if (list.get(position).getEmConversation().getUnreadMsgCount() > 0) {
            // show unread indicator
            holder.unreadIcon.setVisibility(View.VISIBLE);
        } else {
            holder.unreadIcon.setVisibility(View.INVISIBLE);
        }
        final ViewHolder finalHolder = holder;
        holder.messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext, "OtherMseeages_messageCenter");
                Intent intent = new Intent(mContext, ChatRoomActivity.class);
                intent.putExtra("userId", list.get(position).getEmConversation().getLastMessage().getFrom());
                intent.putExtra("chatType", EMMessage.ChatType.Chat);
                intent.putExtra("im_user_name", list.get(position).getIm_user_name());
                intent.putExtra("types", "users");
                mContext.startActivity(intent);
                // Only this row's icon is hidden. The conversation's unread count is not changed
                // here.
                finalHolder.unreadIcon.setVisibility(View.INVISIBLE);
            }
        });
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing true also deletes the conversation's stored messages. The position was
                // captured at bind time, so notifyDataSetChanged must rebind the rows to keep
                // later clicks pointing at the right item.
                EMClient.getInstance().chatManager().deleteConversation(list.get(position).getIm_user_name(), true);
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
