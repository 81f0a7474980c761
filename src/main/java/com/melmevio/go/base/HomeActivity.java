/*
 * Main tabbed screen. onCreate asks for missing runtime permissions, binds the bottom radio group,
 * loads the saved token and uuid into UserModel, then builds or recovers five tab fragments and
 * shows the mall tab first. A tab change goes through onCheckedChanged, which records pos and
 * calls switchContent; switchContent hides the visible fragment and adds or shows the target, so
 * each tab keeps its state. The notes and message tabs need a non-empty uuid. EventBus delivers a
 * sticky String that onNewIntent reads, and a GetUmengTokenEvent that triggers a signed PATCH with
 * the push registration id.
 */
package com.melmevio.go.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.melmevio.go.R;
import com.melmevio.go.fragment.game.GameFragment;
import com.melmevio.go.fragment.shop.MessageFragment;
import com.melmevio.go.fragment.shop.MyFragment;
import com.melmevio.go.fragment.shop.ShoppingMallFragment;
import com.melmevio.go.fragment.square.SquareFragment;
import com.melmevio.go.listener.GetUmengTokenEvent;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PatchRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Tab index: 1 mall, 2 square, 3 notes, 4 message, 5 my. It starts at 1 because initFragment
     * shows the mall first, and initSelect maps it back to a radio button.
     */
    private int pos = 1;
    private FragmentManager fragmentManager;
    /**
     * Used only for the first commit in initFragment; switchContent opens its own local
     * transaction each time.
     */
    private FragmentTransaction transaction;

    private RadioGroup rg_select;
    private RadioButton tb_square, tb_mall, tb_message, tb_notes, tb_my;

    /**
     * 消息
     */
    private MessageFragment messageFragment;
    /**
     * 我的
     */
    private MyFragment myFragment;

    /**
     * 商城
     */
    private ShoppingMallFragment shoppingMallFragment;
    /**
     * 笔记
     */
    private GameFragment gameFragmet;

    /**
     * 广场
     */
    private SquareFragment squareFragment;


    /**
     * Fragment now visible. switchContent hides it before showing the next one, so it must be set
     * before the first switch; initFragment sets it to the mall fragment.
     */
    private Fragment mContent;

    /**
     * Time in ms of the last back press that showed the toast. It starts at 0, so the first press
     * always shows the toast rather than exiting.
     */
    private long mkeyTime;
    private Toast mtoast;


    /**
     * 权限申请
     */
    AlertDialog permissionDialog;
    // 权限请求码
    private final int mRequestCode = 100;

    // 所需的全部权限
    String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, //读取 SDcard
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.SEND_SMS
    };

    /**
     * Filled by initPermission with the permissions not yet granted; only its size is read, to
     * decide whether to ask.
     */
    List<String> mPermissionList = new ArrayList<>();
    String packageName = "com.huawei.liwenzhi.weixinasr";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the initial value with this app's own package, so the settings page opened from
        // the permission dialog is this app's.
        packageName = getPackageName();
        setContentView(R.layout.activity_home);
        initPermission();
        initView();
        // Loads the uuid before any tab can be clicked, since the notes and message checks read
        // it.
        initMessae();
        initFragment(savedInstanceState);
        initEaseUI();
    }

    @SuppressLint("ResourceType")
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("主页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("主页");
        MobclickAgent.onPause(this);
    }

    //根据 pos 选中对应的底部标签。
    private void initSelect() {
        switch (pos) {
            case 1:
                tb_mall.setChecked(true);
                break;
            case 2:
                tb_square.setChecked(true);
                break;
            case 3:
                tb_notes.setChecked(true);
                break;
            case 4:
                switchContent(messageFragment, "messageFragment");
                tb_message.setChecked(true);
                break;
            case 5:
                tb_my.setChecked(true);
                break;
        }
    }


    private void initFragment(Bundle bundle) {
        fragmentManager = getSupportFragmentManager();

        // The mall fragment must be committed here before the user can switch tabs, because
        // switchContent hides mContent on each switch.
        transaction = fragmentManager.beginTransaction();

        // After a restore, the fragment manager has already re-created the fragments under their
        // tags. Looking them up by the same tags that switchContent uses keeps a second copy from
        // being added; "woDeFragment" must match the tag used for the my tab.
        if (bundle != null) {
            squareFragment = (SquareFragment) fragmentManager.findFragmentByTag("squareFragment");
            shoppingMallFragment = (ShoppingMallFragment) fragmentManager.findFragmentByTag("shoppingMallFragment");
            gameFragmet = (GameFragment) fragmentManager.findFragmentByTag("gameFragment");
            messageFragment = (MessageFragment) fragmentManager.findFragmentByTag("messageFragment");
            myFragment = (MyFragment) fragmentManager.findFragmentByTag("woDeFragment");
        }

        if (squareFragment == null)
            squareFragment = new SquareFragment();

        if (shoppingMallFragment == null)
            shoppingMallFragment = new ShoppingMallFragment();

        if (gameFragmet == null)
            gameFragmet = new GameFragment();

        if (messageFragment == null)
            messageFragment = new MessageFragment();

        if (myFragment == null)
            myFragment = new MyFragment();

        // On a restore the mall fragment may already be attached, so it is only put in the
        // container when it is not.
        if (!shoppingMallFragment.isAdded()) {
            transaction.replace(R.id.main_fragment, shoppingMallFragment, "shoppingMallFragment");
        }

        mContent = shoppingMallFragment;
        transaction.commit();
    }

    private void initMessae() {
        SharedPreferences sp = getSharedPreferences("UserMessage", MODE_PRIVATE);
        // Empty string is the default, so a user who never logged in reads as "" and the tab
        // checks treat them as logged out.
        UserModel.getUserInfo().setToken(sp.getString("token", ""));
        UserModel.getUserInfo().setUuid(sp.getString("user_uuid", ""));
    }

    private void initView() {
        tb_square = (RadioButton) findViewById(R.id.tb_square);
        tb_mall = (RadioButton) findViewById(R.id.tb_mall);
        tb_notes = (RadioButton) findViewById(R.id.tb_notes);
        tb_message = (RadioButton) findViewById(R.id.tb_message);
        tb_my = (RadioButton) findViewById(R.id.tb_my);

        rg_select = (RadioGroup) findViewById(R.id.rg_select);

        // Registering here means any later setChecked call, including those in initSelect, routes
        // back into onCheckedChanged.
        rg_select.setOnCheckedChangeListener(this);

        //注册事件
        EventBus.getDefault().register(this);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

        switch (checkedId) {
            //商城
            case R.id.tb_mall:
                pos = 1;
                switchContent(shoppingMallFragment, "shoppingMallFragment");
                MobclickAgent.onEvent(HomeActivity.this, "home_classify");
                break;
            //广场
            case R.id.tb_square:
                pos = 2;
                initSelect();
                switchContent(squareFragment, "squareFragment");
                MobclickAgent.onEvent(HomeActivity.this, "square_page");
                break;
            // 笔记
            case R.id.tb_notes:
                MobclickAgent.onEvent(HomeActivity.this, "home_notice");
                // With no uuid, pos stays unchanged, so initSelect re-checks the previous tab.
                // RadioGroup then calls onCheckedChanged for that tab, which switches back to it
                // (a no-op if it is still shown) before ReCodeIntent runs.
                if (UserModel.getUserInfo().getUuid() != null && !TextUtils.isEmpty(UserModel.getUserInfo().getUuid())) {
                    pos = 3;
                    initSelect();
                    // The tag "gameFragment" matches the one initFragment looks up after a
                    // restore.
                    switchContent(gameFragmet, "gameFragment");
                    MobclickAgent.onEvent(HomeActivity.this, "game");
                } else {
                    initSelect();
                    ToOtherActivityUtil.ReCodeIntent(HomeActivity.this);
                }
                break;
            //消息
            case R.id.tb_message:
                // Same login rule as the notes tab: an empty uuid reverts the selection to the
                // previous tab through initSelect.
                if (UserModel.getUserInfo().getUuid() != null && !TextUtils.isEmpty(UserModel.getUserInfo().getUuid())) {
                    pos = 4;
                    initSelect();
                    switchContent(messageFragment, "messageFragment");
                    MobclickAgent.onEvent(HomeActivity.this, "message");
                } else {
                    initSelect();
                    ToOtherActivityUtil.ReCodeIntent(HomeActivity.this);
                }
                break;

            //我的
            case R.id.tb_my:
                pos = 5;
                initSelect();
                // The my tab needs no login check and always switches.
                switchContent(myFragment, "woDeFragment");
                MobclickAgent.onEvent(HomeActivity.this, "home_my");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI so share or login flows it started can receive their
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Because the subscription is sticky, the last String posted before registration is still
     * delivered when initView registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void setHome(String type_id) {
        this.type_id = type_id;
    }

    /**
     * Default "0" matches no branch in onNewIntent, so a new intent leaves the current tab as it
     * is.
     */
    private String type_id = "0";

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only "3" opens the notes tab, and a null value does too. For example, type_id "3" sets
        // pos 3 and runs the notes branch, which still applies the login check, while "1" does
        // nothing.
        if (type_id != null) {
            if (type_id.equals("3")) {
                // 笔记
                pos = 3;
                onCheckedChanged(rg_select, R.id.tb_notes);

            }
        } else {
            onCheckedChanged(rg_select, R.id.tb_notes);
        }
    }


    /*
     * switchContent()的作用: 隐藏当前Fragment并显示目标Fragment,
     * 保持两个Fragment的状态.
     */
    public void switchContent(Fragment to, String tag) {

        // Skips the work when the target is already visible; otherwise the same fragment would be
        // hidden and shown in one transaction.
        if (mContent != to) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (!to.isAdded()) {
                // Adding with a tag lets initFragment find this fragment again after the activity
                // is re-created.
                transaction.hide(mContent).add(R.id.main_fragment, to, tag).commit();
                // commit更新
            } else {
                transaction.hide(mContent).show(to).commit();
            }
            mContent = to;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis(); // 再次点击退出程序时间

            // Example: presses at 10000 ms and 11500 ms differ by 1500, which is not over 2000, so
            // the activity finishes. Presses at 10000 ms and 12500 ms show the toast again and
            // move mkeyTime to 12500.
            if (secondTime - mkeyTime > 2000) { // 如果两次按键时间间隔大于2秒，则不退出
                mkeyTime = secondTime;// 更新mkeyTime
                // Reuses one Toast and updates its text, so repeated presses do not stack toasts.
                if (mtoast != null) {
                    mtoast.setText("再按一次返回键退出~");
                } else {
                    mtoast = Toast.makeText(HomeActivity.this, "再按一次返回键退出~", Toast.LENGTH_SHORT);
                }
                mtoast.show();
            } else {// 两次按键小于2秒时，退出应用
                finish();
            }
            // Returning true without calling BaseActivity.onKeyDown bypasses its immediate finish
            // on back.
            return true; // 禁止back事件
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 申请有关权限
     */
    private void initPermission() {
        // Clearing first keeps repeated calls from piling up stale entries.
        mPermissionList.clear();//清空没有通过的权限
        //逐个判断是否还有未通过的权限
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) !=
                    PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }

        //申请权限
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            // The request carries the whole permissions array, while the list only decides whether
            // to ask. The answer comes back in onRequestPermissionsResult with mRequestCode.
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mRequestCode == requestCode) {
            boolean hasPermissionDismiss = false;//有权限没有通过

            for (int i = 0; i < grantResults.length; i++) {
                // -1 is the value of PackageManager.PERMISSION_DENIED; one denial among the
                // results is enough to show the dialog.
                if (grantResults[i] == -1) {
                    hasPermissionDismiss = true;
                }
            }

            if (hasPermissionDismiss) {//如果有没有被允许的权限
                showPermissionDialog();
            }
        }
    }

    private void showPermissionDialog() {
        // The dialog is built once and reused on later denials.
        if (permissionDialog == null) {
            permissionDialog = new AlertDialog.Builder(this)
                    .setMessage("已禁用权限，请手动授予")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                            // "package:" plus the package name selects this app's details page in
                            // system settings, where permissions can be granted by hand.
                            Uri packageURI = Uri.parse("package:" + packageName);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);

                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                        }
                    })
                    .create();
        }
        permissionDialog.show();
    }

    private void cancelPermissionDialog() {
        permissionDialog.cancel();
    }

    /**
     * 上报友盟推送token
     */
    private void requestUmeng() {


        Log.e("PushAgent", "PushAgent  " + PushAgent.getInstance(this).getRegistrationId());
        // One timestamp value is used both inside the signature and in the header, so both must
        // come from this single call.
        String timeStamp = BaseRequest.getTime();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("umeng_token", PushAgent.getInstance(this).getRegistrationId());
        map.put("timestamp", timeStamp);
        // Signs the request: the sorted string from BaseRequest.sort over uuid, token, push id and
        // timestamp is prefixed with a fixed string, MD5-hashed and upper-cased.
        String sig = MD5Util.md5("YOUR_SIGNATURE_SECRET" + BaseRequest.sort(map)).toUpperCase();
        // The body repeats the signed fields except the timestamp, which travels only as a header.
        OkGo.<String>patch(HttpConfig.login_umeng)
                .headers("signature", sig)
                .headers("timestamp", timeStamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("umeng_token", PushAgent.getInstance(this).getRegistrationId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------", "   请求成功友盟" + response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("sujd--------", "请求失败" + response.body());
                    }
                });
    }

    /**
     * With no threadMode, this runs on the thread that posted the event; requestUmeng only starts
     * an asynchronous request.
     */
    @Subscribe
    public void onEventMainThread(GetUmengTokenEvent event) {
        requestUmeng();
    }

    private void initEaseUI() {
    }

}
