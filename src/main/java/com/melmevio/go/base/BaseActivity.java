/*
 * Base screen that each activity in this package can extend. On creation it logs the concrete
 * class name, drops the window title and registers the activity with AppManager. It then sets a
 * transparent status bar with dark icons through ImmersionBar and reports app start to the push
 * agent. On destroy it releases the bar and has AppManager drop the activity.
 */
package com.melmevio.go.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.gyf.barlibrary.ImmersionBar;
import com.umeng.message.PushAgent;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("BaseActivity", this.getClass().getSimpleName());
        // 隐藏标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        AppManager.getInstance().addActivity(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarDarkFont(true, 0.2f)
                .transparentStatusBar()  //透明状态栏
                .navigationBarEnable(true)
                .init();

        PushAgent.getInstance(this).onAppStart();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity at once and consumes the event, so a subclass that
        // wants other back behaviour, as HomeActivity does, must override this.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            System.gc();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
