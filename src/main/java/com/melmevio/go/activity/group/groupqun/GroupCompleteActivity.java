/*
 * Collects a description for a new group, uploads it with the group name, type, first image and
 * the device's latest location, then joins the creator to the new group and opens its chat.
 * onCreate starts location updates, and onLocationChanged keeps the latitude, longitude and
 * address fields current. The submit click reads those fields when createGroup builds its request.
 * createGroup and JoinGroup each sign a parameter map and send the signature and timestamp as
 * headers, and the group id from the create response feeds the join call. Both join outcomes open
 * GroupChatActivity and finish this screen.
 */
package com.melmevio.go.activity.group.groupqun;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.melmevio.go.R;
import com.melmevio.go.activity.group.fujinbean.CreateGroupBean;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.bean.group.JoinGroupAfter;
import com.melmevio.go.bean.group.JoinGroupResponse;
import com.melmevio.go.easeui.chat.GroupChatActivity;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.util.MD5Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GroupCompleteActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {
    private EditText mEditGroup;
    private Button mCompleteBtn;
    private TextView mTextnub;
    /**
     * Used only by the counter text, which shows maxLength minus the current text length.
     */
    int maxLength = 200;
    private ImageView group_cloes;
    /**
     * Filled from the edit box on each submit click, then read by createGroup for both the signed
     * map and the form field.
     */
    private String groupDescription;
    /**
     * Image paths passed in by the caller; createGroup uploads only the entry at index 0, so the
     * list must hold at least one path before submit.
     */
    private ArrayList<String> img;
    private String type;
    private String groupname;
    private ProgressBar avi;
    private CheckBox creat_group_radio_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_complete);
        // Location starts before the views are set up, so a fix can arrive while the user types;
        // until the first successful callback the coordinates stay 0.0 and the address stays null.
        getLocation();
        initView();
    }

    /**
     * Kept as a field so onDestroy can stop and release the same client that getLocation started.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Written by onLocationChanged on each successful fix and read by createGroup at submit time.
     */
    private double latitude, longitude;
    private String address;

    /**
     * Builds a high-accuracy client that asks for a fix every 5000 ms with address lookup and
     * reports each result to this activity's onLocationChanged.
     */
    private void getLocation() {
        // 初始化定位
        mlocationClient = new AMapLocationClient(this);
        // 初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位回调监听
        mlocationClient.setLocationListener(this);
        // 设置定位高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(5000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        mLocationOption.setNeedAddress(true);
        // 启动定位
        mlocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // Stops the repeating updates and releases the client before the activity is torn down.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        super.onDestroy();
    }

    private void initView() {
        // The "img", "groupname" and "type" extras are read once here and reused unchanged by
        // createGroup and JoinGroup.
        Intent intent = getIntent();
        img = intent.getStringArrayListExtra("img");
        groupname = intent.getStringExtra("groupname");
        type = intent.getStringExtra("type");
        mEditGroup = findViewById(R.id.edit_group);
        mCompleteBtn = findViewById(R.id.complete_btn);
        mCompleteBtn.setOnClickListener(this);
        mTextnub = findViewById(R.id.textnub);
        avi = findViewById(R.id.avi);
        group_cloes = findViewById(R.id.group_cloes);
        group_cloes.setOnClickListener(this);
        // Starts the counter at the full allowance, "200/200", before any typing.
        mTextnub.setText(maxLength + "/200");
        creat_group_radio_button = findViewById(R.id.creat_group_radio_button);

        //有邀请码时才显示进群选项
        UserModel.getUserInfo();
        // The invite option is shown only when the code is non-null, non-empty and not the literal
        // text "null"; the checkbox state is still sent as is_inviters when it is hidden.
        if (UserModel.getUserInfo().getInvitation_code()!=null && !UserModel.getUserInfo().getInvitation_code().equals("")&& !UserModel.getUserInfo().getInvitation_code().equals("null")) {
            creat_group_radio_button.setVisibility(View.VISIBLE);
        } else {
            creat_group_radio_button.setVisibility(View.GONE);
        }
        mEditGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: 35 characters typed gives 200 - 35 = 165, shown as "165/200".
                int number = s.length();
                int length = maxLength - number;
                mTextnub.setText(length + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.complete_btn:
                groupDescription = mEditGroup.getText().toString();
                // An empty description stops the upload and shows a toast asking for group info;
                // whitespace-only text still passes, because isEmpty checks only the length.
                if (!TextUtils.isEmpty(groupDescription)) {
                    createGroup();
                } else {
                    Toast.makeText(this, "请填写群资料", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.group_cloes:
                // The close button finishes this screen through AppManager.
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }

    private void createGroup() {
        // The progress bar shows while the upload runs and is hidden again in onSuccess.
        startRefresh();
        String useruuid = UserModel.getUserInfo().getUuid();
        String time = BaseRequest.getTime();
        BaseRequest.getStringRandom(32);
        String is_inviters = null;
        // "1" when the invite box is ticked, otherwise "0"; the value goes into both the signed
        // map and the form fields.
        if (creat_group_radio_button.isChecked()) {
            is_inviters = "1";
        } else {
            is_inviters = "0";
        }

        // The signed map holds the same text fields the request posts, plus timestamp, which is
        // sent as a header instead; the image file is not part of the signature. If a value here
        // differs from the posted one, the signature no longer matches the sent data.
        Map<String, String> body = new HashMap<>();
        body.put("timestamp", time);
        body.put("group_name", groupname);
        body.put("group_data", groupDescription);
        body.put("type", type);
        body.put("longitude", String.valueOf(longitude));
        body.put("latitude", String.valueOf(latitude));
        body.put("region_name", address);
        body.put("user_uuid", useruuid);
        body.put("is_inviters", is_inviters);
        // The signature is the upper-cased MD5Util.md5 result of the key string followed by
        // BaseRequest.sort's rendering of the map; JoinGroup builds its signature the same way.
        String sign = MD5Util.md5("YOUR_SIGN_KEY" + BaseRequest.sort(body)).toUpperCase();
        Log.d("GroupCompleteActivity", BaseRequest.sort(body));
        // Only the first path in img is uploaded, as the "image" form field.
        File file = new File(img.get(0));
        ArrayList<File> files = new ArrayList<>();
        files.add(file);

        OkGo.<String>post(HttpConfig.create_group)
                .headers("signature", sign)
                .headers("timestamp", time)
                .params("group_name", groupname)
                .params("group_data", groupDescription)
                .params("type", type)
                .params("longitude", String.valueOf(longitude))
                .params("latitude", String.valueOf(latitude))
                .params("region_name", address)
                .params("user_uuid", useruuid)
                .params("image", file)
                .params("is_inviters", is_inviters)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Log.d("GroupCompleteActivity", body);
                        stopRefresh();
                        Gson gson = new Gson();
                        CreateGroupBean createGroupBean = gson.fromJson(body, CreateGroupBean.class);
                        // Code 200 goes straight on to joining the new group with the id from the
                        // response; any other code shows the server's tips text and leaves this
                        // screen open.
                        if (createGroupBean.getCode() == 200) {
                            String groupid = createGroupBean.getData().getGroupid();
                            JoinGroup(groupid, groupname);
                        } else {
                            Toast.makeText(GroupCompleteActivity.this, createGroupBean.getTips(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void JoinGroup(String groupid, String groupname) {
        String time = BaseRequest.getTime();
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", time);
        params.put("user_uuid", UserModel.getUserInfo().getUuid());
        // The signed map must carry the same key and values as the form fields below; timestamp
        // again goes in the header.
        params.put("gropu_id", groupid);
        String sign = MD5Util.md5("YOUR_SIGN_KEY" + BaseRequest.sort(params)).toUpperCase();

        OkGo.<String>post(HttpConfig.JOINGROUP)
                .headers("signature", sign)
                .headers("timestamp", time)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("gropu_id", groupid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("dev--------------", response.body());
                        Gson gson = new Gson();
                        JoinGroupResponse joingroupresponse = gson.fromJson(response.body(), new TypeToken<JoinGroupResponse>() {
                        }.getType());
                        JoinGroupAfter data = joingroupresponse.getData();
                        // The join result decides only whether a greeting is sent: both branches
                        // open GroupChatActivity with the same extras and finish this screen.
                        if (joingroupresponse.getCode() == 200) {
                            Toast.makeText(GroupCompleteActivity.this, "加群成功，快去跟小伙伴们打个招呼吧。", Toast.LENGTH_SHORT).show();
                            // 构造打招呼的群消息
                            EMMessage message = EMMessage.createTxtSendMessage("大家好，我是" + UserModel.getUserInfo().getNickname() + ",非常高兴能加入“" + groupname + "”这个大家庭。" , data.getGroup_id());
                            message.setChatType(EMMessage.ChatType.GroupChat);
                            Intent intent = new Intent(GroupCompleteActivity.this, GroupChatActivity.class);
                            intent.putExtra("chatType", EMMessage.ChatType.GroupChat);
                            intent.putExtra("group_id", "" + groupid);
                            intent.putExtra("GroupNickName", groupname);
                            // The chat screen is started before the greeting is sent and before
                            // this activity finishes.
                            startActivity(intent);
                            //发送消息
                            EMClient.getInstance().chatManager().sendMessage(message);
                            GroupCompleteActivity.this.finish();
                        } else {
                            Intent intent2 = new Intent(GroupCompleteActivity.this, GroupChatActivity.class);
                            intent2.putExtra("chatType", EMMessage.ChatType.GroupChat);
                            intent2.putExtra("group_id", "" + groupid);
                            intent2.putExtra("GroupNickName", groupname);
                            startActivity(intent2);
                            finish();
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only error code 0 updates the shared fields; a failed fix logs the code and info and
        // keeps the previous values, so createGroup sends the last good location.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                amapLocation.getLocationType();//定位结果来源
                latitude = amapLocation.getLatitude();//获取纬度
                longitude = amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                address = amapLocation.getAddress();//地址
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                Log.d("GroupCompleteActivity", longitude + "------------" + latitude + "---------" + address);
                df.format(date);//定位时间
            } else {
                //定位失败，记录错误码和错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }


    /**
     * Shows the progress bar with the loading_progress drawable; stopRefresh hides it and swaps
     * back to the loading drawable.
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
