/*
 * Shows a menu screen of five text entries, each opening a different activity when tapped, under a
 * title bar whose left button closes the screen. onCreate sets the layout, then looks up the title
 * bar, then the text views, and then attaches click handlers. The handlers dereference the fields
 * that initView assigns, so that order must hold. The activity itself is the title bar's listener
 * and acts only on the left-button callback.
 */
package com.melmevio.go.easeui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.activity.square.SquareCommentListActivity;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.easeui.phone.PhoneChatActivity;
import com.melmevio.go.easeui.phone.PhoneFriendListActivity;
import com.melmevio.go.easeui.prople.PeopleNoticeListActivity;
import com.melmevio.go.easeui.prople.PhoneBlackListActivity;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.ui.TitlebarUI;

public class EntryActivity extends BaseActivity implements TitlebarListener{
    private TextView tv_phone,tv_chat,tv_black,tv_notice,tv_like;
    private TitlebarUI titlebar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        initTitleBar();
        initView();
        initListener();
    }

    /**
     * Each handler starts its target activity with a plain intent carrying no extras or flags, so
     * this entry screen stays on the back stack beneath it.
     */
    private void initListener() {
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EntryActivity.this, PhoneFriendListActivity.class);
                startActivity(intent);
            }
        });
        tv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EntryActivity.this, PhoneChatActivity.class);
                startActivity(intent);
            }
        });
        tv_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EntryActivity.this, PhoneBlackListActivity.class);
                startActivity(intent);
            }
        });
        tv_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EntryActivity.this, PeopleNoticeListActivity.class);
                startActivity(intent);
            }
        });
        tv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EntryActivity.this, SquareCommentListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Assigns the fields that initListener uses; an id missing from activity_entry would leave a
     * field null and fail when its listener is attached.
     */
    private void initView() {
        tv_phone=(TextView)findViewById(R.id.tv_phone);
        tv_chat=(TextView)findViewById(R.id.tv_chat);
        tv_black=(TextView)findViewById(R.id.tv_black);
        tv_notice=(TextView)findViewById(R.id.tv_notice);
        tv_like=(TextView)findViewById(R.id.tv_like);
    }
    /**
     * Registering this activity as the listener routes the title bar's taps back through the
     * TitlebarListener callbacks below.
     */
    private void initTitleBar() {
        titlebar=(TitlebarUI)findViewById(R.id.titlebarUI);
        titlebar.setTitle("入口");
        titlebar.setLeftImage(R.drawable.product_back);
        titlebar.setListener(this);
    }
    /**
     * Left title bar button: hands this activity to AppManager to be finished.
     */
    @Override
    public void zuobian(View v){
        AppManager.getInstance().finishActivity(this);
    }

    /**
     * The remaining callbacks are required by TitlebarListener but do nothing here, since only the
     * title and the left image are set on the bar.
     */
    @Override
    public void zhongjian(View v) {

    }

    @Override
    public void zuobian1(View v) {

    }

    @Override
    public void youbian(View v) {

    }

    @Override
    public void you1bian(View v) {

    }
}
