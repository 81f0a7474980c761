/*
 * Binds one square post to a list row that shows the avatar, first image, name, time, text,
 * comment and like counts and an optional area name, and turns taps on the row into actions.
 * setData must run before any click, because onClick and both request methods read the context,
 * model and position it stores. A like tap sends a signed POST and, on code 200, flips the model's
 * like state and count, repainting only if the row still shows that model. A follow tap sends a
 * signed follow or unfollow POST and broadcasts follow events. A row tap opens the post detail
 * screen and broadcasts the row position.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.activity.square.SquareDetailActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.listener.AddCancelFollowEvent;
import com.melmevio.go.listener.FollowEvent;
import com.melmevio.go.listener.SquarePersonalGetPosEvent;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.model.square.SquarePersonalModel;
import com.melmevio.go.util.GetDeviceid;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.util.TupianListUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SquareSingleDetailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView iv_head;//头像
    public ImageView iv_one;//得到的第一张图片
    public TextView tv_name;//name
    public TextView tv_type;//关注
    public TextView tv_time;//时间
    public TextView tv_content;//文字内容
    public TextView tv_distance;//距离
    public TextView tv_comment;//评论数量
    public LinearLayout ll_like;  //喜欢
    private TextView tv_like;//喜欢的数量
    private ImageView iv_like;  //喜欢按钮
    private LinearLayout ll_go;

    /**
     * Context from the latest setData call; it is used for image loading, the device id and
     * starting activities.
     */
    private Context context;
    /**
     * Current bound post, replaced on every rebind, so async callbacks compare against it instead
     * of relying on it.
     */
    public SquarePersonalModel squareModel;
    /**
     * Adapter position passed to setData, sent in SquarePersonalGetPosEvent when the row is
     * tapped.
     */
    private int pos;

    public SquareSingleDetailHolder(View itemView) {
        super(itemView);
        // ll_go, tv_type and ll_like all get this holder as listener, and onClick tells them apart
        // by view id.
        ll_go = itemView.findViewById(R.id.ll_go);
        ll_go.setOnClickListener(this);
        iv_head = itemView.findViewById(R.id.iv_head);
        iv_one = itemView.findViewById(R.id.iv_one);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_type = itemView.findViewById(R.id.tv_type);
        tv_type.setOnClickListener(this);
        tv_time = itemView.findViewById(R.id.tv_time);
        tv_content = itemView.findViewById(R.id.tv_content);
        tv_distance = itemView.findViewById(R.id.tv_distance);
        tv_comment = itemView.findViewById(R.id.tv_comment);
        ll_like = itemView.findViewById(R.id.ll_like);
        ll_like.setOnClickListener(this);
        tv_like = itemView.findViewById(R.id.tv_like);
        iv_like = itemView.findViewById(R.id.iv_like);
    }

    public void setData(Context context, SquarePersonalModel squareModel, int pos) {
        this.context = context;
        this.squareModel = squareModel;
        this.pos = pos;
        Glide.with(context).load(squareModel.getIm_image()).into(iv_head);
        // Only element 0 of the image list is shown, so the list must hold at least one image or
        // get(0) throws.
        Glide.with(context).load(squareModel.getImages().get(0).getImage()).into(iv_one);
        tv_name.setText(squareModel.getIm_nickname());
        // The follow button is hidden in this row type whatever the follow state is.
        tv_type.setVisibility(View.GONE);
        tv_time.setText(squareModel.getCreated_at());
        tv_content.setText(squareModel.getContents());
        tv_comment.setText(squareModel.getComment_num());
        tv_like.setText(squareModel.getLike_num());
        tv_like.setText(squareModel.getLike_num());
        // The liked state is the string "1"; null or any other value gets the grey not-liked look.
        // requestLike reuses the same two icon and colour pairs after a toggle.
        if (squareModel.getIs_like() != null && squareModel.getIs_like().equals("1")) {
            iv_like.setImageResource(R.drawable.square_like_yes);
            tv_like.setTextColor(Color.parseColor("#FF351F"));
        } else {
            iv_like.setImageResource(R.drawable.square_like_no);
            tv_like.setTextColor(Color.parseColor("#999999"));
        }
        // The area name appears only when isarea is exactly "1"; otherwise GONE removes the
        // distance view from the layout.
        if (squareModel.getIsarea() != null && squareModel.getIsarea().equals("1")) {
            tv_distance.setVisibility(View.VISIBLE);
            tv_distance.setText(squareModel.getArea_nam());
        } else {
            tv_distance.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_type:
                // A logged-in user is one with a non-empty uuid. Without one, no request goes out
                // and ReCodeIntent is called with the context instead.
                if (UserModel.getUserInfo().getUuid() != null && !TextUtils.isEmpty(UserModel.getUserInfo().getUuid())) {
                    // is_follow "1" means already following, so the tap unfollows; any other value
                    // follows. The endpoint and target uuid are also written to TupianListUtil's
                    // static fields before the request is sent.
                    if (squareModel.getIs_follow().equals("1")) {
                        TupianListUtil.url = HttpConfig.square_cancel_follow;
                        TupianListUtil.uuid = squareModel.getUser_uuid();
                        requestMessage(HttpConfig.square_cancel_follow, "to_user_uuid", squareModel.getUser_uuid());
                    } else {
                        TupianListUtil.url = HttpConfig.square_add_follow;
                        TupianListUtil.uuid = squareModel.getUser_uuid();
                        requestMessage(HttpConfig.square_add_follow, "to_user_uuid", squareModel.getUser_uuid());
                    }
                } else {
                    ToOtherActivityUtil.ReCodeIntent(context);
                }
                break;
            case R.id.ll_like:
                requestLike();
                break;
            case R.id.ll_go: //跳转
                // Opens SquareDetailActivity keyed by note_id, then posts the stored position so
                // subscribers can tell which item was opened.
                Intent intent = new Intent(context, SquareDetailActivity.class);
                intent.putExtra("note_id", squareModel.getNote_id());
                context.startActivity(intent);
                EventBus.getDefault().post(new SquarePersonalGetPosEvent(pos));
                break;
        }
    }

    //喜欢
    private void requestLike() {
        // The model is captured now because the holder may be rebound to another post before the
        // response arrives. The callback updates this captured model and touches views only if
        // squareModel is still the same object.
        final SquarePersonalModel model = squareModel;
        String time = BaseRequest.getTime();
        Map<String, String> map = new HashMap<>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("phone_unique", GetDeviceid.getUniqueId(context));
        map.put("note_id", squareModel.getNote_id());
        map.put("timestamp", time);
        // The signature is the MD5 of a fixed prefix plus BaseRequest.sort of the signed map,
        // upper-cased. The map holds the same four fields as the body plus timestamp, which
        // travels as a header, so both sets must change together.
        final String sign = MD5Util.md5("YOUR_SIGNATURE_KEY" + BaseRequest.sort(map)).toUpperCase();
        PostRequest request = OkGo.<String>post(HttpConfig.square_add_cancel_like);
        request.headers("signature", sign);
        request.headers("timestamp", time);
        request.params("user_uuid", UserModel.getUserInfo().getUuid());
        request.params("token", UserModel.getUserInfo().getToken());
        request.params("phone_unique", GetDeviceid.getUniqueId(context));
        request.params("note_id", squareModel.getNote_id());
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("sujd--------", "喜欢失败");
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("sujd--------", "喜欢成功" + response.body());
                String body = response.body();
                Gson gson = new Gson();
                BaseResponse response1 = gson.fromJson(body, new TypeToken<BaseResponse>() {
                }.getType());
                // Only code 200 changes anything. The toggle flips the locally stored state
                // instead of reading a new state from the response body.
                if (response1.getCode() == 200) {
                    if ("1".equals(model.getIs_like())) {
                        // like_num must parse as an integer. For example, like_num "5" with
                        // is_like "1" becomes "4" with is_like "0", and the other branch turns "5"
                        // into "6".
                        model.setLike_num((Integer.parseInt(model.getLike_num()) - 1) + "");
                        model.setIs_like("0");
                        if (model == squareModel) {
                            tv_like.setText(Integer.parseInt(model.getLike_num()) + "");
                            iv_like.setImageResource(R.drawable.square_like_no);
                            tv_like.setTextColor(Color.parseColor("#999999"));
                        }
                    } else {
                        model.setLike_num((Integer.parseInt(model.getLike_num()) + 1) + "");
                        model.setIs_like("1");
                        if (model == squareModel) {
                            tv_like.setText(Integer.parseInt(model.getLike_num()) + "");
                            iv_like.setImageResource(R.drawable.square_like_yes);
                            tv_like.setTextColor(Color.parseColor("#FF351F"));
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends a signed POST to the URL in type with the user's uuid and token plus one extra field
     * name=value, which is also part of the signature.
     */
    private void requestMessage(String type, String name, String value) {
        String time = BaseRequest.getTime();
        Map<String, String> map = new HashMap<>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put(name, value);
        map.put("timestamp", time);
        final String sign = MD5Util.md5("YOUR_SIGNATURE_KEY" + BaseRequest.sort(map)).toUpperCase();
        PostRequest request = OkGo.<String>post(type);
        request.headers("signature", sign);
        request.headers("timestamp", time);
        request.params("user_uuid", UserModel.getUserInfo().getUuid());
        request.params("token", UserModel.getUserInfo().getToken());
        request.params(name, value);
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("sujd--------", "关注失败");
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("sujd--------", "关注成功" + response.body());
                // Both events are posted on any successful HTTP response, without reading a code
                // from the body.
                EventBus.getDefault().post(new FollowEvent("follow"));
                EventBus.getDefault().post(new AddCancelFollowEvent("follow_cancel"));
            }
        });
    }
}
