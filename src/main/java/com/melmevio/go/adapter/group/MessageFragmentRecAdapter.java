/*
 * Fills conversation rows with an avatar, a nickname, a text preview of the conversation's last
 * message with emoji spans, and that message's time formatted by the chat library. Each row reads
 * one ChatListModel and its conversation's last message. Every entry therefore needs a
 * conversation whose last message is non-null, since binding calls getMsgTime on it.
 */
package com.melmevio.go.adapter.group;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;
import com.melmevio.go.R;
import com.melmevio.go.model.easeui.ChatListModel;

import java.util.Date;
import java.util.List;

public class MessageFragmentRecAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the caller, not copied. size() is read on each call, so it must be non-null.
     */
    List<ChatListModel> chatList;
    private Context context;
    public   MessageFragmentRecAdapter(List<ChatListModel> chatList, Context context){
        this.chatList = chatList;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return chatList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {

        MessageHodler messageHodler = (MessageHodler) holder;
        // Skips loading when the URL is null or the literal text "null". In that case the
        // ImageView's pending load is replaced and its image is cleared.
        if (chatList.get(i).getIm_image()!=null && !chatList.get(i).getIm_image().equals("null")){
            Glide.with(context).load(chatList.get(i).getIm_image()).into(messageHodler.iv_message_other);
        } else {
            Glide.with(context).load((String) null).into(messageHodler.iv_message_other);
        }

            // getMessageDigest turns the last message into short text, then getSmiledText swaps
            // emoji codes for image spans. SPANNABLE stores the text as a Spannable so those spans
            // stay attached.
            messageHodler.tv_content.setText(EaseSmileUtils.getSmiledText(context,
                    EaseCommonUtils.getMessageDigest(chatList.get(i).getEmConversation().getLastMessage(), context)),
                    TextView.BufferType.SPANNABLE);
            messageHodler.tv_name.setText(chatList.get(i).getIm_nickname());
            // The message time goes into a Date, which treats the long as milliseconds, and the
            // library then formats that Date for display.
            messageHodler.tv_time.setText(DateUtils.getTimestampString(new Date(chatList.get(i).getEmConversation().getLastMessage().getMsgTime())));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the root's XML layout params are not applied and
        // RecyclerView gives the row default params.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_message_list,null,false);
        MessageHodler messageHodler = new MessageHodler(inflate);
        return messageHodler;
    }

    /**
     * Looks up the row views once so that binding does no view searches.
     */
    class MessageHodler extends RecyclerView.ViewHolder{
        private  final ImageView iv_message_other;
        private  final TextView tv_name;
        private  final TextView tv_content;
        private  final TextView tv_time;
        private  final ImageView iv_number;

        public MessageHodler(View inflate) {
            super(inflate);
            iv_message_other = inflate.findViewById(R.id.iv_message_other);
             tv_name = inflate.findViewById(R.id.tv_name);
             tv_content = inflate.findViewById(R.id.tv_content);
             tv_time = inflate.findViewById(R.id.tv_time);
             iv_number = inflate.findViewById(R.id.iv_number);
        }
    }
}
