/*
 * Binds one entry of a user's liked-posts list to a RecyclerView row and handles taps on it.
 * setData stores the context and model that onClick and requestLike read later, so it must run
 * before any tap is handled. A tap on the like area sends a signed toggle request, and a reply
 * with code 200 flips the model's like state and count. A tap on the avatar or name opens the
 * author's page, and a tap on the body opens the post detail unless is_del is "0".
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

/**
 * 个人喜欢列表中的单条动态
 */

public class SquareSingleLikeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Assigned only in setData and used to start activities and read the device id, so it stays
     * null until the row is first bound.
     */
    private Context context;
    public LinearLayout ll_go,ll_like;
    /**
     * The item currently bound to this row; setData replaces it when the holder is recycled for
     * another position, which the like callback checks before touching views.
     */
    public SquarePersonalLikeModel squareModel;
    public ImageView iv_head,iv_one;
    public TextView tv_name,tv_time,tv_type,tv_content,tv_comment,tv_distance;
    private TextView tv_like;
    private ImageView iv_like;
    /**
     * Views are looked up once per holder. This holder is the click listener for the body, avatar,
     * name, type label and like area, but onClick has no case for tv_type, so taps on it do
     * nothing.
     */
    public SquareSingleLikeHolder(View itemView) {
        super(itemView);
        ll_go = (LinearLayout) itemView.findViewById(R.id.ll_go);
        ll_go.setOnClickListener(this);

        iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
        iv_head.setOnClickListener(this);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_name.setOnClickListener(this);

        iv_one = (ImageView) itemView.findViewById(R.id.iv_one);

        tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        tv_type.setOnClickListener(this);

        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_content = (TextView) itemView.findViewById(R.id.tv_content);

        tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
        tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);

        ll_like = (LinearLayout) itemView.findViewById(R.id.ll_like);
        ll_like.setOnClickListener(this);
        tv_like = (TextView) itemView.findViewById(R.id.tv_like);
        iv_like = (ImageView) itemView.findViewById(R.id.iv_like);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_like:


                requestLike();




                break;

            case R.id.iv_head:
            case R.id.tv_name:
                // Avatar and name share this branch and pass the post author's user_uuid as
                // "to_user_uuid".
                Intent intent = new Intent(context,SquarePersonalActivity.class);
                intent.putExtra("to_user_uuid", squareModel.getUser_uuid());
                context.startActivity(intent);
                break;
            case R.id.ll_go:
                // An is_del of "0" shows a "post deleted" toast instead of opening the detail;
                // equals is called on the value, so it must not be null.
                if (squareModel.getIs_del().equals("0")){
                    CustomToast.showToast(context,"该动态已删除");
                }else {
                    Intent intent1 = new Intent(context,SquareDetailActivity.class);
                    intent1.putExtra("note_id", squareModel.getNote_id());
                    context.startActivity(intent1);
                }
                break;

        }
    }

    public void setData(Context context, SquarePersonalLikeModel squareModel){
        this.context = context;
        this.squareModel = squareModel;


        // The thumbnail always comes from the first element of getImages, so a bound item needs at
        // least one image entry.
        Glide.with(context).load(squareModel.getImage()).into(iv_head);
        Glide.with(context).load(squareModel.getImages().get(0).getImage()).into(iv_one);

        tv_name.setText(squareModel.getNickname());
        tv_type.setVisibility(View.GONE);
        tv_time.setText(squareModel.getCreated_at());
        tv_content.setText(squareModel.getContents());
        tv_comment.setText(squareModel.getComment_num());
        // Here is_like is an int: 1 gives the red icon and text, and any other value gives grey.
        if (squareModel.getIs_like() == 1) {
            iv_like.setImageResource(R.drawable.square_like_yes);
            tv_like.setTextColor(Color.parseColor("#FF351F"));
        } else {
            iv_like.setImageResource(R.drawable.square_like_no);
            tv_like.setTextColor(Color.parseColor("#999999"));
        }
        tv_like.setText(squareModel.getLike_num());
        // The distance label is shown only when isarea is non-null, non-empty and not "0", and it
        // then shows the area name rather than a distance.
        if (squareModel.getIsarea()==null || TextUtils.isEmpty(squareModel.getIsarea()) || squareModel.getIsarea().equals("0")){
            tv_distance.setVisibility(View.GONE);
        }else {
            tv_distance.setVisibility(View.VISIBLE);
            tv_distance.setText(squareModel.getArea_nam());
        }
    }

    /*点赞*/
    private void requestLike() {
        // Captures the item at tap time so the callback updates the post that was tapped even if
        // the row has been rebound before the reply arrives.
        final SquarePersonalLikeModel model = squareModel;
        //时间戳
        String timestamp = BaseRequest.getTime();

        // This map is used only to build the signature; timestamp is part of it but travels as a
        // header, while the other four values are posted as body params and must match the map.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_uuid", UserModel.getUserInfo().getUuid());
        params.put("token", UserModel.getUserInfo().getToken());
        params.put("phone_unique", GetDeviceid.getUniqueId(context));
        params.put("note_id", squareModel.getNote_id());
        params.put("timestamp", timestamp);
        // Signature is the MD5 of a fixed prefix plus BaseRequest.sort of the map, upper-cased and
        // sent with the timestamp as headers.
        String signature = MD5Util.md5("YOUR_SQUARE_SIGN_SECRET" + BaseRequest.sort(params)).toUpperCase();
        OkGo.<String>post(HttpConfig.square_add_cancel_like).headers("signature", signature).headers("timestamp", timestamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("phone_unique", GetDeviceid.getUniqueId(context))
                .params("note_id", squareModel.getNote_id())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        Log.e("sujd--------", "喜欢成功" + response.body());
                        BaseResponse base = new Gson().fromJson(response.body(), new TypeToken<BaseResponse>() {
                        }.getType());
                        // Only code 200 changes state; other codes and network errors leave the
                        // model and views as they were, apart from a log line.
                        if (base.getCode() == 200) {

                            // The model is always updated, and views only if the row still shows
                            // it; for example like_num "5" with is_like 1 becomes "4" and 0. The
                            // count must parse as a decimal integer.
                            if (model.getIs_like() == 1) {
                                model.setLike_num((Integer.parseInt(model.getLike_num())-1) + "");
                                model.setIs_like(0);
                                if (model == squareModel) {
                                    tv_like.setText(Integer.parseInt(model.getLike_num()) + "");
                                    iv_like.setImageResource(R.drawable.square_like_no);
                                    tv_like.setTextColor(Color.parseColor("#999999"));
                                }
                            } else {
                                model.setLike_num((Integer.parseInt(model.getLike_num())+1) + "");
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
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        Log.e("sujd--------", "喜欢失败");
                    }
                });
    }
}
