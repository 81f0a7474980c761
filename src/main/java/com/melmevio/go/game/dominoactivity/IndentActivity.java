/*
 * Shows the activity_indent layout and does nothing else; it extends AppCompatActivity directly
 * rather than BaseActivity like the other screens here.
 */
package com.melmevio.go.game.dominoactivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melmevio.go.R;

public class IndentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indent);
    }
}
