/*
 * Lets the user write a group's description, then creates the group on the server with a
 * compressed avatar. onCreate binds views and listeners first, then copies the image path, name,
 * category, location and address from the launching intent into fields that are read only when the
 * button is tapped. A tap stores the trimmed text in groupContent and starts Luban, and each
 * compressed file goes to initCreateGroup, which signs and posts a multipart request. A 200 reply
 * sends a greeting into the new group through Hyphenate and returns to HomeActivity. Touches
 * outside a focused EditText hide the keyboard.
 */
package com.melmevio.go.activity.group;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.melmevio.go.R;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HomeActivity;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.bean.group.CreateGroupBean;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.view.CustomToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 完善群资料
 */

public class PerfectGroupActivity extends BaseActivity {
    private TitlebarUI titlebarUI;                       //顶部布局
    private EditText et_group_content;                   //输入框
    private TextView tv_word_number;                     //字数统计
    /**
     * Budget shown by the counter: the label displays textNumber minus the current text length, so
     * 15 typed characters show "185/200".
     */
    private int textNumber = 200;
    private Button btn_create_group_next;                //创建群聊
    private String groupName;
    private String groupContent;
    /**
     * Holds the single path from the "imgs" extra; Luban compresses every entry, and each
     * compressed result starts its own create-group request.
     */
    private ArrayList<String> imgUris =new ArrayList<>();
    private String gourpId;
    /**
     * Location values are copied from the intent and sent unchanged, both in the signed map and as
     * form parameters.
     */
    private String longtitude;
    private String latitude;
    private String address;
    private String imgs;
    private RadioButton creat_group_radio_button;
    private ProgressBar avi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_group);
        initView();
        // Runs after initView; this order works because the listeners set there read these fields
        // only when they fire.
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            imgs = intent.getStringExtra("imgs");
            // The path is added even when the extra is absent, so the list then holds one null
            // entry and the size check in initLuban still passes, while the compression filter
            // turns that null path away.
            imgUris.add(imgs);
            groupName = intent.getStringExtra("groupName");
            // The description arrives under the key "trim"; a button tap replaces it with the
            // edited text.
            groupContent = intent.getStringExtra("trim");
            address = intent.getStringExtra("address");
            gourpId = intent.getStringExtra("gourpId");
            longtitude = intent.getStringExtra("longtitude");
            latitude = intent.getStringExtra("latitude");
        }
    }

    private void initView() {
        //顶部布局
        titlebarUI = (TitlebarUI) findViewById(R.id.titlebarUI);
        //输入框
        et_group_content = (EditText) findViewById(R.id.et_group_content);
        //字数统计
        tv_word_number = (TextView) findViewById(R.id.tv_word_number);
        //创建群聊
        btn_create_group_next = (Button) findViewById(R.id.btn_create_group_next);
        avi = (ProgressBar) findViewById(R.id.avi);
        creat_group_radio_button = (RadioButton) findViewById(R.id.creat_group_radio_button);
        if (UserModel.getUserInfo().getInvitation_code().isEmpty()) {
            creat_group_radio_button.setVisibility(View.VISIBLE);
        } else {
            creat_group_radio_button.setVisibility(View.VISIBLE);
        }
        // Starts the counter at the full budget, so it shows "200/200" before any typing.
        tv_word_number.setText(textNumber + "/" + 200);
        //设置图标
        titlebarUI.setLeftImage(R.drawable.product_back);
        //左边第一个按钮点击
        titlebarUI.setListener(new TitlebarListener() {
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

            // Only the left back button acts; it closes this screen through AppManager.
            @Override
            public void zuobian(View view) {
                AppManager.getInstance().finishActivity(PerfectGroupActivity.this);
            }
        });


        et_group_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the untrimmed length, so spaces count against the budget: 12 characters
                // give 200 - 12 and show "188/200".
                int length = s.length();
                int number = textNumber - length;
                tv_word_number.setText(number + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        btn_create_group_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text must be non-empty; whitespace-only input shows the prompt toast
                // and nothing is sent.
                String content = et_group_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    CustomToast.showToast(PerfectGroupActivity.this, "请填写群资料！");
                } else {
                    // Stored before compression starts because initCreateGroup reads groupContent
                    // when the compressed file arrives.
                    groupContent = content;
                    initLuban();
                }
            }
        });
    }

    private void initLuban(){
        // Nothing happens for an empty list; the progress bar is shown by onStart, not here.
        if (imgUris != null && imgUris.size() > 0) {
            Luban.with(this)
                    .load(imgUris)                                   // 传入要压缩的图片列表
                    .ignoreBy(100)                                  // 忽略不压缩图片的大小
                    .setTargetDir(getPath())                        // 设置压缩后文件存储位置
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Accepts only non-empty paths that do not end in .gif, compared in
                            // lower case, so "a.GIF" fails the test and Luban does not compress
                            // it.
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
                            // Passes the compressed file on as the group image for the upload.
                            initCreateGroup(file);
                            stopRefresh();
                        }
                        @Override
                        public void onError(Throwable e) {
                            stopRefresh();
                            // On failure the bar is hidden and the error logged; no request is
                            // sent and the user stays on this screen.
                            Log.e("groupdebug", "压缩失败 == " + e.getMessage());
                        }
                    }).launch();
        }
    }
    private String getPath() {
        // Output directory on external storage; mkdirs creates missing parents and returns false
        // when the directory already exists, and that result is not used.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) ;
        return path;
    }
    private void initCreateGroup(File file) {
        SharedPreferences userMsg = getApplicationContext().getSharedPreferences("UserMessage", Context.MODE_PRIVATE);
        // Creator id from the "UserMessage" preferences; an empty string is sent when no uuid is
        // stored.
        String user_uuid = userMsg.getString("uuid", "");
        startRefresh();
        // ---------------参数签名--------------- //
        String timestamp = BaseRequest.getTime();
        // Every text field sent in the form also goes into this map, and the header timestamp is
        // included too, so the signature covers exactly the text parameters; the image file is not
        // part of it.
        Map<String, String> map = new HashMap<String, String>();
        map.put("timestamp", timestamp);
        map.put("group_name", groupName);
        map.put("group_data", groupContent);
        map.put("type",gourpId);
        map.put("longitude",longtitude);
        map.put("latitude",latitude);
        map.put("region_name",address);
        map.put("user_uuid",user_uuid);
        // The fixed prefix is joined to the sorted parameter string, then hashed by MD5Util and
        // upper-cased for the signature header.
        String sort = BaseRequest.sort(map);
        String sign = "YOUR_APP_SECRET" + sort;
        String md5 = MD5Util.md5(sign).toUpperCase();

        // Multipart POST carrying the file under "image" plus the same text values as the signed
        // map; changing a value in one place but not the other makes the signature disagree with
        // the sent fields.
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
                // An empty body is ignored; otherwise the JSON is parsed into CreateGroupBean and
                // branched on its code.
                if (!TextUtils.isEmpty(json)) {
                    Log.i("jsonjson", json);
                    CreateGroupBean createGroupBean = new Gson().fromJson(json, CreateGroupBean.class);
                    int code = createGroupBean.getCode();
                    // Code 200 shows the server message, greets the new group, opens HomeActivity
                    // with CreateGroupIsSuccess set and then closes this screen; any other code
                    // shows the tips text and finishes.
                    if (code == 200) {
                        CustomToast.showToast(PerfectGroupActivity.this, createGroupBean.getData().getMsg());
                        //发通知=> 新的群组
                        sendGroupMessage(createGroupBean);
                        Intent intent = new Intent(PerfectGroupActivity.this, HomeActivity.class);
                        intent.putExtra("CreateGroupIsSuccess", true);
                        startActivity(intent);
                        AppManager.getInstance().finishActivity(PerfectGroupActivity.this);
                    } else {
                        CustomToast.showToast(PerfectGroupActivity.this, createGroupBean.getTips());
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
        // The greeting includes the current user's nickname and is addressed to the group id from
        // the reply; setting GroupChat makes Hyphenate send it to the group rather than to a
        // single user with that id.
        EMMessage message = EMMessage.createTxtSendMessage("大家好，我是" + UserModel.getUserInfo().getNickname() + "," + "欢迎加入我的群聊。", createGroupBean.getData().getGroupid());
        message.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(message);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Checks only on ACTION_DOWN and always passes the event on, so a tap elsewhere both hides
        // the keyboard and still reaches the tapped view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, event)) {
                hideSoftInput(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds; null or other views give false. For example, an EditText at (40, 300) sized 600x120
     * covers x 40..640 and y 300..420, so a tap at (100, 500) returns true. Strict comparisons
     * mean a tap exactly on an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput(IBinder token) {
        // A null token means there is no window to hide the keyboard from, so the call is skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Shows the bar with the loading_progress drawable; stopRefresh hides it and restores the
     * loading drawable, so the two are meant to be called in pairs.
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
