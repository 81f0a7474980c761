/*
 * Binds one square post (a SquareModel) to a RecyclerView row and handles taps on it. setData must
 * run before any click, because it stores the Context and the model that onClick, requestLike and
 * requestMessage read. Tapping the row opens the post's detail screen, and tapping the avatar or
 * name opens the author's personal screen. Tapping the follow label sends a follow or unfollow
 * request, and tapping the like area toggles the like. Both requests sign a sorted parameter map
 * with MD5 and send the uppercase hash and the timestamp as headers. A successful like reply
 * updates the model, and it also updates the like views while the row still shows that model.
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.activity.square.SquareDetailActivity;
import com.melmevio.go.activity.square.SquarePersonalActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.bean.square.GuanZhuBean;
import com.melmevio.go.listener.AddCancelFollowEvent;
import com.melmevio.go.listener.FollowEvent;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.model.square.SquareModel;
import com.melmevio.go.util.GetDeviceid;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.util.TupianListUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The holder is itself the click listener, so one instance serves every registered child view and
 * onClick tells them apart by view id.
 */
public class SquareTextHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView iv_head;
    public TextView tv_name;
    public TextView tv_type;
    public TextView tv_time;
    public TextView tv_content;
    public TextView tv_distance;
    public TextView tv_comment;
    public LinearLayout ll_like;
    public LinearLayout ll_go;

    /**
     * These like views are private because only setData and the like callback change them.
     */
    private TextView tv_like;
    private ImageView iv_like;

    /**
     * Stays null until setData runs; onClick and both request methods depend on it.
     */
    private Context context;
    /**
     * Replaced on every rebind; the like callback compares against it to tell whether this holder
     * has been recycled onto another post.
     */
    public SquareModel squareModel;


    /**
     * Sends a toggle request without saying which way. On code 200 the client flips its own copy
     * of the like state based on the current is_like value.
     */
    private void requestLike() {
        final String time = BaseRequest.getTime();
        // Captured as finals so that the callback updates the post that was actually tapped, even
        // if the holder is rebound before the reply arrives.
        final SquareModel model = squareModel;
        Map<String, String> map = new HashMap<>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("phone_unique", GetDeviceid.getUniqueId(context));
        map.put("note_id", squareModel.getNote_id());
        map.put("timestamp", time);
        // The signed map holds the same four values sent as body params, plus the timestamp, which
        // goes out only as a header.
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
                        // Only code 200 changes anything; any other code leaves both the model and
                        // the views as they were.
                        BaseResponse requestBean = gson.fromJson(response.body(), new TypeToken<BaseResponse>() {
                        }.getType());
                        if (requestBean.getCode() == 200) {
                            // Example: with is_like "1" and like_num "5", the count becomes "4"
                            // and is_like becomes "0". like_num must parse as an int.
                            if ("1".equals(model.getIs_like())) {//取消喜欢
                                model.setLike_num((Integer.parseInt(model.getLike_num()) - 1) + "");
                                model.setIs_like("0");
                                // After recycling, the views belong to another post, so only the
                                // detached model is updated here.
                                if (model == squareModel) {
                                    tv_like.setText(Integer.parseInt(model.getLike_num()) + "");
                                    iv_like.setImageResource(R.drawable.square_like_no);
                                    tv_like.setTextColor(Color.parseColor("#999999"));
                                }
                            } else {
                                // Every is_like value other than "1", null included, is treated as
                                // not liked and counted up by one.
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

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("sujd--------", "喜欢失败");
                    }
                });

    }

    /**
     * Generic signed POST that carries the user id, the token and one extra key/value pair
     * (sp=uuid). Unlike requestLike, it sends no device id.
     */
    private void requestMessage(String url, String sp, String uuid) {
        final String time = BaseRequest.getTime();
        Map<String, String> map = new HashMap<>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put(sp, uuid);
        map.put("timestamp", time);

        String sign = MD5Util.md5("YOUR_SIGN_SALT" + BaseRequest.sort(map));

        OkGo.<String>post(url).
                headers("signature", sign.toUpperCase()).
                headers("timestamp", time).
                params("user_uuid", UserModel.getUserInfo().getUuid()).
                params("token", UserModel.getUserInfo().getToken()).
                params(sp, uuid).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------", "关注成功" + response.body());
                        Gson gson = new Gson();
                        GuanZhuBean requestBean = gson.fromJson(response.body(), GuanZhuBean.class);
                        // On success it shows the server's tips text and posts two EventBus events
                        // for subscribers. It does not change squareModel's is_follow or tv_type
                        // itself.
                        if (requestBean.getCode() == 200) {
                            Toast.makeText(context, requestBean.getTips(), Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new FollowEvent("follow"));
                            EventBus.getDefault().post(new AddCancelFollowEvent("follow_cancel"));
                        }
                        List<GuanZhuBean> list = new ArrayList<>();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("sujd--------", "关注失败");
                    }
                });
    }

    /**
     * Finds every child view once per holder; only ll_go, iv_head, tv_name, tv_type and ll_like
     * receive clicks.
     */
    public SquareTextHolder(View itemView) {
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

    /**
     * Must be called on each bind, before any click. It stores the context and model, then fills
     * every view from the model.
     */
    public void setData(Context context, SquareModel squareModel) {
        this.context = context;
        this.squareModel = squareModel;

        // getIm_image must not be null. An empty string falls back to the bundled head drawable.
        if (!squareModel.getIm_image().equals("")) {
            Glide.with(context).load(squareModel.getIm_image()).into(iv_head);
        } else {
            Glide.with(context).load(R.drawable.head).into(iv_head);
        }

        tv_name.setText(squareModel.getIm_nickname());

        // The follow label is GONE on the user's own posts. On other posts it is INVISIBLE
        // (keeping its space) when is_follow is "1", and VISIBLE otherwise.
        if (squareModel.getUser_uuid().equals(UserModel.getUserInfo().getUuid())) {
            tv_type.setVisibility(View.GONE);
        } else {
            tv_type.setVisibility(View.VISIBLE);
            if (squareModel.getIs_follow() != null && squareModel.getIs_follow().equals("1")) {
                tv_type.setVisibility(View.INVISIBLE);
                tv_type.setText("已关注");
            } else {
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setText("关注");
            }
        }

        tv_time.setText(squareModel.getCreated_at());

        // Null or empty content removes the text view from the layout instead of leaving a blank
        // line.
        if (squareModel.getContents() != null && !TextUtils.isEmpty(squareModel.getContents())) {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(squareModel.getContents());
        } else {
            tv_content.setVisibility(View.GONE);
        }

        tv_comment.setText(squareModel.getComment_num());
        tv_like.setText(squareModel.getLike_num());
        // Only "1" counts as liked; null or any other value shows the unliked icon and color.
        if (squareModel.getIs_like() != null && squareModel.getIs_like().equals("1")) {
            iv_like.setImageResource(R.drawable.square_like_yes);
            tv_like.setTextColor(Color.parseColor("#FF351F"));
        } else {
            iv_like.setImageResource(R.drawable.square_like_no);
            tv_like.setTextColor(Color.parseColor("#999999"));
        }

        // Distance shows only when isarea is non-null, non-empty and not "0". The text is the area
        // name and the distance joined by one space.
        if (squareModel.getIsarea() != null && !TextUtils.isEmpty(squareModel.getIsarea()) && !squareModel.getIsarea().equals("0")) {
            tv_distance.setVisibility(View.VISIBLE);
            tv_distance.setText(squareModel.getArea_nam() + " "
                    + squareModel.getDistance());
        } else {
            tv_distance.setVisibility(View.GONE);
        }

    }

    /**
     * Dispatches on the id of the clicked view; ids without a case, such as those of unregistered
     * views, do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_go:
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
            case R.id.tv_type:
                // A missing or empty user uuid sends the user to ReCodeIntent and returns without
                // any request.
                if (UserModel.getUserInfo().getUuid() == null || TextUtils.isEmpty(UserModel.getUserInfo().getUuid())) {
                    ToOtherActivityUtil.ReCodeIntent(context);
                    return;
                }
                // Chooses the cancel-follow endpoint when is_follow is "1" and the add-follow
                // endpoint otherwise. Both branches first record that endpoint and the target uuid
                // in static TupianListUtil fields, which are shared across the process.
                if ("1".equals(squareModel.getIs_follow())) {
                    TupianListUtil.url = HttpConfig.square_cancel_follow;
                    TupianListUtil.uuid = squareModel.getUser_uuid();
                    requestMessage(HttpConfig.square_cancel_follow, "to_user_uuid", squareModel.getUser_uuid());
                } else {
                    TupianListUtil.url = HttpConfig.square_add_follow;
                    TupianListUtil.uuid = squareModel.getUser_uuid();
                    requestMessage(HttpConfig.square_add_follow, "to_user_uuid", squareModel.getUser_uuid());
                }
                break;
            case R.id.ll_like:
                requestLike();
                break;
        }
    }
}
