/*
 * A screen that only inflates its layout resource when created; it keeps no state and wires up no
 * views or listeners.
 */
package com.melmevio.go.activity.group;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melmevio.go.R;

public class FujinGengduoActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fujin_geng_duo);
    }

}
