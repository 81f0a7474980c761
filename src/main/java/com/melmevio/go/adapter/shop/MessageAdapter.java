/*
 * Shows the user's chat conversations as rows of item_message_list, one row per ChatListModel, and
 * keeps each row's looked-up views in a ViewHolder stored as the view tag. Each row shows a
 * nickname, a digest and time for the conversation's last message, an avatar and an unread marker.
 * Tapping a row logs an analytics event and opens either a one-to-one chat or a group chat,
 * depending on the entry's types value. Tapping the delete text removes the conversation from the
 * chat client and from the list. The adapter keeps the list object the caller passed in, so that
 * removal also changes the caller's list.
 */
package com.melmevio.go.adapter.shop;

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
import com.melmevio.go.easeui.chat.GroupChatActivity;
import com.melmevio.go.model.easeui.ChatListModel;
import com.melmevio.go.view.CircleImageView;
import com.melmevio.go.view.SwipeView;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;

/**
 * 消息适配器
 * */
public class MessageAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Same list object the caller passed in; the delete handler removes entries from it in place.
     */
    private List<ChatListModel> list;

    public MessageAdapter(Context context, List<ChatListModel> list){
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids of later rows shift down by one after a delete.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A null view means there is no recycled row, so the layout is inflated and its child
        // views are looked up once and cached in the tag; recycled rows reuse the holder from the
        // tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_message_list, null);
            viewHolder.swipeView = (SwipeView) view.findViewById(R.id.item_message_person);
            viewHolder.messageLayout = (RelativeLayout) view.findViewById(R.id.rl_message);
            viewHolder.otherAvatar = (CircleImageView)view.findViewById(R.id.iv_message_other);
            viewHolder.deleteText = (TextView)view.findViewById(R.id.tv_item_delete);
            viewHolder.nameText = (TextView)view.findViewById(R.id.tv_name);
            viewHolder.contentText = (TextView)view.findViewById(R.id.tv_content);
            viewHolder.timeText = (TextView)view.findViewById(R.id.tv_time);
            viewHolder.numberImage = (ImageView)view.findViewById(R.id.iv_number);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)view.getTag();
        }
        // A final copy is needed because the anonymous click listeners below capture the holder.
        final ViewHolder itemHolder = viewHolder;
        itemHolder.nameText.setText(list.get(position).getIm_nickname());
        // Digest and time are shown only when there is a conversation with a last message;
        // otherwise both are cleared so a recycled row does not keep text from an earlier entry.
        if (list.get(position).getEmConversation() != null && list.get(position).getEmConversation().getLastMessage() != null) {
            // The digest becomes spannable text, which is why the SPANNABLE buffer type is passed.
            itemHolder.contentText.setText(EaseSmileUtils.getSmiledText(mContext, EaseCommonUtils.getMessageDigest(list.get(position).getEmConversation().getLastMessage(), mContext)), TextView.BufferType.SPANNABLE);
            itemHolder.timeText.setText(DateUtils.getTimestampString(new Date(list.get(position).getEmConversation().getLastMessage().getMsgTime())));
        } else {
            itemHolder.contentText.setText("");
            itemHolder.timeText.setText("");
        }
        String message_image = list.get(position).getIm_image();
        // Only the literal string "null" selects the bundled head drawable; any other value is
        // handed to Glide as the image source.
        if(!"null".equals(message_image)) {
            Glide.with(mContext).load(message_image).into(itemHolder.otherAvatar);
        }else {
            Glide.with(mContext).load(R.drawable.head).into(itemHolder.otherAvatar);
        }
        // The unread marker is updated only when a conversation exists: visible for one or more
        // unread messages, INVISIBLE (space kept) for zero.
        if(list.get(position).getEmConversation()!=null) {
            if (list.get(position).getEmConversation().getUnreadMsgCount() > 0) {
                itemHolder.numberImage.setVisibility(View.VISIBLE);
            } else {
                itemHolder.numberImage.setVisibility(View.INVISIBLE);
            }
        }
        // The listener captures the position from this bind; because getView runs again after
        // notifyDataSetChanged, the captured position follows any shift in the list.
        itemHolder.messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext,"OtherMseeages_messageCenter");//--------------------友盟统计
                if(list.size()>0){
                    String types=list.get(position).getTypes();
                    String chatType;
                    if(list.get(position).getEmConversation()!=null){
                        chatType = list.get(position).getEmConversation().getType().toString();
                    }
                    // A types value of "users" opens ChatRoomActivity, keyed by the last message's
                    // sender and conversation id. Any other value opens GroupChatActivity with the
                    // entry's group id and nickname.
                    if(types.equals("users")){
                        Intent intent0 = new Intent(mContext, ChatRoomActivity.class);
                        intent0.putExtra("userId", list.get(position).getEmConversation().getLastMessage().getFrom());
                        intent0.putExtra("chatType", EMMessage.ChatType.Chat);
                        intent0.putExtra("im_user_name", list.get(position).getEmConversation().getLastMessage().conversationId());
                        intent0.putExtra("types",list.get(position).getTypes());
                        mContext.startActivity(intent0);
                    }else {
                        Intent intent1 = new Intent(mContext, GroupChatActivity.class);
                        intent1.putExtra("chatType",EMMessage.ChatType.GroupChat);
                        intent1.putExtra("group_id", list.get(position).getGroups_id());
                        intent1.putExtra("GroupNickName", list.get(position).getIm_nickname());
                        mContext.startActivity(intent1);
                    }
                }
                // Hides the marker as soon as the row is tapped, without waiting for the list to
                // rebind.
                itemHolder.numberImage.setVisibility(View.INVISIBLE);
            }
        });
        itemHolder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The conversation is deleted from the chat client by the entry's im_user_name
                // before the row is dropped locally.
                EMClient.getInstance().chatManager().deleteConversation(list.get(position).getIm_user_name(), true);
                // Removing the entry and then calling notifyDataSetChanged makes the ListView
                // rebind, so rows after the removed one move up and get new positions.
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * Holds the views for one recycled row so getView does not repeat findViewById.
     */
    class ViewHolder{
        RelativeLayout messageLayout;//跳转布局
        CircleImageView otherAvatar;//头像
        TextView nameText;//名字
        TextView contentText;//内容
        TextView timeText;//时间
        TextView deleteText;//删除
        SwipeView swipeView;//单条消息
        ImageView numberImage;
    }
}
