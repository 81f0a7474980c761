/*
 * Binds one text-only post in a user's personal posts list to a RecyclerView row and handles its
 * taps. setData stores the context, model and list position that the click handlers later read. A
 * like-area tap sends a signed toggle request whose 200 reply flips the model's like state and
 * count. A body tap opens the post detail and posts the row position on EventBus. A type-label tap
 * follows or unfollows the author through requestMessage, though setData hides that label.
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

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人动态列表中的文字动态
 */

public class SquareTextDetailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Assigned only in setData; the click handlers and requests use it, so setData must run before
     * any tap is handled.
     */
    private Context context;
    /**
     * Adapter position passed to setData, later sent in SquarePersonalGetPosEvent when the body is
     * tapped.
     */
    private int pos;
    private LinearLayout ll_go;
    public LinearLayout ll_like;
    /**
     * Currently bound item; replaced on rebinding, which the like callback compares against its
     * captured model.
     */
    public SquarePersonalModel squareModel;
    public ImageView iv_head;
    public TextView tv_name, tv_time, tv_type, tv_content, tv_comment, tv_distance;
    private TextView tv_like;
    private ImageView iv_like;

    /**
     * Views are looked up once; the body, type label and like area have listeners, while the
     * avatar and name here have none.
     */
    public SquareTextDetailHolder(View itemView) {
        super(itemView);
        ll_go = (LinearLayout) itemView.findViewById(R.id.ll_go);
        ll_go.setOnClickListener(this);

        iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);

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

            case R.id.tv_type:

                // A null or empty user uuid means no logged-in user, so
                // ToOtherActivityUtil.ReCodeIntent handles it and no follow request is sent.
                if (UserModel.getUserInfo().getUuid()==null||TextUtils.isEmpty(UserModel.getUserInfo().getUuid())){
                    ToOtherActivityUtil.ReCodeIntent(context);
                }else {

                    // is_follow "1" picks the unfollow endpoint and anything else the follow
                    // endpoint. The chosen URL and author uuid are also written to static fields
                    // of TupianListUtil, which are shared by every caller of that class.
                    if (squareModel.getIs_follow().equals("1")){
                        TupianListUtil.url = HttpConfig.square_cancel_follow;
                        TupianListUtil.uuid = squareModel.getUser_uuid();
                        requestMessage(HttpConfig.square_cancel_follow,"to_user_uuid",squareModel.getUser_uuid());
                    }else {
                        TupianListUtil.url = HttpConfig.square_add_follow;
                        TupianListUtil.uuid = squareModel.getUser_uuid();
                        requestMessage(HttpConfig.square_add_follow,"to_user_uuid",squareModel.getUser_uuid());
                    }

                }
                break;
            // The detail activity gets only note_id; the position event is posted right after the
            // activity start is requested, for whatever subscriber tracks the opened row.
            case R.id.ll_go:
                Intent intent = new Intent(context, SquareDetailActivity.class);
                intent.putExtra("note_id", squareModel.getNote_id());
                context.startActivity(intent);
                EventBus.getDefault().post(new SquarePersonalGetPosEvent(pos));
                break;

        }
    }

    /**
     * Unlike the liked-list holder, this one reads the avatar and name from the im_ fields and
     * shows no image thumbnail.
     */
    public void setData(Context context, SquarePersonalModel squareModel,int pos) {
        this.context = context;
        this.squareModel = squareModel;
        this.pos = pos;

        Glide.with(context).load(squareModel.getIm_image()).into(iv_head);
        tv_name.setText(squareModel.getIm_nickname());
        // tv_type is always hidden on bind, so its follow toggle in onClick cannot be reached
        // while this stays so.
        tv_type.setVisibility(View.GONE);
        tv_time.setText(squareModel.getCreated_at());
        tv_content.setText(squareModel.getContents());
        tv_comment.setText(squareModel.getComment_num());
        tv_like.setText(squareModel.getLike_num());
        // Here is_like is a String and is null-checked; only "1" counts as liked, so null, empty
        // or "0" all show the grey state.
        if (squareModel.getIs_like()!= null &&  squareModel.getIs_like().equals("1")) {
            iv_like.setImageResource(R.drawable.square_like_yes);
            tv_like.setTextColor(Color.parseColor("#FF351F"));
        } else {
            iv_like.setImageResource(R.drawable.square_like_no);
            tv_like.setTextColor(Color.parseColor("#999999"));
        }
        // Shown only for a non-null, non-empty isarea other than "0", with the area name as text.
        if (squareModel.getIsarea()==null || TextUtils.isEmpty(squareModel.getIsarea()) || squareModel.getIsarea().equals("0")){
            tv_distance.setVisibility(View.GONE);
        }else {
            tv_distance.setVisibility(View.VISIBLE);
            tv_distance.setText(squareModel.getArea_nam());
        }
    }

    /*点赞*/
    private void requestLike() {
        // Captures the tapped item so a late reply updates that post even after the holder is
        // rebound.
        final SquarePersonalModel model = squareModel;
        String timestamp = BaseRequest.getTime();
        // The map holds the same values posted below plus timestamp, which goes in a header;
        // changing a posted param means changing the map too, or the signature no longer covers
        // it.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_uuid", UserModel.getUserInfo().getUuid());
        params.put("token", UserModel.getUserInfo().getToken());
        params.put("phone_unique", GetDeviceid.getUniqueId(context));
        params.put("note_id", squareModel.getNote_id());
        params.put("timestamp", timestamp);
        // Signature is the upper-cased MD5 of a fixed prefix followed by BaseRequest.sort of the
        // map.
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
                        // Any code other than 200 leaves the model and views unchanged.
                        if (base.getCode() == 200) {

                            // "1".equals is null-safe, so a null is_like is treated as not liked
                            // and gets incremented. For example like_num "3" with is_like "1"
                            // becomes "2" and "0". The model is always updated, but views only if
                            // the row still shows it.
                            if ("1".equals(model.getIs_like())) {
                                model.setLike_num((Integer.parseInt(model.getLike_num())-1) + "");
                                model.setIs_like("0");
                                if (model == squareModel) {
                                    tv_like.setText(Integer.parseInt(model.getLike_num()) + "");
                                    iv_like.setImageResource(R.drawable.square_like_no);
                                    tv_like.setTextColor(Color.parseColor("#999999"));
                                }
                            } else {
                                model.setLike_num((Integer.parseInt(model.getLike_num())+1) + "");
                                model.setIs_like("1");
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


    /*关注*/
    private void requestMessage(final String url,final String key,final String value) {
        String timestamp = BaseRequest.getTime();
        HashMap<String, String> params = new HashMap<>();
        params.put("user_uuid", UserModel.getUserInfo().getUuid());
        params.put("token", UserModel.getUserInfo().getToken());
        params.put(key, value);
        params.put("timestamp", timestamp);
        String signature = MD5Util.md5("YOUR_SQUARE_SIGN_SECRET" + BaseRequest.sort(params)).toUpperCase();
        OkGo.<String>post(url)
                .headers("signature", signature)
                .headers("timestamp", timestamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params(key, value)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------", "关注成功" + response.body());
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        Log.e("sujd--------", "关注失败");
                    }
                });
    }
}
