/*
 * Opens a web page in a WebView with JavaScript enabled, loading one fixed address when the
 * activity is created.
 */
package com.melmevio.go.game.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.melmevio.go.R;

public class EagleWebActivity extends AppCompatActivity {

    private WebView mWebWiew;

    private void initView() {
        mWebWiew = (WebView) findViewById(R.id.web_wiew);
        // JavaScript is turned on before loadUrl, so the page's scripts run from the first load.
        mWebWiew.getSettings().setJavaScriptEnabled(true);
        mWebWiew.loadUrl("http://web.example/#/eagleHome");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eagle_web);
        initView();
    }
}
