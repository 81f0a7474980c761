/*
 * Shows the activity_attestation layout and binds its image views and text inputs to fields once
 * the layout is set.
 */
package com.melmevio.go.game.dominoactivity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import com.melmevio.go.R;
import com.melmevio.go.base.BaseActivity;

public class AttestationActivity extends BaseActivity {

    /**
     * Three image slots bound to jc_attes_img1 to jc_attes_img3; the four attes_fbimg views below
     * form a separate group.
     */
    private ImageView mJcAttesImg1;
    private ImageView mJcAttesImg2;
    private ImageView mJcAttesImg3;
    private EditText mAttesJcname;
    private EditText mAttesJcphone;
    private EditText mAttesJcsite;
    private ImageView mAttesFbimg1;
    private ImageView mAttesFbimg2;
    private ImageView mAttesFbimg3;
    private ImageView mAttesFbimg4;
    private EditText mAttesJcsynopsis;
    /**
     * Each lookup returns null if the id is absent from the current layout, so this must run after
     * setContentView.
     */
    private void initView() {
        mJcAttesImg1 = findViewById(R.id.jc_attes_img1);
        mJcAttesImg2 = findViewById(R.id.jc_attes_img2);
        mJcAttesImg3 = findViewById(R.id.jc_attes_img3);
        mAttesJcname = findViewById(R.id.attes_jcname);
        mAttesJcphone = findViewById(R.id.attes_jcphone);
        mAttesJcsite = findViewById(R.id.attes_jcsite);
        mAttesFbimg1 = findViewById(R.id.attes_fbimg1);
        mAttesFbimg2 = findViewById(R.id.attes_fbimg2);
        mAttesFbimg3 = findViewById(R.id.attes_fbimg3);
        mAttesFbimg4 = findViewById(R.id.attes_fbimg4);
        mAttesJcsynopsis = findViewById(R.id.attes_jcsynopsis);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attestation);
        // Order matters: running this before setContentView would leave every field null.
        initView();
    }
}
