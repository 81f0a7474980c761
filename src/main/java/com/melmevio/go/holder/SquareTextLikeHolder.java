/*
 * Binds one SquarePersonalLikeModel post to a RecyclerView row, with the same signed like toggle
 * and the same navigation as the square row. setData must run first, because it supplies the
 * context and model that the click handling uses. Here is_like is an int, the follow label is
 * always hidden and has no click case, and a check on is_del can block opening the detail screen.
 * The distance view shows only the area name.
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
import com.melmevio.go.activity.square.SquarePersonalActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.model.square.SquarePersonalLikeModel;
import com.melmevio.go.util.GetDeviceid;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.view.CustomToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself on several child views and routes their clicks by view id in onClick.
 */
public class SquareTextLikeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView iv_head;
    public TextView tv_name;
    public TextView tv_type;
    public TextView tv_time;
    public TextView tv_content;
    public TextView tv_distance;
    public TextView tv_comment;
    public LinearLayout ll_like;
    public LinearLayout ll_go;

    private TextView tv_like;
    private ImageView iv_like;

    private Context context;
    /**
     * Replaced on every rebind; requestLike's callback compares against it to detect that the
     * holder has been recycled.
     */
    public SquarePersonalLikeModel squareModel;

    /**
     * Signs the user id, token, device id, note id and timestamp, then posts a toggle. The local
     * state flips only on reply code 200.
     */
    private void requestLike() {
        // Captured so that the reply updates the post that was tapped, even after a rebind.
        final SquarePersonalLikeModel model = squareModel;
        final String time = BaseRequest.getTime();
        Map<String, String> map = new HashMap<>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("phone_unique", GetDeviceid.getUniqueId(context));
        map.put("note_id", squareModel.getNote_id());
        map.put("timestamp", time);
        String sign = MD5Util.md5("YOUR_SIGN_SALT" + BaseRequest.sort(map));

        OkGo.<String>post(HttpConfig.square_add_cancel_like)
                .headers("signature", sign.toUpperCase())
                .headers("timestamp", time)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("phone_unique", GetDeviceid.getUniqueId(context))
                .params("note_id", squareModel.getNote_id())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------", "喜欢成功" + response.body());
                        Gson gson = new Gson();
                        BaseResponse requestBean = gson.fromJson(response.body(), new TypeToken<BaseResponse>() {
                        }.getType());
                        if (requestBean.getCode() == 200) {
                            // Example: with is_like 1 and like_num "3", the result is "2" and 0.
                            // Any other int counts as not liked and adds one.
                            if (model.getIs_like() == 1) {//取消喜欢
                                model.setLike_num((Integer.parseInt(model.getLike_num()) - 1) + "");
                                model.setIs_like(0);
                                // The views are touched only while this holder still shows the
                                // same model instance.
                                if (model == squareModel) {
                                    tv_like.setText(Integer.parseInt(model.getLike_num()) + "");
                                    iv_like.setImageResource(R.drawable.square_like_no);
                                    tv_like.setTextColor(Color.parseColor("#999999"));
                                }
                            } else {
                                model.setLike_num((Integer.parseInt(model.getLike_num()) + 1) + "");
                                model.setIs_like(1);
                                if (model == squareModel) {
                                    tv_like.setText(Integer.parseInt(model.getLike_num()) + "");
                                    iv_like.setImageResource(R.drawable.square_like_yes);
                                    tv_like.setTextColor(Color.parseColor("#FF351F"));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("sujd--------", "喜欢失败");
                    }
                });

    }


    public SquareTextLikeHolder(View itemView) {
        super(itemView);

        ll_go = itemView.findViewById(R.id.ll_go);
        ll_go.setOnClickListener(this);

        iv_head = itemView.findViewById(R.id.iv_head);
        iv_head.setOnClickListener(this);

        tv_name = itemView.findViewById(R.id.tv_name);
        tv_name.setOnClickListener(this);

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

    public void setData(Context context, SquarePersonalLikeModel squareModel) {
        this.context = context;
        this.squareModel = squareModel;

        // Loads whatever getImage returns, without the empty-string fallback drawable.
        Glide.with(context).load(squareModel.getImage()).into(iv_head);

        tv_name.setText(squareModel.getNickname());

        // Always hidden. Its click listener stays registered, but onClick has no case for tv_type,
        // so taps on it do nothing.
        tv_type.setVisibility(View.GONE);

        tv_time.setText(squareModel.getCreated_at());

        // Set even when empty; this view is never hidden here.
        tv_content.setText(squareModel.getContents());

        tv_comment.setText(squareModel.getComment_num());
        tv_like.setText(squareModel.getLike_num());
        // Only the int 1 counts as liked.
        if (squareModel.getIs_like() == 1) {
            iv_like.setImageResource(R.drawable.square_like_yes);
            tv_like.setTextColor(Color.parseColor("#FF351F"));
        } else {
            iv_like.setImageResource(R.drawable.square_like_no);
            tv_like.setTextColor(Color.parseColor("#999999"));
        }

        // Shown only when isarea is non-null, non-empty and not "0"; the text is the area name
        // alone.
        if (squareModel.getIsarea() != null && !TextUtils.isEmpty(squareModel.getIsarea()) && !squareModel.getIsarea().equals("0")) {
            tv_distance.setVisibility(View.VISIBLE);
            tv_distance.setText(squareModel.getArea_nam());
        } else {
            tv_distance.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_go:
                // When is_del equals "0", a toast is shown and the detail screen is not opened.
                // getIs_del must not be null.
                if (squareModel.getIs_del().equals("0")) {
                    CustomToast.showToast(context, "该动态已删除");
                    return;
                }
                Intent intent = new Intent(context, SquareDetailActivity.class);
                intent.putExtra("note_id", squareModel.getNote_id());
                context.startActivity(intent);
                break;
            case R.id.iv_head:
            case R.id.tv_name:
                Intent intent_3 = new Intent(context, SquarePersonalActivity.class);
                intent_3.putExtra("to_user_uuid", squareModel.getUser_uuid());
                context.startActivity(intent_3);
                break;
            case R.id.ll_like:
                requestLike();
                break;
        }
    }
}
