/*
 * Extends the chat fragment with three additions: a full-size background image drawn behind the
 * chat, a fallback nickname and avatar for the other side from ChatUtil, and a tap on a received
 * message in a one-to-one chat that opens SquarePersonalActivity for otherUuid. onCreateView wraps
 * the parent's view in a FrameLayout whose first child is the ImageView, so the chat draws above
 * it. The background URL can arrive before or after the view exists. onViewCreated loads a URL
 * that is already stored, and setUrlBg loads it at once only when bgImage exists.
 */
package com.melmevio.go.easeui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.melmevio.go.activity.square.SquarePersonalActivity;
import com.melmevio.go.util.ChatUtil;

import java.util.List;

/**
 * 聊天页面：在 EaseChatFragment 之上加聊天背景图（setUrlBg），对方昵称取不到时用 ChatUtil 里的，
 * 单聊时点对方的消息打开对方的主页（setOtherUuid）。
 */
public class EaseUIChatFragment extends EaseChatFragment {

    /**
     * Created in onCreateView and null before that, which is why setUrlBg checks it before
     * loading.
     */
    private ImageView bgImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View chat = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout root = new FrameLayout(inflater.getContext());
        bgImage = new ImageView(inflater.getContext());
        // CENTER_CROP fills the whole area without stretching and crops whatever overflows.
        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(bgImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The background is added before the chat view, so it sits underneath it.
        root.addView(chat);
        // Uses the inherited listView, so this must come after super.onCreateView.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Does nothing when there is no conversation, in a group chat (GroupChatActivity
                // passes chatType 2), or when no otherUuid is known.
                if (conversation == null || chatType == 2 || TextUtils.isEmpty(otherUuid)) return;
                List<EMMessage> messages = conversation.getAllMessages();
                // The row position is used as an index into getAllMessages(). Positions past the
                // end are ignored, and only messages the other side sent open a profile. For
                // example, position 3 of 5 messages opens the page if that message was received
                // and does nothing if it was sent.
                if (position < messages.size() && messages.get(position).direct() == EMMessage.Direct.RECEIVE) {
                    Intent intent = new Intent(getActivity(), SquarePersonalActivity.class);
                    intent.putExtra("to_user_uuid", otherUuid);
                    startActivity(intent);
                }
            }
        });
        // Returns the wrapper, not the parent's view, so the background stays part of the
        // fragment's view.
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills in the other side's nickname and avatar only when the parent left them empty.
        // refresh() comes last so that it runs with the filled-in values.
        if (TextUtils.isEmpty(otherNickName)) otherNickName = ChatUtil.other_nick;
        if (TextUtils.isEmpty(otherHead)) otherHead = ChatUtil.other_head;
        // Loads a URL that was set before the view existed; setUrlBg could not load it then
        // because bgImage was still null.
        if (!TextUtils.isEmpty(urlBg)) Glide.with(this).load(urlBg).into(bgImage);
        refresh();
    }

    @Override
    public void setUrlBg(String urlBg) {
        super.setUrlBg(urlBg);
        if (bgImage != null && !TextUtils.isEmpty(urlBg)) Glide.with(this).load(urlBg).into(bgImage);
    }
}
