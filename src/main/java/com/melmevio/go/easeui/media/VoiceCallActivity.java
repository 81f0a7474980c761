/*
 * Shows an incoming or outgoing call: the other side's avatar and nickname from the Intent, a
 * status line, and answer and hang-up buttons. callName() is the hook a subclass overrides, and it
 * supplies the text for every status line and for the toast. Answer asks the Hyphenate call
 * manager to accept the call; on success the button hides, and on failure the page closes. Hang-up
 * ends an accepted call or rejects the call in any other state, then closes the page.
 */
package com.melmevio.go.easeui.media;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMClient;
import com.melmevio.go.R;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.view.CustomToast;

/**
 * 语音通话页面：显示来电/去电的对方头像和昵称。接听通过环信 callManager 接通并显示通话中，
 * 挂断结束（未接通时拒接）通话并关闭本页面。extras: username（对方环信 id）, head, nick, isComingCall。
 */
public class VoiceCallActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The other side's Hyphenate id, which is also shown as the name when nick is empty.
     */
    protected String username;
    /**
     * Defaults to false, so an Intent without this extra is treated as an outgoing call.
     */
    protected boolean isComingCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        username = getIntent().getStringExtra("username");
        isComingCall = getIntent().getBooleanExtra("isComingCall", false);
        String head = getIntent().getStringExtra("head");
        String nick = getIntent().getStringExtra("nick");

        ImageView ivHead = (ImageView) findViewById(R.id.iv_call_head);
        // Falls back to the bundled head drawable when no avatar URL is given.
        if (!TextUtils.isEmpty(head)) Glide.with(this).load(head).into(ivHead);
        else ivHead.setImageResource(R.drawable.head);
        ((TextView) findViewById(R.id.tv_call_nick)).setText(TextUtils.isEmpty(nick) ? username : nick);
        ((TextView) findViewById(R.id.tv_call_state)).setText((isComingCall ? "邀请你进行" : "正在呼叫，") + callName());
        Button btnAnswer = (Button) findViewById(R.id.btn_call_answer);
        // Only an incoming call can be answered, so the button is hidden for outgoing calls.
        btnAnswer.setVisibility(isComingCall ? View.VISIBLE : View.GONE);
        btnAnswer.setOnClickListener(this);
        findViewById(R.id.btn_call_hangup).setOnClickListener(this);
    }

    /**
     * Overridden by VideoCallActivity. The result is appended to the status prefix, so an outgoing
     * voice call reads "正在呼叫，" followed by "语音通话".
     */
    protected String callName() {
        return "语音通话";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_call_answer:
                // When answerCall() returns true, the button hides and the status becomes
                // callName() plus "中". When it returns false, a toast says the call has ended and
                // the page closes.
                if (EMClient.getInstance().callManager().answerCall()) {
                    v.setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.tv_call_state)).setText(callName() + "中");
                } else {
                    CustomToast.showToast(this, callName() + "已结束");
                    AppManager.getInstance().finishActivity(this);
                }
                break;
            case R.id.btn_call_hangup:
                // Only an ACCEPTED call is ended; a call in any other state is rejected instead.
                // The page closes in both cases.
                if (EMClient.getInstance().callManager().getCallState() == EMCallManager.CallState.ACCEPTED) {
                    EMClient.getInstance().callManager().endCall();
                } else {
                    EMClient.getInstance().callManager().rejectCall();
                }
                AppManager.getInstance().finishActivity(this);
                break;
            default:
                break;
        }
    }
}
