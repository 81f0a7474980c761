/*
 * Opens a one-to-one chat screen. The peer's IM user name and a chat kind ("users" or "shop") come
 * from a deep-link Uri or from intent extras. Two signed POST requests follow. When the second
 * returns code 200, its parsed TalkResponse is stored, the title shows the peer's nickname, and
 * message 0 is posted to mHandler, whose handler calls initChat to build and attach the chat
 * fragment. initChat reads talkResponse, so it can only run after such a reply. Separately, a tap
 * outside a focused EditText hides the soft keyboard.
 */
package com.melmevio.go.easeui.chat;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.melmevio.go.R;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.listener.MessageEvent;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.response.shop.TalkResponse;
import com.melmevio.go.util.ChatUtil;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChatRoomActivity extends BaseActivity implements View.OnClickListener {

    /**
     * im_user_name is the peer's IM user name, taken from the deep-link Uri when one is present
     * and from the intent extra otherwise. It becomes the chat fragment's userId and is what the
     * shop requests send. type holds the "types" value that picks which request runs.
     */
    private String im_user_name, type;

    private ImageView zuoImageView;

    private EaseChatFragment chatFragment;

    private TextView zhongTextView;
    /**
     * Holds the parsed reply of the second request. initChat reads its data, so it must be set
     * from a code-200 reply before message 0 is handled.
     */
    private TalkResponse talkResponse;
    /**
     * Both come only from intent extras. to_user_uuid is sent only by the users request, and
     * im_user_name1 is the IM name that request sends, even when a Uri supplied a different
     * im_user_name.
     */
    private String to_user_uuid, im_user_name1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_people);
        initView();
        initData();
        // Posted right after initData starts the requests and before any reply arrives, so
        // subscribers refresh without waiting for the chat to load.
        EventBus.getDefault().post(new MessageEvent("refresh_message"));
    }


    /**
     * Message 0 is sent only from the success callbacks after a code-200 reply; any other what
     * value is ignored. Built without a Looper argument, it binds to the looper of the thread that
     * creates the activity.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 0:

                    initChat();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on afterwards, so the tap
        // still reaches its target after the keyboard hides.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {//如果点击
            View v = getCurrentFocus();//当前焦点
            if (isShouldHideKeyboard(v, ev)) {//如果点在非开窗区域
                hideKeyboard(v.getWindowToken());//隐藏键盘
            }
        }
        return super.dispatchTouchEvent(ev); //调用父类分发事件
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * bounds; a null or non-EditText focus keeps the keyboard. Example: an EditText at window
     * position (0, 1000) sized 1080 by 120 spans y 1000 to 1120, so a touch at y 1050 returns
     * false and one at y 900 returns true. The strict comparisons make a touch exactly on an edge
     * count as outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取开窗的位置
            v.getLocationInWindow(leftTop);
            //开窗区x，y范围
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            //判断点是否在开窗区域
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    //隐藏键盘
    private void hideKeyboard(IBinder token) {
        // A view not attached to a window has a null token, and then nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    private void initData() {

        //通过 Uri 启动时，从 Uri 参数中获取 im_user_name
        Uri data = getIntent().getData();
        // A deep-link Uri takes precedence over the extras for im_user_name and types.
        // im_user_name1 below always comes from the extra.
        if (data != null) {
            im_user_name = data.getQueryParameter("im_user_name");
        } else {
            im_user_name = getIntent().getStringExtra("im_user_name");
        }

        Log.e("sujd----im_user_name ", "imUserName=" + im_user_name);

        // Follows the same precedence as im_user_name: the Uri query parameter when a Uri exists,
        // otherwise the extra.
        type = data != null ? data.getQueryParameter("types") : getIntent().getStringExtra("types");
        im_user_name1 = getIntent().getStringExtra("im_user_name");
        to_user_uuid = getIntent().getStringExtra("to_user_uuid");
        // The types value must be present. A value other than "users" or "shop" sends no request,
        // so the chat fragment is never added.
        if (type.equals("users")) {

            requestUserChat();
        } else if (type.equals("shop")) {
            requestChat();

        }

    }

    private void initView() {

        zuoImageView = findViewById(R.id.zuoImageView);
        //      返回点击事件
        zuoImageView.setOnClickListener(this);
        zhongTextView = findViewById(R.id.zhongTextView);


    }

    @Override
    protected void onDestroy() {

        super.onDestroy();


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Posts a new-message event before closing so listeners can refresh, then finishes
            // through AppManager rather than calling finish() directly.
            case R.id.zuoImageView:
                EventBus.getDefault().post(new MessageEvent("收到新消息"));
                AppManager.getInstance().finishActivity(this);
                break;
            default:
                break;
        }
    }

    private void requestChat() {

        // One timestamp is shared by both requests, both signatures and both timestamp headers; it
        // is put in each signed map so the signed value matches the header.
        String timeStamp = BaseRequest.getTime();

        Map<String, String> map = new HashMap<>();
        String user_uuid = UserModel.getUserInfo().getUuid();
        String token = UserModel.getUserInfo().getToken();
        // This local shadows the field, so shop chats always send "0" as to_user_uuid whatever the
        // intent carried.
        String to_user_uuid = "0";
        String im_uuid = im_user_name;
        String types = "shop";
        map.put("user_uuid", user_uuid);
        map.put("token", token);
        map.put("timestamp", timeStamp);
        map.put("to_user_uuid", to_user_uuid);
        map.put("im_user_name", im_uuid);
        map.put("types", types);

        Log.e("qqjk--", "Uuid:  " + UserModel.getUserInfo().getUuid() + "  timestamp:   " + timeStamp + "  环信：" + im_user_name + " 类型 " + UserModel.getUserInfo().getTypes());


        // The signature is the uppercased MD5 of a fixed prefix followed by whatever
        // BaseRequest.sort produces from the map. The map holds exactly this request's form params
        // plus the timestamp, so a param added to the request must also go into the map for the
        // signature to cover it.
        String allData = "YOUR_SIGNATURE_KEY" + BaseRequest.sort(map);
        final String signature = MD5Util.md5(allData).toUpperCase();
        //请求头公共参数
        PostRequest<String> request = OkGo.<String>post(HttpConfig.chat_room_people2)
                .headers("signature", signature)
                .headers("nonce", Utils.nonce)
                .headers("timestamp", timeStamp)
                .params("user_uuid", user_uuid, new boolean[0])
                .params("to_user_uuid", to_user_uuid, new boolean[0])
                .params("token", token, new boolean[0])
                .params("types", types, new boolean[0])
                .params("im_user_name", im_uuid, new boolean[0]);
        // The reply to this first request is only logged; nothing on screen depends on it.
        request.execute(new StringCallback() {
            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                Log.e("sujdc--------", "缓存" + response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("sujd--------", "请求失败" + response.body());
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("sujdcsl--------", "请求成功" + response.body());
            }
        });

        // The map is rebuilt without to_user_uuid because the second request does not send it, so
        // the second signature covers only that request's own params.
        map.clear();
        map.put("user_uuid", user_uuid);
        map.put("token", token);
        map.put("timestamp", timeStamp);
        map.put("im_user_name", im_uuid);
        map.put("types", types);
        Log.e("qqjk--", "Uuid:  " + UserModel.getUserInfo().getUuid() + "  timestamp:   " + timeStamp + "  环信：" + im_user_name + " 类型 " + UserModel.getUserInfo().getTypes());
        String allData1 = "YOUR_SIGNATURE_KEY" + BaseRequest.sort(map);
        String signature1 = MD5Util.md5(allData1).toUpperCase();
        OkGo.<String>post(HttpConfig.chat_room_people)
                .headers("signature", signature1)
                .headers("nonce", Utils.nonce)
                .headers("timestamp", timeStamp)
                .params("user_uuid", user_uuid, new boolean[0])
                .params("token", token, new boolean[0])
                .params("types", types, new boolean[0])
                .params("im_user_name", im_uuid, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        Log.e("sujdc--------", "缓存" + response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("sujd--------", "请求失败" + response.body());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujdcsl--------", "请求成功" + response.body());
                        Gson gson = new Gson();
                        // talkResponse is written before the handler message is sent, so initChat
                        // reads this reply's data.
                        talkResponse = gson.fromJson(response.body(), new TypeToken<TalkResponse>() {
                        }.getType());
                        // On code 200 the title shows the peer's nickname and initChat runs via
                        // the handler. Any other code goes to ToOtherActivityUtil.ReCode with the
                        // reply's tips, and no chat fragment is added.
                        if (talkResponse.getCode() == 200) {
                            Log.d("zjx", "请求成功");
                            zhongTextView.setText(talkResponse.getData().getIm_nickname());
                            mHandler.sendEmptyMessage(0);


                        } else {
                            ToOtherActivityUtil.ReCode(ChatRoomActivity.this, talkResponse.getCode(), talkResponse.getTips(), null);

                        }
                    }
                });

    }


    /**
     * Runs the same two-request flow as requestChat with types "users". The difference is that the
     * first request sends the intent's to_user_uuid, and both requests send im_user_name1 rather
     * than im_user_name.
     */
    private void requestUserChat() {

        String timeStamp = BaseRequest.getTime();

        Map<String, String> map = new HashMap<>();
        String user_uuid = UserModel.getUserInfo().getUuid();
        String token = UserModel.getUserInfo().getToken();
        String to_user_uuid = this.to_user_uuid;
        String im_uuid = im_user_name1;
        String types = "users";
        map.put("user_uuid", user_uuid);
        map.put("token", token);
        map.put("timestamp", timeStamp);
        map.put("to_user_uuid", to_user_uuid);
        map.put("im_user_name", im_uuid);
        map.put("types", types);

        Log.e("qqjk--", "Uuid:  " + UserModel.getUserInfo().getUuid() + "  timestamp:   " + timeStamp + "  环信：" + im_user_name + " 类型 " + UserModel.getUserInfo().getTypes());


        String allData = "YOUR_SIGNATURE_KEY" + BaseRequest.sort(map);
        final String signature = MD5Util.md5(allData).toUpperCase();
        //请求头公共参数
        PostRequest<String> request = OkGo.<String>post(HttpConfig.chat_room_people2)
                .headers("signature", signature)
                .headers("nonce", Utils.nonce)
                .headers("timestamp", timeStamp)
                .params("user_uuid", user_uuid, new boolean[0])
                .params("to_user_uuid", to_user_uuid, new boolean[0])
                .params("token", token, new boolean[0])
                .params("types", types, new boolean[0])
                .params("im_user_name", im_uuid, new boolean[0]);
        request.execute(new StringCallback() {
            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                Log.e("sujdc--------", "缓存" + response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("sujd--------", "请求失败" + response.body());
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("sujdcsl--------", "请求成功" + response.body());
            }
        });

        // As in requestChat, the second signature drops to_user_uuid to match the params of the
        // second request.
        map.clear();
        map.put("user_uuid", user_uuid);
        map.put("token", token);
        map.put("timestamp", timeStamp);
        map.put("im_user_name", im_uuid);
        map.put("types", types);
        Log.e("qqjk--", "Uuid:  " + UserModel.getUserInfo().getUuid() + "  timestamp:   " + timeStamp + "  环信：" + im_user_name + " 类型 " + UserModel.getUserInfo().getTypes());
        String allData1 = "YOUR_SIGNATURE_KEY" + BaseRequest.sort(map);
        String signature1 = MD5Util.md5(allData1).toUpperCase();
        OkGo.<String>post(HttpConfig.chat_room_people)
                .headers("signature", signature1)
                .headers("nonce", Utils.nonce)
                .headers("timestamp", timeStamp)
                .params("user_uuid", user_uuid, new boolean[0])
                .params("token", token, new boolean[0])
                .params("types", types, new boolean[0])
                .params("im_user_name", im_uuid, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        Log.e("sujdc--------", "缓存" + response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("sujd--------", "请求失败" + response.body());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujdcsl--------", "请求成功" + response.body());
                        Gson gson = new Gson();
                        talkResponse = gson.fromJson(response.body(), new TypeToken<TalkResponse>() {
                        }.getType());
                        // Same branching as the shop flow: code 200 sets the title and triggers
                        // initChat; any other code is handed to ReCode and the chat stays empty.
                        if (talkResponse.getCode() == 200) {
                            Log.d("zjx", "请求成功");
                            zhongTextView.setText(talkResponse.getData().getIm_nickname());
                            mHandler.sendEmptyMessage(0);


                        } else {
                            ToOtherActivityUtil.ReCode(ChatRoomActivity.this, talkResponse.getCode(), talkResponse.getTips(), null);

                        }
                    }
                });

    }

    //环信聊天
    private void initChat() {
        // Stores the peer's nickname and image in static fields on ChatUtil, so they outlive this
        // activity instance. They are set before the fragment is built.
        ChatUtil.other_nick = talkResponse.getData().getIm_nickname();
        ChatUtil.other_head = talkResponse.getData().getIm_image();
        Bundle b = new Bundle();
        b.putInt("chatType", 1);
        // userId is im_user_name, which may come from the Uri, while the users request sent
        // im_user_name1. chatType is passed as 1 unchanged.
        b.putString("userId", im_user_name);
        // EaseUIChatFragment is assigned to an EaseChatFragment field, so it is a subclass. Peer
        // and own profile values go in through setters before the fragment is added.
        chatFragment = new EaseUIChatFragment();
        chatFragment.setOtherHead(talkResponse.getData().getIm_image());
        chatFragment.setOtherNickName(talkResponse.getData().getIm_nickname());

//        我的头像  我的昵称
        chatFragment.setMyHead(UserModel.getUserInfo().getImage());
        chatFragment.setMyNickName(UserModel.getUserInfo().getNickname());
        chatFragment.setOtherUuid(talkResponse.getData().getUser_uuid());
        //把参数传入聊天页面Fragment

        chatFragment.setArguments(b);
        //聊天页面加到此容器中
        getSupportFragmentManager().beginTransaction().add(R.id.ec_layout_container, chatFragment).commitAllowingStateLoss();
        // The add above uses commitAllowingStateLoss, which does not throw if the state is already
        // saved when the reply lands, though the add may then be lost on restore. Commits run
        // asynchronously, so this background URL is set before the fragment is attached.
        chatFragment.setUrlBg(talkResponse.getData().getBackground());


    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
