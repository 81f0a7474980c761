/*
 * Shows a web page in a WebView, taking its address from the launching intent's "url" extra, and
 * can pull page settings into native code. onCreate binds the views first, then loads the address.
 * initOut starts a Timer that sends message 1 after 800 ms; the handler then runs scripts that
 * read named page elements and pass their content to window.java_obj methods.
 */
package com.melmevio.go.webview;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmevio.go.R;

import java.util.Timer;
import java.util.TimerTask;

/*Android Html5类*/

public class AHActivity extends AppCompatActivity {
    //网址
    private String url;
    //布局
    private ImageView mAhBack;
    private TextView mAhMate;
    private RelativeLayout mAhTitle;
    private WebView mAhWeb;
    //上下文对象
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ah);
        mContext = this;
        // Must run before getStartData, which calls loadUrl on mAhWeb and would hit a null field
        // otherwise.
        initView();
        //获取跳转数据
        getStartData();

    }

    //获取跳转数据
    private void getStartData() {
        // getStringExtra returns null when the intent carries no "url" extra.
        url = getIntent().getStringExtra("url");
        //加载网址
        mAhWeb.loadUrl(url);
    }

    /**
     * Each cast must match the view type declared in activity_ah, or a ClassCastException is
     * thrown.
     */
    private void initView() {
        //获取布局对象
        mAhBack = (ImageView) findViewById(R.id.ah_back);
        mAhMate = (TextView) findViewById(R.id.ah_mate);
        mAhTitle = (RelativeLayout) findViewById(R.id.ah_title);
        mAhWeb = (WebView) findViewById(R.id.ah_web);
    }

    //收到消息后通过脚本读取页面的分享、关闭、刷新等信息
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message code 1 triggers the scripts; any other code is ignored.
            if (msg.what == 1) {
                // Every script takes element [0] of getElementsByName, so a page without that
                // element throws in JavaScript. Each call runs as a separate script, so one
                // failure does not stop the others.
                mAhWeb.loadUrl("javascript:window.java_obj.getShareInfo(document.getElementsByName('share-button-display')[0].getAttribute('content'),document.getElementsByName('share-title')[0].getAttribute('content'),document.getElementsByName('share-summary')[0].getAttribute('content'),document.getElementsByName('share-url')[0].getAttribute('content'),document.getElementsByName('share-image')[0].getAttribute('content'));");
                mAhWeb.loadUrl("javascript:window.java_obj.getShareInfoType(document.getElementsByName('resource-type')[0].getAttribute('content'),document.getElementsByName('resource-uuid')[0].getAttribute('content'));");
                mAhWeb.loadUrl("javascript:window.java_obj.getCloseInfo(document.getElementsByName('page-close-mode')[0].getAttribute('content'));");
                mAhWeb.loadUrl("javascript:window.java_obj.getRefreshInfo(document.getElementsByName('page-refresh-mode')[0].getAttribute('content'));");
                mAhWeb.loadUrl("javascript:window.java_obj.getUuidInfo(document.getElementsByName('uuid')[0].getAttribute('content'));");
            }
        }
    };

    private void initOut() {
        //延时后通知handler
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    //子线程延时操作，要更新UI的时候，要通过handler(消息队列)
                    mHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                }
            }
        }, 800);//延时
    }
}
