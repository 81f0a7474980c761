/*
 * Binds the header of a user's square profile: avatar, background, fan and follow counts, motto
 * and a follow toggle. setData stores the context and profile model that every click handler and
 * network callback reads afterwards. Clicks open the follow or fan lists, start a chat after a
 * signed add-friend request, or send a signed follow or unfollow request. When the follow request
 * succeeds, the button text and style change, the model's is_follow changes, and two EventBus
 * events are posted so other screens can react. Actions that need a login first check the current
 * user's uuid and otherwise hand off to ToOtherActivityUtil.ReCodeIntent.
 */
package com.melmevio.go.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMMessage;
import com.melmevio.go.R;
import com.melmevio.go.activity.square.SquareFansFollowActivity;
import com.melmevio.go.activity.square.SquareMyFollowActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.easeui.chat.ChatRoomActivity;
import com.melmevio.go.listener.AddCancelFollowEvent;
import com.melmevio.go.listener.FollowEvent;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.model.square.SquarePersonalModel;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.util.TupianListUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SquareFollowHeadHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    public ImageView iv_head,iv_bg;
    public TextView tv_follow,tv_fans,tv_is_follow,tv_motto;
    private Context context;
    /**
     * Set only in setData. The follow callback rewrites its is_follow, so a later rebind and the
     * next toggle both see the server-confirmed state.
     */
    private SquarePersonalModel squarePersonalModel;

    public SquareFollowHeadHolder(View itemView) {
        super(itemView);
        iv_bg=itemView.findViewById(R.id.iv_bg);
        iv_head=itemView.findViewById(R.id.iv_head);
        iv_head.setOnClickListener(this);
        tv_motto=itemView.findViewById(R.id.tv_motto);//座右铭
        tv_fans=itemView.findViewById(R.id.tv_fans);
        tv_fans.setOnClickListener(this);
        tv_follow=itemView.findViewById(R.id.tv_follow);
        tv_follow.setOnClickListener(this);
        tv_is_follow=itemView.findViewById(R.id.tv_is_follow);
        tv_is_follow.setOnClickListener(this);
    }

    /**
     * Signs user_uuid, token, to_user_uuid and the timestamp, then posts them. Only a response
     * body with code 200 opens ChatRoomActivity as a one-to-one chat with the profile's IM user
     * name; on any other result nothing happens beyond logging.
     */
    private void requestAdd() {
        String timestamp = BaseRequest.getTime();
        HashMap<String, Object> parmMap = new HashMap<>();
        parmMap.put("user_uuid", UserModel.getUserInfo().getUuid());
        parmMap.put("token", UserModel.getUserInfo().getToken());
        parmMap.put("timestamp", timestamp);
        parmMap.put("to_user_uuid",squarePersonalModel.getUser_uuid());
        String paramssort = BaseRequest.sort(parmMap);
        String md5Signature = "YOUR_SIGNING_SECRET" + paramssort;
        String totalSignature = MD5Util.md5(md5Signature).toUpperCase();
        OkGo.<String>post(HttpConfig.square_add_friend)
                .headers("signature", totalSignature)
                .headers("timestamp", timestamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("to_user_uuid", squarePersonalModel.getUser_uuid())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("sujd--------", "添加失败");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------", "添加成功" + response.body());
                        BaseResponse<Object> baseResponse = new Gson().fromJson(response.body(), new TypeToken<BaseResponse<Object>>() {
                        }.getType());
                        if (baseResponse.getCode() == 200) {
                            Intent intent = new Intent(context, ChatRoomActivity.class);
                            intent.putExtra("chatType", EMMessage.ChatType.Chat);
                            intent.putExtra("im_user_name",squarePersonalModel.getIm_user_name());
                            context.startActivity(intent);
                        }

                    }
                });

    }

    /**
     * Shared by follow and unfollow: the url picks the endpoint, and key/value adds the one extra
     * field. That field is put into both the signed map and the POST params so the signature
     * covers it.
     */
    private void requestMessage(String url, String key, String value) {//关注取消关注
        String timestamp = BaseRequest.getTime();
        HashMap<String, Object> parmMap = new HashMap<>();
        parmMap.put("user_uuid", UserModel.getUserInfo().getUuid());
        parmMap.put("token", UserModel.getUserInfo().getToken());
        parmMap.put(key,value);
        parmMap.put("timestamp", timestamp);
        String paramssort = BaseRequest.sort(parmMap);
        String md5Signature = "YOUR_SIGNING_SECRET" + paramssort;
        String totalSignature = MD5Util.md5(md5Signature).toUpperCase();
        OkGo.<String>post(url)
                .headers("signature", totalSignature)
                .headers("timestamp", timestamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params(key,value)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("sujd--------", "关注失败");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------", "关注成功" + response.body());
                        BaseResponse<Object> baseResponse = new Gson().fromJson(response.body(), new TypeToken<BaseResponse<Object>>() {
                        }.getType());
                        // A non-200 code returns before any UI change or event, so the button
                        // keeps its old state and no listeners are told.
                        if (baseResponse.getCode() != 200) {
                            return;
                        }
                        // Once the body code is 200, the new state depends only on which endpoint
                        // was called. The cancel endpoint leaves "关注" with is_follow "0"; any
                        // other url leaves "已关注" with "1".
                        if (url.equals(HttpConfig.square_cancel_follow)){
                            tv_is_follow.setText("关注");
                            squarePersonalModel.setIs_follow("0");
                            tv_is_follow.setBackgroundResource(R.drawable.button_square_red);
                            tv_is_follow.setTextColor(Color.parseColor("#D22930"));
                        }else {
                            tv_is_follow.setText("已关注");
                            squarePersonalModel.setIs_follow("1");
                            tv_is_follow.setBackgroundResource(R.drawable.button_square_red_shi);
                            tv_is_follow.setTextColor(Color.parseColor("#ffffff"));
                        }
                        // Both events are posted after either outcome, follow or unfollow, so
                        // subscribers must inspect state rather than rely on the event to tell the
                        // direction.
                        EventBus.getDefault().post(new FollowEvent("follow"));
                        EventBus.getDefault().post(new AddCancelFollowEvent("follow_cancel"));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_chat://添加好友
                // The login test needs a uuid that is both non-null and non-empty. Anything else
                // sends the user to ToOtherActivityUtil.ReCodeIntent instead of performing the
                // action.
                if(UserModel.getUserInfo().getUuid() != null && !TextUtils.isEmpty(UserModel.getUserInfo().getUuid())) {
                    requestAdd();
                }else {
                    ToOtherActivityUtil.ReCodeIntent(context);
                }
                break;
            case R.id.tv_follow:
                if(UserModel.getUserInfo().getUuid() != null && !TextUtils.isEmpty(UserModel.getUserInfo().getUuid())) {
                    // Viewing one's own profile opens SquareMyFollowActivity. Another user's
                    // profile opens the shared list screen with type "follow" and that user's
                    // uuid.
                    if (UserModel.getUserInfo().getUuid().equals(squarePersonalModel.getUser_uuid())){
                        Intent intent = new Intent(context, SquareMyFollowActivity.class);
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(context, SquareFansFollowActivity.class);
                        intent.putExtra("type", "follow");
                        intent.putExtra("user_uuid", squarePersonalModel.getUser_uuid());
                        context.startActivity(intent);
                    }

                }else {
                    ToOtherActivityUtil.ReCodeIntent(context);
                }
                break;
            // Unlike the other actions, the fan list opens without a login check, with type "fans"
            // and the profile's uuid.
            case R.id.tv_fans:
                Intent intent1 = new Intent(context, SquareFansFollowActivity.class);
                intent1.putExtra("type", "fans");
                intent1.putExtra("user_uuid", squarePersonalModel.getUser_uuid());
                context.startActivity(intent1);
                break;
            case R.id.tv_is_follow:
                if(UserModel.getUserInfo().getUuid() != null && !TextUtils.isEmpty(UserModel.getUserInfo().getUuid())) {
                    // The current flag picks the request: "1" unfollows, and anything else,
                    // including null, follows.
                    if ("1".equals(squarePersonalModel.getIs_follow())){
                  // The chosen endpoint and target uuid are also stored in static fields of
                  // TupianListUtil before the request. Those fields outlive this holder and are
                  // set even if the request later fails.
                  TupianListUtil.url=HttpConfig.square_cancel_follow;
                  TupianListUtil.uuid=squarePersonalModel.getUser_uuid();
                  requestMessage(HttpConfig.square_cancel_follow,"to_user_uuid",squarePersonalModel.getUser_uuid());//取消关注
                }else {
                        TupianListUtil.url=HttpConfig.square_add_follow;
                        TupianListUtil.uuid=squarePersonalModel.getUser_uuid();
                  requestMessage(HttpConfig.square_add_follow,"to_user_uuid",squarePersonalModel.getUser_uuid());//关注
                }
                }else {
                    ToOtherActivityUtil.ReCodeIntent(context);
                }
                break;
        }

    }

    /**
     * Must run before any click, because the click handlers read context and squarePersonalModel
     * from here.
     */
    public void setData(Context context, SquarePersonalModel squarePersonalModel) {
       this.context=context;
        this.squarePersonalModel=squarePersonalModel;
        // One image URL feeds both the avatar and the background. When it is null, only the avatar
        // gets the default drawable and the background is left untouched.
        if (squarePersonalModel.getImage()!=null){
            Glide.with(context).load(squarePersonalModel.getImage()).into(iv_head);
            Glide.with(context).load(squarePersonalModel.getImage()).into(iv_bg);
        }else {
            iv_head.setImageResource(R.drawable.head);
        }
        tv_fans.setText(squarePersonalModel.getFans_num());
        tv_follow.setText(squarePersonalModel.getFollow_num());
        if (squarePersonalModel.getMotto()==null || TextUtils.isEmpty(squarePersonalModel.getMotto())){
            tv_motto.setVisibility(View.GONE);
        }else {
            tv_motto.setVisibility(View.VISIBLE);
            tv_motto.setText(squarePersonalModel.getMotto());
        }
       // The follow button is hidden on the user's own profile, so only other users' headers can
       // reach the follow toggle.
       if (UserModel.getUserInfo().getUuid().equals(squarePersonalModel.getUser_uuid())){
           tv_is_follow.setVisibility(View.GONE);
       }else {
           tv_is_follow.setVisibility(View.VISIBLE);
           // These styles are the same ones requestMessage applies on success. A rebind after a
           // toggle therefore looks the same as the live update: "1" gives the filled "已关注"
           // button, and anything else gives the outlined "关注" one.
           if (squarePersonalModel.getIs_follow()!=null && squarePersonalModel.getIs_follow().equals("1")){
               tv_is_follow.setText("已关注");
               tv_is_follow.setBackgroundResource(R.drawable.button_square_red_shi);
               tv_is_follow.setTextColor(Color.parseColor("#ffffff"));
           }else {
               tv_is_follow.setText("关注");
               tv_is_follow.setBackgroundResource(R.drawable.button_square_red);
               tv_is_follow.setTextColor(Color.parseColor("#D22930"));
           }
       }
    }
}
