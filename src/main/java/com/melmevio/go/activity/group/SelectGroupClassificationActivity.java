/*
 * Second step of group creation: it lists the server's group categories, records the category
 * chosen in a child list, and lets the user change the group's location. onCreate registers with
 * EventBus first so ChildGroupEvent posts reach refreshChildGroup. It then copies the image, name
 * and description from the intent, binds views and fetches the category list. The location starts
 * from TupianListUtil's static values and is replaced by LocationListActivity's result. The class
 * also holds the same compress, sign and upload sequence as PerfectGroupActivity, where initLuban
 * feeds initCreateGroup, which reads the category, location and intent fields kept here.
 */
package com.melmevio.go.activity.group;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.melmevio.go.R;
import com.melmevio.go.adapter.group.SelectGroupClassificationAdapter;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HomeActivity;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.bean.group.ChildGroupEvent;
import com.melmevio.go.bean.group.CreateGroupBean;
import com.melmevio.go.bean.group.GroupClassificationBean;
import com.melmevio.go.listener.GetLocationEvent;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.local.LocationListActivity;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.TupianListUtil;
import com.melmevio.go.view.CustomToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 选择群分类
 */

public class SelectGroupClassificationActivity extends BaseActivity implements TitlebarListener {
    private TitlebarUI titlebarUI;                                  //顶部布局
    private TextView tv_group_address;                                   //选择地址
    private TextView tv_group_edit;                                   //编辑
    private RecyclerView rv_select_group_classification;            //群分类
    private String imgs;
    private List<String> imgUris = new ArrayList<>();
    private String groupName;
    private String groupContent;
    /**
     * Request code that onActivityResult matches to read back the picked location.
     */
    private static final int REQUEST_LOCAL = 101;                       // 设置地址借口标识位
    /**
     * Start from TupianListUtil's static values and are overwritten by the location picker's
     * result; all three are sent with the create request.
     */
    private String latitude, longtitude, address;
    /**
     * Category id, set only by refreshChildGroup; it stays null until a ChildGroupEvent arrives,
     * and it is sent as "type".
     */
    private String gourpId;
    private ProgressBar avi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before anything else so refreshChildGroup can receive events while the screen
        // lives; onDestroy unregisters it to release this activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_select_group_classification);
        initData();
        initView();
        getDataFromNet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //接收子类的选择
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshChildGroup(ChildGroupEvent group) {
        // MAIN mode delivers on the UI thread. Each event overwrites gourpId, so the last
        // selection wins, and the event's name field supplies the id.
        gourpId = group.getName();
        Log.e("groupdebug", "gourpId == " + gourpId);
    }

