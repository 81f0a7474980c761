/*
 * Hosts a group chat. It reads group_id and GroupNickName from the Intent, shows the name in the
 * title bar with a back button and a group-members button, and adds an EaseUIChatFragment for the
 * group to group_chat_container. The fragment gets chatType 2 and the group id as userId, plus the
 * signed-in user's avatar and nickname from UserModel. The title bar calls back through
 * TitlebarListener: the left button closes the page and the right button opens GroupClassActivity.
 */
package com.melmevio.go.easeui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melmevio.go.R;
import com.melmevio.go.activity.group.groupqun.GroupClassActivity;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.ui.TitlebarUI;

/**
 * 群聊页面：标题为群名，右上角“群成员”进入群成员/解散群页面；extras: group_id, GroupNickName, chatType。
 */
public class GroupChatActivity extends BaseActivity implements TitlebarListener {

    private TitlebarUI titlebar;
    /**
     * Null if the Intent has no group_id; the value is passed unchanged to the fragment and to
     * GroupClassActivity.
     */
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat);
        groupId = getIntent().getStringExtra("group_id");

        titlebar = (TitlebarUI) findViewById(R.id.titlebarUI);
        titlebar.setTitle(getIntent().getStringExtra("GroupNickName"));
        titlebar.setLeftImage(R.drawable.product_back);
        titlebar.setRightText("群成员");
        titlebar.setListener(this);

        // After re-creation the fragment manager restores the existing fragment, so a new one is
        // added only the first time; otherwise two chat fragments would stack in the container.
        if (savedInstanceState == null) {
            Bundle b = new Bundle();
            // chatType 2 marks a group chat, and EaseUIChatFragment uses it to skip opening
            // profiles.
            b.putInt("chatType", 2);
            b.putString("userId", groupId);
            EaseUIChatFragment chatFragment = new EaseUIChatFragment();
            // The user's own avatar and nickname are set directly on the fragment, not put in its
            // arguments.
            chatFragment.setMyHead(UserModel.getUserInfo().getImage());
            chatFragment.setMyNickName(UserModel.getUserInfo().getNickname());
            chatFragment.setArguments(b);
            getSupportFragmentManager().beginTransaction().add(R.id.group_chat_container, chatFragment).commit();
        }
    }

    @Override
    public void zuobian(View view) {
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void zuobian1(View view) {

    }

    @Override
    public void youbian(View view) {
        // The extra key here is groupId, while this activity reads its own id from group_id.
        Intent intent = new Intent(this, GroupClassActivity.class);
        intent.putExtra("groupId", groupId);
        startActivity(intent);
    }

    @Override
    public void zhongjian(View view) {

    }

    @Override
    public void you1bian(View view) {

    }
}
