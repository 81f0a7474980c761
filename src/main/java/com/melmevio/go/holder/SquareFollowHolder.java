/*
 * Binds one square-list entry from a SquareModel into a row: avatar, nickname, fan and follow
 * counts, and a strip of up to three preview images. A tap on the chat label posts a signed
 * add-friend request, and a 200 response code opens a one-to-one chat room. A tap on the image
 * area opens that user's personal page. setData stores the context and model that both click paths
 * read, so it has to run before any click is handled.
 */
package com.melmevio.go.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMMessage;
import com.melmevio.go.R;
import com.melmevio.go.activity.square.SquarePersonalActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.easeui.chat.ChatRoomActivity;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.model.square.SquareModel;
import com.melmevio.go.util.MD5Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class SquareFollowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView iv_head;
    public TextView tv_name;
    public TextView tv_fans;
    public TextView tv_follow;
    public TextView tv_chat;


    public LinearLayout ll_pic;
    public LinearLayout ll_pic_all;
    public ImageView iv_pic1;
    public ImageView iv_pic2;
    public ImageView iv_pic3;

    /**
     * Set only by setData and read later by onClick and by the request callback, so they always
     * refer to the most recent bind of this recycled holder.
     */
    private Context context;
    private SquareModel squareModel;

    public SquareFollowHolder(View itemView) {
        super(itemView);
        iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_fans = (TextView) itemView.findViewById(R.id.tv_fans);
        tv_follow = (TextView) itemView.findViewById(R.id.tv_follow);
        tv_chat = (TextView) itemView.findViewById(R.id.tv_chat);
        // Only tv_chat and ll_pic_all get this holder as their click listener, so the switch in
        // onClick has exactly these two ids to handle.
        tv_chat.setOnClickListener(this);

        ll_pic_all = (LinearLayout) itemView.findViewById(R.id.ll_pic_all);
        ll_pic_all.setOnClickListener(this);


        ll_pic = (LinearLayout) itemView.findViewById(R.id.ll_pic);
        iv_pic1 = (ImageView) itemView.findViewById(R.id.iv_pic1);
        iv_pic2 = (ImageView) itemView.findViewById(R.id.iv_pic2);
        iv_pic3 = (ImageView) itemView.findViewById(R.id.iv_pic3);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_chat://添加好友

                requestAdd();

                break;
            case R.id.ll_pic_all:
                Intent intent = new Intent(context, SquarePersonalActivity.class);
                // The row's user id goes to the personal page under the "to_user_uuid" extra.
                intent.putExtra("to_user_uuid", squareModel.getUser_uuid());
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Sends the add-friend request without blocking; the outcome arrives later in the callback
     * below, after the row may already be showing another model.
     */
    private void requestAdd() {
        String timestamp = BaseRequest.getTime();
        //签名计算
        Map<String, String> deleteMap = new HashMap<String, String>();
        // The map repeats every posted param plus the timestamp, which is sent as a header rather
        // than a param. The signature below is derived from it, so a field changed in the post
        // should be changed here as well.
        deleteMap.put("user_uuid", UserModel.getUserInfo().getUuid());
        deleteMap.put("token", UserModel.getUserInfo().getToken());
        deleteMap.put("timestamp", timestamp);
        deleteMap.put("types", "users");
        deleteMap.put("to_user_uuid", squareModel.getUser_uuid());
        deleteMap.put("im_user_name", UserModel.getUserInfo().getIm_user_name());
        // The MD5 input is the secret prefix followed by BaseRequest.sort of the map, and the hex
        // digest is uppercased before it goes into the header.
        String signMing = MD5Util.md5("YOUR_APP_SECRET" + BaseRequest.sort(deleteMap)).toUpperCase();
        OkGo.<String>post(HttpConfig.square_add_friend)
                .headers("signature", signMing)
                .headers("timestamp", timestamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("to_user_uuid", squareModel.getUser_uuid())
                .params("types", "users")
                .params("im_user_name", UserModel.getUserInfo().getIm_user_name())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------","添加成功"+response.body());
                        // The body is parsed only into BaseResponse, because the code is the only
                        // field read.
                        BaseResponse baseResponse = new Gson().fromJson(response.body(), new TypeToken<BaseResponse>() {
                        }.getType());
                        // Any code other than 200 leaves the screen unchanged, and only the log
                        // line above records the response.
                        if (baseResponse.getCode() == 200) {
                            //聊天
                            Intent   intent = new Intent(context, ChatRoomActivity.class);
                            // The chat type is passed as the Chat enum value, together with the
                            // same "users" type that the request sent.
                            intent.putExtra("chatType", EMMessage.ChatType.Chat);
                            intent.putExtra("types", "users");
                            // The chat opens with the other user's IM name from the model, while
                            // the request carried the current user's IM name.
                            intent.putExtra("im_user_name", squareModel.getIm_user_name());
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Calling super keeps the library's default error handling. The failure is
                        // only logged, and the user gets no feedback.
                        super.onError(response);
                        Log.e("sujd--------","添加失败");
                    }


                });

    }

    /**
     * Must run on every bind, because each view in a recycled holder still shows the previous
     * entry until it is overwritten.
     */
    public void setData(Context context, SquareModel squareModel) {
        this.context = context;
        this.squareModel = squareModel;
        // Only null falls back to the bundled head drawable, so an empty string still goes to
        // Glide.
        if (squareModel.getIm_image() != null) {
            Glide.with(context).load(squareModel.getIm_image()).into(iv_head);
        } else {
            iv_head.setImageResource(R.drawable.head);
        }

        tv_name.setText(squareModel.getIm_nickname());
        tv_fans.setText(squareModel.getFans_num());
        // The separator is prepended so the follow count reads as a second field after the fan
        // count.
        tv_follow.setText("  |  " + squareModel.getFollow_num());

        // A null or empty list hides the strip with GONE, so it takes no space in the row.
        if (squareModel.getImages() != null && squareModel.getImages().size() > 0) {
            ll_pic.setVisibility(View.VISIBLE);

            int size = squareModel.getImages().size();

            // At most three images are loaded. A longer list shows its first three, and unused
            // slots are cleared.
            switch (Math.min(size, 3)) {
                case 1:
                    Glide.with(context).load(squareModel.getImages().get(0).getImage()).into(iv_pic1);
                    // Loading null replaces whatever a recycled row left in this slot. For
                    // example, a row that showed three images and is rebound to a one-image model
                    // clears slots two and three. A list of five gives min(5, 3) = 3, so case 3
                    // loads indices 0 to 2.
                    Glide.with(context).load((String) null).into(iv_pic2);
                    Glide.with(context).load((String) null).into(iv_pic3);
                    break;
                case 2:
                    Glide.with(context).load(squareModel.getImages().get(0).getImage()).into(iv_pic1);
                    Glide.with(context).load(squareModel.getImages().get(1).getImage()).into(iv_pic2);
                    Glide.with(context).load((String) null).into(iv_pic3);
                    break;
                case 3:
                    Glide.with(context).load(squareModel.getImages().get(0).getImage()).into(iv_pic1);
                    Glide.with(context).load(squareModel.getImages().get(1).getImage()).into(iv_pic2);
                    Glide.with(context).load(squareModel.getImages().get(2).getImage()).into(iv_pic3);
                    break;
            }
        } else {
            ll_pic.setVisibility(View.GONE);
        }
    }
}