    /**
     * 获取上个页面的值
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            imgs = intent.getStringExtra("imgs");
            groupName = intent.getStringExtra("groupName");
            groupContent = intent.getStringExtra("trim");
            imgUris.add(imgs);
        }
    }

    private void getDataFromNet() {
        // The bar is hidden on error or on a 200 reply; the list is built only for code 200 with a
        // non-empty body.
        startRefresh();
        OkGo.<String>post(HttpConfig.group_classification_list)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        if (!TextUtils.isEmpty(json)) {
                            GroupClassificationBean groupClassificationBean = new Gson().fromJson(json, GroupClassificationBean.class);
                            int code = groupClassificationBean.getCode();
                            if (code == 200) {    //成功
                                stopRefresh();
                                //处理底部的recyclerview
                                initNetData(groupClassificationBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        stopRefresh();
                    }
                });
    }

    private void initNetData(GroupClassificationBean groupClassificationBean) {
        List<GroupClassificationBean.DataBean> data = groupClassificationBean.getData();
        // A null or empty data list leaves the RecyclerView with no layout manager or adapter.
        if (data != null && data.size() > 0) {
            rv_select_group_classification.setLayoutManager(new LinearLayoutManager(this));
            SelectGroupClassificationAdapter selectGroupClassificationAdapter = new SelectGroupClassificationAdapter(this, data);
            rv_select_group_classification.setAdapter(selectGroupClassificationAdapter);
            // The callback receives position, child index and whether a child row was tapped; here
            // it only shows a toast and records nothing.
            selectGroupClassificationAdapter.setOnClickLisener(new SelectGroupClassificationAdapter.OnClickLisener() {
                @Override
                public void setOnClickLisener(View view, int position, int index, boolean isChild) {
                    Toast.makeText(SelectGroupClassificationActivity.this, "点击事件", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void initView() {
        //顶部布局
        titlebarUI = (TitlebarUI) findViewById(R.id.titlebarUI);
        //设置标题
        titlebarUI.setTitle("创建群组");
        //设置图标
        titlebarUI.setLeftImage(R.drawable.product_back);
        //左边第一个按钮点击
        titlebarUI.setListener(this);
        //选择地址
        tv_group_address = (TextView) findViewById(R.id.tv_group_address);
        //编辑
        tv_group_edit = (TextView) findViewById(R.id.tv_group_edit);
        //群分类
        rv_select_group_classification = (RecyclerView) findViewById(R.id.rv_select_group_classification);
        avi = (ProgressBar) findViewById(R.id.avi);
        //赋值
        latitude = TupianListUtil.latitude;
        // Reads shared static fields; the address label is set only when address is non-empty,
        // otherwise the layout's text stays.
        longtitude = TupianListUtil.longtitude;
        address = TupianListUtil.address;
        if (!address.equals("")) {
            tv_group_address.setText(address);
        }
        //编辑
        tv_group_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With coarse location granted, opens the picker for a result and posts
                // GetLocationEvent at once; otherwise it asks for the permission and repeats the
                // same two steps once it is granted.
                if (PermissionsUtil.hasPermission(SelectGroupClassificationActivity.this, "android.permission.ACCESS_COARSE_LOCATION")) {
                    //有权限  直接显示
                    Intent local = new Intent(SelectGroupClassificationActivity.this, LocationListActivity.class);
                    startActivityForResult(local, REQUEST_LOCAL);
                    // The picker locates by itself and does not subscribe; only SquareNearbyFragment
                    // (if registered) receives this and reloads its list.
                    EventBus.getDefault().post(new GetLocationEvent("local"));
                } else {
                    //没有权限   申请
                    PermissionsUtil.requestPermission(SelectGroupClassificationActivity.this, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permission) {
                            //同意了
                            try {
                                Intent local = new Intent(SelectGroupClassificationActivity.this, LocationListActivity.class);
                                startActivityForResult(local, REQUEST_LOCAL);
                                EventBus.getDefault().post(new GetLocationEvent("local"));
                            } catch (Exception e) {
                            }

                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permission) {
                            // Denial only shows a toast, and the location values stay as they
                            // were.
                            Toast.makeText(getApplicationContext(), "用户没有授予定位权限", Toast.LENGTH_LONG).show();
                        }
                    }, "android.permission.ACCESS_COARSE_LOCATION");
                }
            }
        });
    }

    private void initLuban(){
        if (imgUris != null && imgUris.size() > 0) {
            Luban.with(this)
                    .load(imgUris)                                   // 传入要压缩的图片列表
                    .ignoreBy(100)                                  // 忽略不压缩图片的大小
                    .setTargetDir(getPath())                        // 设置压缩后文件存储位置
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Leaves empty paths and any path ending in .gif in any letter case,
                            // such as "x.Gif", uncompressed.
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    })
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                            startRefresh();
                        }
                        @Override
                        public void onSuccess(File file) {
                            // Each compressed file starts one create-group request with that file
                            // as the group image.
                            initCreateGroup(file);
                            stopRefresh();
                        }
                        @Override
                        public void onError(Throwable e) {
                            stopRefresh();
                            Log.e("groupdebug", "压缩失败 == " + e.getMessage());
                        }
                    }).launch();
        }
    }

    private String getPath() {
        // Output directory on external storage; mkdirs creates it with missing parents and returns
        // false if it already exists, which is not used.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) ;
        return path;
    }

    private void initCreateGroup(File file) {
        SharedPreferences userMsg = getApplicationContext().getSharedPreferences("UserMessage", Context.MODE_PRIVATE);
        // Creator id from the "UserMessage" preferences, or an empty string when none is stored.
        String user_uuid = userMsg.getString("uuid", "");
        startRefresh();
        // ---------------参数签名--------------- //
        String timestamp = BaseRequest.getTime();
        // The signed map mirrors the form's text parameters and shares the header timestamp, and
        // the image file is not signed. gourpId, the location and the address come from the event
        // and picker fields above.
        Map<String, String> map = new HashMap<String, String>();
        map.put("timestamp", timestamp);
        map.put("group_name", groupName);
        map.put("group_data", groupContent);
        map.put("type",gourpId);
        map.put("longitude",longtitude);
        map.put("latitude",latitude);
        map.put("region_name",address);
        map.put("user_uuid",user_uuid);
        String sort = BaseRequest.sort(map);
        // The fixed prefix is joined to the sorted parameter string, hashed by MD5Util and
        // upper-cased for the signature header.
        String sign = "YOUR_APP_SECRET" + sort;
        String md5 = MD5Util.md5(sign).toUpperCase();

        // Sends the compressed file as "image" with the same text values as the map; keep both
        // lists in step when adding or renaming a field.
        PostRequest<String> postRequest = OkGo.<String>post(HttpConfig.create_group)//
                .headers("signature", md5)
                .headers("timestamp", timestamp)
                .params("image", file)                 //群头像
                .params("group_name", groupName)       //群名称
                .params("group_data", groupContent)       //群简介
                .params("type",gourpId)                   //群类型
                .params("longitude",longtitude)           //经度
                .params("latitude",latitude)              //纬度
                .params("region_name",address)            //位置
                .params("user_uuid", user_uuid);          //谁创建的
        postRequest.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                stopRefresh();
                Log.e("groupdebug", "请求失败" + response.code());
            }

            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                // An empty body is ignored; a code other than 200 closes the screen without
                // showing the server's tips.
                if (!TextUtils.isEmpty(json)) {
                    Log.i("jsonjson", json);
                    CreateGroupBean createGroupBean = new Gson().fromJson(json, CreateGroupBean.class);
                    int code = createGroupBean.getCode();
                    // On 200 it shows the server message, greets the group, opens HomeActivity
                    // with CreateGroupIsSuccess true and then closes this screen through
                    // AppManager.
                    if (code == 200) {
                        CustomToast.showToast(SelectGroupClassificationActivity.this, createGroupBean.getData().getMsg());
                        //发通知=> 新的群组
                        sendGroupMessage(createGroupBean);
                        Intent intent = new Intent(SelectGroupClassificationActivity.this, HomeActivity.class);
                        intent.putExtra("CreateGroupIsSuccess", true);
                        startActivity(intent);
                        AppManager.getInstance().finishActivity(SelectGroupClassificationActivity.this);
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 发送群消息
     */
    private void sendGroupMessage(CreateGroupBean createGroupBean) {
        // The greeting uses the current user's nickname and targets the group id from the reply;
        // the GroupChat type makes Hyphenate deliver it to the group, not to a user with that id.
        EMMessage message = EMMessage.createTxtSendMessage("大家好，我是" + UserModel.getUserInfo().getNickname() + "," + "欢迎加入我的群聊。", createGroupBean.getData().getGroupid());
        message.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @Override
    public void zuobian1(View view) {

    }

    @Override
    public void zhongjian(View view) {

    }

    @Override
    public void youbian(View view) {

    }

    @Override
    public void you1bian(View view) {

    }

    /**
     * The only title bar action handled: the left back button closes this screen through
     * AppManager.
     */
    @Override
    public void zuobian(View view) {
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for REQUEST_LOCAL that carries data is applied, whatever the resultCode; the
        // values are read from the "local", "latitude" and "longitude" extras.
        if (requestCode == REQUEST_LOCAL) {
            if (data != null) {
                // The label and the three fields later sent with the create request change
                // together.
                tv_group_address.setText(data.getStringExtra("local"));
                address = data.getStringExtra("local");
                latitude = data.getStringExtra("latitude");
                longtitude = data.getStringExtra("longitude");
            }
        }
    }


    /**
     * Parameters come in the order yOff, gravity, xOff, unlike PopupWindow's xOff, yOff, gravity,
     * so callers pass the vertical offset second. On API 24 and up the popup height is set to the
     * space below the anchor's visible bottom: a 1920-pixel screen with the anchor ending at 400
     * gives 1520.
     */
    private void showAsDropDown(PopupWindow mPopWindow, View anchor, int yOff, int gravity,
                                int xOff) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            mPopWindow.setHeight(height);
            mPopWindow.showAsDropDown(anchor, xOff, yOff, gravity);
        } else {
            mPopWindow.showAsDropDown(anchor, xOff, yOff, gravity);
        }
    }

    /**
     * Shows the bar with the loading_progress drawable; stopRefresh hides it and restores loading,
     * so the two are meant to be called in pairs.
     */
    public void startRefresh() {
        avi.setVisibility(View.VISIBLE);
        avi.setIndeterminateDrawable(this.getResources().getDrawable(R.drawable.loading_progress));
        avi.setProgressDrawable(this.getResources().getDrawable(R.drawable.loading_progress));
    }

    public void stopRefresh() {
        avi.setVisibility(View.GONE);
        avi.setIndeterminateDrawable(this.getResources().getDrawable(R.drawable.loading));
        avi.setProgressDrawable(this.getResources().getDrawable(R.drawable.loading));
    }
}
