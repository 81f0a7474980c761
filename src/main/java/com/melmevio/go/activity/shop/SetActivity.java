/*
 * Settings screen: it shows the cache size and the version, and one onClick switch sends each
 * row's tap to a dialog, another activity or a deep link. The agreement and reset-password links
 * come from intent extras read in onCreate, and onResume uses them and the user's uuid to decide
 * which rows to show. Logging out goes from TuichudengluDialog into reset(). reset() signs out of
 * the chat SDK and, only in its success callback, clears user data, request and image caches,
 * posts refresh events and closes the page. Five quick taps on iv_set open the user-info link.
 */
package com.melmevio.go.activity.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.melmevio.go.R;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.dialog.QingchuhuancunDialog;
import com.melmevio.go.dialog.TuichudengluDialog;
import com.melmevio.go.easeui.prople.PhoneBlackListActivity;
import com.melmevio.go.listener.AddCancelFollowEvent;
import com.melmevio.go.listener.FollowEvent;
import com.melmevio.go.listener.MyEvent;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.listener.TuichuListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.CleanMessageUtil;
import com.melmevio.go.util.MarketUtils;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.view.CustomToast;
import com.lzy.okgo.db.CacheManager;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置类
 */

public class SetActivity extends BaseActivity implements TitlebarListener, View.OnClickListener, TuichuListener {
    private TitlebarUI titlebar;
    private TextView tv_version;
    private LinearLayout ll_huancun;
    private TextView tv_huancun;
    private  TextView tv_tuichudenglu;
    private TextView tv_geigehaoping;
    private TextView tv_yijianfankui;
    private TextView tv_yonghuxieyi;
    private TextView tv_password;
    private TextView tv_QRCode;
    private ImageView iv_set;
    private ProgressBar avi;
    /**
     * Deep-link URIs read from the launching intent's "agreement_scheme" and
     * "reset_password_scheme" extras; either is null when its extra is absent.
     */
    private String agreement_scheme;
    private String reset_password_scheme;
    /**
     * Uptime stamps of the last five taps on iv_set, oldest first. The array length, COUNTS, sets
     * the tap count.
     */
    private long[] mHits = new long[COUNTS];
    private static final int COUNTS = 5;
    /**
     * Window in milliseconds that all COUNTS taps must fall within for the hidden link to open.
     */
    private static final long DURATION = 2000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        initTitleBar();
        initView();
        // The extras are read after the views are bound, and the password row's visibility that
        // depends on them is applied only in onResume, which runs after onCreate.
        agreement_scheme=getIntent().getStringExtra("agreement_scheme");
        reset_password_scheme=getIntent().getStringExtra("reset_password_scheme");
    }

    private void initTitleBar() {
        titlebar = (TitlebarUI) findViewById(R.id.titlebarUI);
        titlebar.setTitle("设置");
        titlebar.setLeftImage(R.drawable.product_back);
        titlebar.setListener(this);
    }

    private void initView() {
        avi=(ProgressBar)findViewById(R.id.avi);
        tv_version=(TextView) findViewById(R.id.tv_version);
        tv_version.setText("版本号 2.2.3");
        ll_huancun=(LinearLayout) findViewById(R.id.ll_huancun);
        ll_huancun.setOnClickListener(this);
        tv_huancun=(TextView) findViewById(R.id.tv_huancun);
        tv_tuichudenglu=(TextView) findViewById(R.id.tv_tuichudenglu);
        tv_tuichudenglu.setOnClickListener(this);
        tv_yijianfankui=(TextView) findViewById(R.id.tv_yijianfankui);
        tv_yijianfankui.setOnClickListener(this);
        tv_geigehaoping=(TextView) findViewById(R.id.tv_geigehaoping);
        tv_geigehaoping.setOnClickListener(this);
        tv_yonghuxieyi=(TextView) findViewById(R.id.tv_yonghuxieyi);
        tv_yonghuxieyi.setOnClickListener(this);
        tv_password=(TextView) findViewById(R.id.tv_password);
        tv_password.setOnClickListener(this);
        iv_set=(ImageView) findViewById(R.id.iv_set);
        iv_set.setOnClickListener(this);
        tv_QRCode=(TextView) findViewById(R.id.tv_QRCode);
        tv_QRCode.setOnClickListener(this);
        // getTotalCacheSize can throw; on failure the stack trace is printed and tv_huancun keeps
        // whatever text the layout gives it.
        try {
            tv_huancun.setText(CleanMessageUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * zuobian closes the page; the other TitlebarListener callbacks below do nothing on this
     * screen.
     */
    @Override
    public void zuobian(View v) {
        finish();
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

    @Override
    public void zhongjian(View v) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_black:
                startActivity(new Intent(SetActivity.this, PhoneBlackListActivity.class));
                break;
            case R.id.iv_set:
                // The tap counter only runs when the user info carries a non-empty link, since
                // that link is what a completed sequence opens.
                if(!TextUtils.isEmpty(UserModel.getUserInfo().getUser_info_scheme())){
                    System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                    //实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最开始时间小于DURATION，即连续5次点击
                    mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                    // Worked case: taps at uptimes 1000, 1400, 1800, 2200 and 2600 leave mHits[0]
                    // = 1000, which is at least 2600 - 2000 = 600, so the link opens. Until five
                    // taps are stored mHits[0] is 0, which fails the check once the device has
                    // been up longer than DURATION.
                    if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
                        Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(UserModel.getUserInfo().getUser_info_scheme()));
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ll_huancun:
                new QingchuhuancunDialog(SetActivity.this,"",tv_huancun).show();
                break;
            case R.id.tv_geigehaoping:
                // Rating is only offered through the store app with this package name; if that app
                // is not installed a toast is shown instead of launching the store page.
                if (MarketUtils.isAvilible(this, "com.tencent.android.qqdownloader")){
                    MarketUtils.launchAppDetail(this,
                            "com.melmevio.go", "com.tencent.android.qqdownloader");
                }else {
                    CustomToast.showToast(SetActivity.this, "您没有安装应用宝，无法进行评分哦");
                }
                break;
            case R.id.tv_yijianfankui:
                // An empty uuid sends the user through ToOtherActivityUtil.ReCodeIntent instead of
                // the feedback page.
                if (TextUtils.isEmpty(UserModel.getUserInfo().getUuid())){
                    ToOtherActivityUtil.ReCodeIntent(SetActivity.this);
                }else {
                    Intent it = new Intent(SetActivity.this, FeedbackActivity.class);
                    startActivity(it);
                }
                break;
            case R.id.tv_password:
                // This row is visible only when reset_password_scheme is non-empty (see onResume),
                // so the link parsed here comes from a non-empty extra.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(reset_password_scheme)));
                break;
            case R.id.tv_QRCode:
                Intent intentt=new Intent(SetActivity.this,QRCodeActivity.class);
                startActivity(intentt);
                break;
            case R.id.tv_yonghuxieyi:
                // Any exception from parsing or launching the agreement link is swallowed, for
                // example when no app can handle it, so the tap then does nothing.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(agreement_scheme)));
                } catch (Exception e) {
                }
                break;
            case R.id.tv_tuichudenglu:
                // reset() below is this activity's TuichuListener method, so the dialog calls back
                // into it through this listener.
                TuichudengluDialog dialog=new TuichudengluDialog(SetActivity.this,"");
                dialog.setListener(this);
                dialog.show();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("设置页");
        MobclickAgent.onResume(this);
        // The logout row is made visible when a uuid exists but is never hidden here; after a
        // successful logout the page closes anyway.
        if (!TextUtils.isEmpty(UserModel.getUserInfo().getUuid())){
            tv_tuichudenglu.setVisibility(View.VISIBLE);
        }
        // Re-evaluated on every resume so that the password row always matches the extra.
        if (reset_password_scheme!=null&&!TextUtils.isEmpty(reset_password_scheme)){
            tv_password.setVisibility(View.VISIBLE);
        }else {
            tv_password.setVisibility(View.GONE);
        }
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设置页");
        MobclickAgent.onPause(this);
    }
    //退出登录
    @Override
    public void reset() {
        // The spinner is shown before logout() is called; logout reports its result through the
        // callback, so the cleanup below runs later.
        startRefresh();

        //退出环信登录
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Local data is cleared only after the chat SDK reports success: first the user
                // model, then the OkGo request cache, then the app cache.
                UserModel.clear();
                CacheManager.getInstance().clear();
                CleanMessageUtil.clearAllCache(SetActivity.this);
                // Glide's disk cache is cleared on a background thread and its memory cache
                // through clearMemoryHandler. Glide requires disk clearing off the main thread and
                // memory clearing on it.
                clearDiskCache();
                clearMemoryHandler.sendEmptyMessage(0);
                // One event of each type is posted so that subscribers can refresh once the user
                // data has been cleared.
                EventBus.getDefault().post(new MyEvent("refresh_my"));
                EventBus.getDefault().post(new AddCancelFollowEvent("refresh"));
                EventBus.getDefault().post(new FollowEvent("follow"));


                AppManager.getInstance().finishActivity(SetActivity.this);
            }

            // On failure nothing is cleared and the page stays open.
            @Override
            public void onError(int i, String s) {
            }
            @Override
            public void onProgress(int i, String s) {
            }
        });

        // Runs as soon as logout() returns, after the request has started and before its callback.
        stopRefresh();
    }
    private void clearDiskCache() {
        // An AsyncTask moves the blocking disk clear off the main thread; it returns no result.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Glide.get(getApplicationContext()).clearDiskCache();
                return null;
            }
        }.execute();
    }
    /**
     * Created as the activity is constructed on the main thread, so this Handler is bound to the
     * main looper and handleMessage runs there whichever thread sends to it; the message content
     * is ignored.
     */
    Handler clearMemoryHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            clearMemoryCache();
        }
    };
    private void clearMemoryCache() {
        Glide.get(this).clearMemory();
    }

    /**
     * The spinner switches to the loading_progress drawable while busy and back to loading when
     * idle. Both the indeterminate and the progress drawables are set, so either mode shows the
     * same image.
     */
    public void startRefresh() {
        avi.setVisibility(View.VISIBLE);
        avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading_progress));
        avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading_progress));
    }
    public void stopRefresh() {
        avi.setVisibility(View.GONE);
        avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading));
        avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading));
    }
}
