/*
 * Shows the profile of the user whose uuid arrives in the "uuid" intent extra, fetched by a signed
 * request. onCreate reads the extra and sets up the title bar, finds the views, attaches
 * listeners, and then starts the request. On a 200 code the parsed response is kept in
 * easePeopleMessageResponse, and initData fills the views from it. The chat button and the right
 * title button read that stored response, so they do nothing until it has arrived. The phone
 * dialog calls back into CallPhone, which dials the stored number when the call permission is
 * already held.
 */
package com.melmevio.go.easeui.prople;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMMessage;
import com.melmevio.go.R;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.dialog.PhoneDialog;
import com.melmevio.go.easeui.chat.ChatRoomActivity;
import com.melmevio.go.listener.CallPhoneListener;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.response.easeui.EasePeopleMessageResponse;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class PersonMessageActivity extends BaseActivity implements TitlebarListener, CallPhoneListener {
    private TitlebarUI titlebar;
    private ImageView iv_person_head;
    private TextView tv_name, tv_phone, tv_chat, tv_nick;
    /**
     * The profile owner's uuid from the intent; it is sent as to_user_uuid and compared with the
     * signed-in user's uuid.
     */
    private String uuid;


    /**
     * Null until the first successful response; it is replaced on each success.
     */
    private EasePeopleMessageResponse easePeopleMessageResponse;


    private void initView() {
        iv_person_head = (ImageView) findViewById(R.id.iv_person_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_nick = (TextView) findViewById(R.id.tv_nick);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_chat = (TextView) findViewById(R.id.tv_chat);
    }

    private void initData() {

        // Only null is checked here, so any non-null address, even an empty one, is passed to
        // Glide.
        if (easePeopleMessageResponse.getData().getIm_image() != null) {
            Glide.with(this)
                    .load(easePeopleMessageResponse.getData().getIm_image())
                    .into(iv_person_head);
        } else {
            Glide.with(this)
                    .load(R.drawable.head)
                    .into(iv_person_head);
        }

        // With remarks present, the remarks are the main name and the nickname shows below them.
        // Otherwise the nickname stands alone and the nick line is removed with GONE.
        if (easePeopleMessageResponse.getData().getIm_remarks() != null && !TextUtils.isEmpty(easePeopleMessageResponse.getData().getIm_remarks())) {
            tv_name.setVisibility(View.VISIBLE);
            tv_nick.setVisibility(View.VISIBLE);
            tv_name.setText(easePeopleMessageResponse.getData().getIm_remarks());
            tv_nick.setText(easePeopleMessageResponse.getData().getIm_nickname());
        } else {
            tv_name.setVisibility(View.VISIBLE);
            tv_nick.setVisibility(View.GONE);
            tv_name.setText(easePeopleMessageResponse.getData().getIm_nickname());
        }

        // The phone row is hidden whatever the response contains.
        tv_phone.setVisibility(View.GONE);
    }

    private void initListener() {
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets the stored number and this activity as its CallPhoneListener, so
                // confirming in it leads to CallPhone.
                PhoneDialog phoneDialog = new PhoneDialog(PersonMessageActivity.this, easePeopleMessageResponse.getData().getPhone());
                phoneDialog.setCallPhoneListener(PersonMessageActivity.this);
                phoneDialog.show();
            }
        });

        tv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button can be tapped before the request returns, so it waits for the data.
                if (easePeopleMessageResponse == null || easePeopleMessageResponse.getData() == null) {
                    return;
                }
                Intent intent = new Intent(PersonMessageActivity.this, ChatRoomActivity.class);
                // Opens a one-to-one chat, passing the peer's im_user_name and a "types" value of
                // "users".
                intent.putExtra("chatType", EMMessage.ChatType.Chat);
                intent.putExtra("im_user_name", easePeopleMessageResponse.getData().getIm_user_name());
                intent.putExtra("types", "users");
                startActivity(intent);
            }
        });


    }

    private void initTitleBar() {
        // The extra must be present, because equals is called on it below and requestChat signs
        // it.
        uuid = getIntent().getStringExtra("uuid");
        titlebar = (TitlebarUI) findViewById(R.id.titlebarUI);
        titlebar.setTitle("详细资料");
        titlebar.setLeftImage(R.drawable.product_back);
        // The right-hand menu image appears only when viewing someone else, never on one's own
        // profile.
        if (!uuid.equals(UserModel.getUserInfo().getUuid())) {
            titlebar.setRightImage(R.drawable.chat_dian);
        }
        titlebar.setListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_message);
        // Order matters: the uuid is read in initTitleBar before requestChat uses it, and views
        // are found before initListener attaches to them.
        initTitleBar();
        initView();
        initListener();
        requestChat();
    }

    private void requestChat() {
        String timestamp = BaseRequest.getTime();
        Map map = new HashMap();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("timestamp", timestamp);
        // The target uuid is signed here and sent again below as a param.
        map.put("to_user_uuid", uuid);


        String sortSign = BaseRequest.sort(map);
        String md5Sign = MD5Util.md5("YOUR_SIGN_KEY" + sortSign).toUpperCase();

        OkGo.<String>post(HttpConfig.chat_people_page)
                .headers("signature", md5Sign)
                .headers("timestamp", timestamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("to_user_uuid", uuid)
                .execute(new StringCallback() {
                             @Override
                             public void onCacheSuccess(Response<String> response) {
                                 super.onCacheSuccess(response);
                                 Log.e("sujd--------", "缓存" + response.body());
                             }

                             @Override
                             public void onError(Response<String> response) {
                                 super.onError(response);
                                 Log.e("sujd--------", "请求失败" + response.body());
                             }

                             @Override
                             public void onSuccess(Response<String> response) {
                                 Log.e("sujd--------", "请求成功" + response.body());
                                 Gson gson = new Gson();
                                 easePeopleMessageResponse = gson.fromJson(response.body(), new TypeToken<EasePeopleMessageResponse>() {
                                 }.getType());
                                 // Compared as an int here, unlike the text comparison used in the
                                 // notice list.
                                 if (easePeopleMessageResponse.getCode() == 200) {
                                     initData();
                                 } else {
                                     ToOtherActivityUtil.ReCode(PersonMessageActivity.this, easePeopleMessageResponse.getCode(), easePeopleMessageResponse.getTips(), null);
                                 }
                             }
                         }
                );
    }

    @Override
    public void CallPhone() {
        // When CALL_PHONE is held, ACTION_CALL with a tel: URI built from the stored phone dials
        // at once.
        if (PermissionsUtil.hasPermission(this, Manifest.permission.CALL_PHONE)) {
            //已经获得权限
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + easePeopleMessageResponse.getData().getPhone()));
            startActivity(intent);
        } else {
            //没有获得权限
            PermissionsUtil.requestPermission(PersonMessageActivity.this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    Toast.makeText(getApplicationContext(), "用户没有授予拨打电话权限", Toast.LENGTH_LONG).show();
                }
            }, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS});
        }
    }

    @Override
    public void youbian(View view) {
        // Does nothing until the profile has loaded, since both extras come from it.
        if (easePeopleMessageResponse == null || easePeopleMessageResponse.getData() == null) {
            return;
        }
        Intent intent = new Intent(PersonMessageActivity.this, PersonSetActivity.class);
        // The name extra carries the remarks, which may be null. to_user_uuid comes from the
        // response, not from the intent.
        intent.putExtra("name", easePeopleMessageResponse.getData().getIm_remarks());
        intent.putExtra("to_user_uuid", easePeopleMessageResponse.getData().getUser_uuid());
        startActivity(intent);
    }

    @Override
    public void zuobian(View view) {
        // Closes through AppManager rather than calling finish directly.
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void you1bian(View view) {

    }

    @Override
    public void zhongjian(View view) {

    }

    @Override
    public void zuobian1(View view) {

    }
}
