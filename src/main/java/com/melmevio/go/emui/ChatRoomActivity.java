/*
 * Inflates the chat room layout in onCreate and then looks up its frame container into mFrag;
 * initView has to run after setContentView for that lookup to find the view.
 */
package com.melmevio.go.emui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.melmevio.go.R;

public class ChatRoomActivity extends AppCompatActivity {

    private FrameLayout mFrag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room);
        initView();
    }

    private void initView() {
        mFrag = (FrameLayout) findViewById(R.id.frag);
    }
}
