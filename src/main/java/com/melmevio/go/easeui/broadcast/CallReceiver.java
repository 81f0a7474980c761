/*
 * Handles an incoming call broadcast by looking up the caller's profile on the server and then
 * opening the video or voice call screen. onReceive reads the caller name and call type from the
 * intent and passes them to requestChat, which sends a signed POST built from the logged-in user's
 * uuid and token. The call screen is started only from the asynchronous success callback, and only
 * when the response code is 200. Errors and cached responses are just logged.
 */
package com.melmevio.go.easeui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.easeui.media.VideoCallActivity;
import com.melmevio.go.easeui.media.VoiceCallActivity;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.response.shop.TalkResponse;
import com.melmevio.go.util.MD5Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class CallReceiver extends BroadcastReceiver {
    /**
     * The signature is the uppercase MD5 of a fixed prefix joined to the map as ordered by
     * BaseRequest.sort, so the map must carry exactly the values sent as params below, with the
     * same timestamp that goes in the header.
     */
    private void requestChat(final Context context, final String username, final String type) {
        // Read once, so the signed timestamp and the header value are the same.
        final String time= BaseRequest.getTime();
        Map<String,String> map=new HashMap<>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("timestamp", time);
        map.put("im_user_name", username);
        map.put("types", "users");
        String sortParms= BaseRequest.sort(map);
        String s = "YOUR_APP_SECRET" + sortParms;
        String md5Content = MD5Util.md5(s);
        String url = HttpConfig.chat_room_people;
        OkGo.<String>post(url)
                .headers("signature", md5Content.toUpperCase())
                .headers("timestamp", time)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("im_user_name", username)
                .params("types", "users")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("dbg--------++++++", "请求成功"+response.body());
                        // Parsed from the raw body; getData() then supplies the avatar and
                        // nickname passed to the call screen.
                        TalkResponse talkResponse = new Gson().fromJson(response.body(), new TypeToken<TalkResponse>() {
                        }.getType());
                        if (talkResponse.getCode() == 200) {
                            // Any type other than "video", including a missing one, falls through
                            // to a voice call.
                            if ("video".equals(type)) {
                                // NEW_TASK is added because the start comes from a receiver's
                                // context rather than an activity; isComingCall marks the screen
                                // as answering an incoming call.
                                context.startActivity(new Intent(context, VideoCallActivity.class).putExtra("username", username).putExtra("head", talkResponse.getData().getIm_image()).putExtra("nick", talkResponse.getData().getIm_nickname()).putExtra("isComingCall", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                            } else {
                                context.startActivity(new Intent(context, VoiceCallActivity.class).putExtra("username", username).putExtra("head", talkResponse.getData().getIm_image()).putExtra("nick", talkResponse.getData().getIm_nickname()).putExtra("isComingCall", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                    Log.e("dbg--------", "缓存"+response.body());

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("dbg--------", "请求失败"+response.body());

                    }
                });
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String username = intent.getStringExtra("from");
        String type = intent.getStringExtra("type");
        Log.e("CALL--------", username+"   "+type);
        requestChat(context,username,type);
    }
}
