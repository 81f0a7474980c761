/*
 * Shows one square post in a list row and handles three taps on it: like, follow and opening the
 * post. setData copies a SquarePersonalModel into the row's views and keeps the context, model and
 * position for later taps. onClick picks an action by view id. requestLike and requestMessage each
 * build a signed POST from the logged-in user's uuid and token. On success, requestLike flips the
 * like state of the tapped post. requestMessage posts follow events on the EventBus. setData must
 * run before any tap, because every tap path reads the context and model it sets.
 */
package com.melmevio.go.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * A RecyclerView row holder that is also the click listener for its own views; it holds the bound
 * post, context and position between setData and later clicks.
 */
public class SquareMoreDetailHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    public ImageView iv_head;
    public TextView tv_name;
    public TextView tv_type;
    public TextView tv_time;
    public TextView tv_content;
    public TextView tv_distance;
    public TextView tv_comment;
    public LinearLayout ll_like;
    public TextView tv_like;
    private ImageView iv_like;
    public LinearLayout ll_one;
    public ImageView iv_one_one;
    public ImageView iv_one_two;
    public ImageView iv_one_three;
    public LinearLayout ll_two;
    public ImageView iv_two_one;
    public ImageView iv_two_two;
    public ImageView iv_two_three;
    public LinearLayout ll_three;
    public ImageView iv_three_one;
    public ImageView iv_three_two;
    public ImageView iv_three_three;
    /**
     * Set in setData; used for Glide loads, starting the detail screen, the device id lookup and
     * reading the screen width in setSize.
     */
    private Context context;
    /**
     * The post currently bound; each setData call replaces it, and requestLike compares against it
     * to tell whether this row still shows the post whose like request it sent.
     */
    public SquarePersonalModel squareModel;
    /**
     * Adapter position passed to setData; sent again in a SquarePersonalGetPosEvent when the
     * detail area is tapped.
     */
    private int pos;
    private LinearLayout ll_go;

    /**
     * Looks up every row view once and registers this holder as click listener for ll_go, tv_type
     * and ll_like, the three ids that onClick switches on.
     */
    public SquareMoreDetailHolder(View view) {
        super(view);
        ll_go = view.findViewById(R.id.ll_go);
        ll_go.setOnClickListener(this);
        iv_head = view.findViewById(R.id.iv_head);
        tv_name = view.findViewById(R.id.tv_name);
        tv_type = view.findViewById(R.id.tv_type);
        tv_type.setOnClickListener(this);
        tv_time = view.findViewById(R.id.tv_time);
        tv_content = view.findViewById(R.id.tv_content);
        tv_distance = view.findViewById(R.id.tv_distance);
        tv_comment = view.findViewById(R.id.tv_comment);
        ll_like = view.findViewById(R.id.ll_like);
        ll_like.setOnClickListener(this);
        tv_like = view.findViewById(R.id.tv_like);
        iv_like = view.findViewById(R.id.iv_like);
        ll_one = view.findViewById(R.id.ll_one);
        iv_one_one = view.findViewById(R.id.iv_one_one);
        iv_one_two = view.findViewById(R.id.iv_one_two);
        iv_one_three = view.findViewById(R.id.iv_one_three);
        ll_two = view.findViewById(R.id.ll_two);
        iv_two_one = view.findViewById(R.id.iv_two_one);
        iv_two_two = view.findViewById(R.id.iv_two_two);
        iv_two_three = view.findViewById(R.id.iv_two_three);
        ll_three = view.findViewById(R.id.ll_three);
        iv_three_one = view.findViewById(R.id.iv_three_one);
        iv_three_two = view.findViewById(R.id.iv_three_two);
        iv_three_three = view.findViewById(R.id.iv_three_three);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; any id not listed does nothing.
        switch (v.getId()) {
            case R.id.ll_like://喜欢
                requestLike();
                break;
            case R.id.tv_type://关注
                // Follow and unfollow need a logged-in user: the stored uuid must be non-null and
                // non-empty, otherwise control goes to ToOtherActivityUtil.ReCodeIntent and no
                // request is sent.
                if (UserModel.getUserInfo().getUuid() != null && !TextUtils.isEmpty(UserModel.getUserInfo().getUuid())) {
                    // An is_follow of "1" means the poster is already followed, so the cancel
                    // endpoint is called; any other value calls the add endpoint, and both send
                    // the poster's uuid as to_user_uuid.
                    if (squareModel.getIs_follow().equals("1")) {
                        // The chosen endpoint and target uuid are stored in static fields of
                        // TupianListUtil before the request starts, so those fields always hold
                        // the latest follow action made from any row.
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
            case R.id.ll_go://详情
                // Opens the detail screen for this post, keyed by note_id, then posts this row's
                // position so subscribers can tell which item was opened.
                Intent intent = new Intent(context, SquareDetailActivity.class);
                intent.putExtra("note_id", squareModel.getNote_id());
                context.startActivity(intent);
                EventBus.getDefault().post(new SquarePersonalGetPosEvent(pos));
                break;
        }
    }

    /**
     * Binds a post into the row and keeps context, model and position for later taps. Text fields
     * are copied as given, the like state picks the icon and text colour, the area label shows
     * only when set, and the image grid is filled by image count, after which all nine cells get
     * their height set.
     */
    public void setData(Context context, SquarePersonalModel model, int pos) {
        squareModel = model;
        this.context = context;
        this.pos = pos;
        Glide.with(context).load(model.getIm_image()).into(iv_head);
        tv_name.setText(model.getIm_nickname());
        tv_type.setVisibility(View.GONE);
        tv_time.setText(model.getCreated_at());
        tv_content.setText(model.getContents());
        // Counts are set as strings; requestLike later parses like_num with Integer.parseInt, so
        // it has to be a decimal integer string.
        tv_comment.setText(model.getComment_num());
        tv_like.setText(model.getLike_num());
        // Only the exact string "1" counts as liked; null or any other value shows the unliked
        // icon and grey text. Both branches set icon and colour, so a recycled row never keeps the
        // previous post's like look.
        if (model.getIs_like() != null && model.getIs_like().equals("1")) {
            iv_like.setImageResource(R.drawable.square_like_yes);
            tv_like.setTextColor(Color.parseColor("#FF351F"));
        } else {
            iv_like.setImageResource(R.drawable.square_like_no);
            tv_like.setTextColor(Color.parseColor("#999999"));
        }
        // The distance label shows area_nam only when isarea is non-null, non-empty and not "0";
        // otherwise it is hidden, and both branches set visibility for the same recycling reason
        // as above.
        if (model.getIsarea() != null && !TextUtils.isEmpty(model.getIsarea()) && !model.getIsarea().equals("0")) {
            tv_distance.setVisibility(View.VISIBLE);
            tv_distance.setText(model.getArea_nam());
        } else {
            tv_distance.setVisibility(View.GONE);
        }
        // Lays out up to nine images in three rows of three. Unneeded rows are GONE, and unused
        // cells in the last used row are INVISIBLE, so they still take up space and the used cells
        // keep their place. For 5 images, row one shows images 0 to 2, row two shows 3 and 4 with
        // its third cell invisible, and row three is gone. A count of 0, 1 or above 9 matches no
        // case, so visibility is left unchanged and no image is loaded.
        switch (model.getImages().size()) {
            // Two images use only the first row, with its third cell held invisible.
            case 2:
                ll_one.setVisibility(View.VISIBLE);
                ll_two.setVisibility(View.GONE);
                ll_three.setVisibility(View.GONE);
                iv_one_one.setVisibility(View.VISIBLE);
                iv_one_two.setVisibility(View.VISIBLE);
                iv_one_three.setVisibility(View.INVISIBLE);
                Glide.with(context).load(model.getImages().get(0).getImage()).into(iv_one_one);
                Glide.with(context).load(model.getImages().get(1).getImage()).into(iv_one_two);
                break;
            case 3:
                ll_one.setVisibility(View.VISIBLE);
                ll_two.setVisibility(View.GONE);
                ll_three.setVisibility(View.GONE);
                iv_one_one.setVisibility(View.VISIBLE);
                iv_one_two.setVisibility(View.VISIBLE);
                iv_one_three.setVisibility(View.VISIBLE);
                Glide.with(context).load(model.getImages().get(0).getImage()).into(iv_one_one);
                Glide.with(context).load(model.getImages().get(1).getImage()).into(iv_one_two);
                Glide.with(context).load(model.getImages().get(2).getImage()).into(iv_one_three);
                break;
            // Four to six images use rows one and two; row two shows the count minus three cells,
            // left to right.
            case 4:
                ll_one.setVisibility(View.VISIBLE);
                ll_two.setVisibility(View.VISIBLE);
                ll_three.setVisibility(View.GONE);
                iv_one_one.setVisibility(View.VISIBLE);
                iv_one_two.setVisibility(View.VISIBLE);
                iv_one_three.setVisibility(View.VISIBLE);
                iv_two_one.setVisibility(View.VISIBLE);
                iv_two_two.setVisibility(View.INVISIBLE);
                iv_two_three.setVisibility(View.INVISIBLE);
                Glide.with(context).load(model.getImages().get(0).getImage()).into(iv_one_one);
                Glide.with(context).load(model.getImages().get(1).getImage()).into(iv_one_two);
                Glide.with(context).load(model.getImages().get(2).getImage()).into(iv_one_three);
                Glide.with(context).load(model.getImages().get(3).getImage()).into(iv_two_one);
                break;
            case 5:
                ll_one.setVisibility(View.VISIBLE);
                ll_two.setVisibility(View.VISIBLE);
                ll_three.setVisibility(View.GONE);
                iv_one_one.setVisibility(View.VISIBLE);
                iv_one_two.setVisibility(View.VISIBLE);
                iv_one_three.setVisibility(View.VISIBLE);
                iv_two_one.setVisibility(View.VISIBLE);
                iv_two_two.setVisibility(View.VISIBLE);
                iv_two_three.setVisibility(View.INVISIBLE);
                Glide.with(context).load(model.getImages().get(0).getImage()).into(iv_one_one);
                Glide.with(context).load(model.getImages().get(1).getImage()).into(iv_one_two);
                Glide.with(context).load(model.getImages().get(2).getImage()).into(iv_one_three);
                Glide.with(context).load(model.getImages().get(3).getImage()).into(iv_two_one);
                Glide.with(context).load(model.getImages().get(4).getImage()).into(iv_two_two);
                break;
            case 6:
                ll_one.setVisibility(View.VISIBLE);
                ll_two.setVisibility(View.VISIBLE);
                ll_three.setVisibility(View.GONE);
                iv_one_one.setVisibility(View.VISIBLE);
                iv_one_two.setVisibility(View.VISIBLE);
                iv_one_three.setVisibility(View.VISIBLE);
                iv_two_one.setVisibility(View.VISIBLE);
                iv_two_two.setVisibility(View.VISIBLE);
                iv_two_three.setVisibility(View.VISIBLE);
                Glide.with(context).load(model.getImages().get(0).getImage()).into(iv_one_one);
                Glide.with(context).load(model.getImages().get(1).getImage()).into(iv_one_two);
                Glide.with(context).load(model.getImages().get(2).getImage()).into(iv_one_three);
                Glide.with(context).load(model.getImages().get(3).getImage()).into(iv_two_one);
                Glide.with(context).load(model.getImages().get(4).getImage()).into(iv_two_two);
                Glide.with(context).load(model.getImages().get(5).getImage()).into(iv_two_three);
                break;
            // Seven to nine images fill rows one and two and put the count minus six images in row
            // three.
            case 7:
                ll_one.setVisibility(View.VISIBLE);
                ll_two.setVisibility(View.VISIBLE);
                ll_three.setVisibility(View.VISIBLE);
                iv_one_one.setVisibility(View.VISIBLE);
                iv_one_two.setVisibility(View.VISIBLE);
                iv_one_three.setVisibility(View.VISIBLE);
                iv_two_one.setVisibility(View.VISIBLE);
                iv_two_two.setVisibility(View.VISIBLE);
                iv_two_three.setVisibility(View.VISIBLE);
                iv_three_one.setVisibility(View.VISIBLE);
                iv_three_two.setVisibility(View.INVISIBLE);
                iv_three_three.setVisibility(View.INVISIBLE);
                Glide.with(context).load(model.getImages().get(0).getImage()).into(iv_one_one);
                Glide.with(context).load(model.getImages().get(1).getImage()).into(iv_one_two);
                Glide.with(context).load(model.getImages().get(2).getImage()).into(iv_one_three);
                Glide.with(context).load(model.getImages().get(3).getImage()).into(iv_two_one);
                Glide.with(context).load(model.getImages().get(4).getImage()).into(iv_two_two);
                Glide.with(context).load(model.getImages().get(5).getImage()).into(iv_two_three);
                Glide.with(context).load(model.getImages().get(6).getImage()).into(iv_three_one);
                break;
            case 8:
                ll_one.setVisibility(View.VISIBLE);
                ll_two.setVisibility(View.VISIBLE);
                ll_three.setVisibility(View.VISIBLE);
                iv_one_one.setVisibility(View.VISIBLE);
                iv_one_two.setVisibility(View.VISIBLE);
                iv_one_three.setVisibility(View.VISIBLE);
                iv_two_one.setVisibility(View.VISIBLE);
                iv_two_two.setVisibility(View.VISIBLE);
                iv_two_three.setVisibility(View.VISIBLE);
                iv_three_one.setVisibility(View.VISIBLE);
                iv_three_two.setVisibility(View.VISIBLE);
                iv_three_three.setVisibility(View.INVISIBLE);
                Glide.with(context).load(model.getImages().get(0).getImage()).into(iv_one_one);
                Glide.with(context).load(model.getImages().get(1).getImage()).into(iv_one_two);
                Glide.with(context).load(model.getImages().get(2).getImage()).into(iv_one_three);
                Glide.with(context).load(model.getImages().get(3).getImage()).into(iv_two_one);
                Glide.with(context).load(model.getImages().get(4).getImage()).into(iv_two_two);
                Glide.with(context).load(model.getImages().get(5).getImage()).into(iv_two_three);
                Glide.with(context).load(model.getImages().get(6).getImage()).into(iv_three_one);
                Glide.with(context).load(model.getImages().get(7).getImage()).into(iv_three_two);
                break;
            case 9:
                ll_one.setVisibility(View.VISIBLE);
                ll_two.setVisibility(View.VISIBLE);
                ll_three.setVisibility(View.VISIBLE);
                iv_one_one.setVisibility(View.VISIBLE);
                iv_one_two.setVisibility(View.VISIBLE);
                iv_one_three.setVisibility(View.VISIBLE);
                iv_two_one.setVisibility(View.VISIBLE);
                iv_two_two.setVisibility(View.VISIBLE);
                iv_two_three.setVisibility(View.VISIBLE);
                iv_three_one.setVisibility(View.VISIBLE);
                iv_three_two.setVisibility(View.VISIBLE);
                iv_three_three.setVisibility(View.VISIBLE);
                Glide.with(context).load(model.getImages().get(0).getImage()).into(iv_one_one);
                Glide.with(context).load(model.getImages().get(1).getImage()).into(iv_one_two);
                Glide.with(context).load(model.getImages().get(2).getImage()).into(iv_one_three);
                Glide.with(context).load(model.getImages().get(3).getImage()).into(iv_two_one);
                Glide.with(context).load(model.getImages().get(4).getImage()).into(iv_two_two);
                Glide.with(context).load(model.getImages().get(5).getImage()).into(iv_two_three);
                Glide.with(context).load(model.getImages().get(6).getImage()).into(iv_three_one);
                Glide.with(context).load(model.getImages().get(7).getImage()).into(iv_three_two);
                Glide.with(context).load(model.getImages().get(8).getImage()).into(iv_three_three);
                break;
        }
        // All nine cells get their height set on every bind, whether they are shown or not.
        setSize(context, iv_one_one);
        setSize(context, iv_one_two);
        setSize(context, iv_one_three);
        setSize(context, iv_two_one);
        setSize(context, iv_two_two);
        setSize(context, iv_two_three);
        setSize(context, iv_three_one);
        setSize(context, iv_three_two);
        setSize(context, iv_three_three);
    }

    /**
     * Toggles the like on the server for the bound post. Only on a response code of 200 does it
     * flip is_like and move like_num by one locally.
     */
    private void requestLike() {
        // Captures the post now, so the response updates the post that was tapped even if the
        // holder has been bound to another post by the time it arrives.
        final SquarePersonalModel model = squareModel;
        String time = BaseRequest.getTime();
        //封装签名
        HashMap<String, String> map = new HashMap<>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("phone_unique", GetDeviceid.getUniqueId
                (context));
        map.put("note_id", squareModel.getNote_id());
        map.put("timestamp", time);
        String md5 = BaseRequest.sort(map);
        String signature = MD5Util.md5("YOUR_SIGN_SECRET" + md5).toUpperCase();
        // One endpoint serves both like and unlike; the direction of the local change after
        // success comes from is_like, not from the response body.
        OkGo.<String>post(HttpConfig.square_add_cancel_like).headers("signature", signature)
                .headers("timestamp", time)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("phone_unique", GetDeviceid.getUniqueId
                        (context))
                .params("note_id", squareModel.getNote_id())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------", "喜欢成功" + response.body());
                        // The body is parsed as BaseResponse; only code 200 changes local state,
                        // and other codes are ignored apart from the log line.
                        BaseResponse baseResponse = new Gson().fromJson(response.body(), new TypeToken<BaseResponse>() {
                        }.getType());
                        if (baseResponse.getCode() == 200) {
                            // Example: like_num "12" with is_like "1" becomes "11" and "0"; with
                            // is_like "0" it becomes "13" and "1". The model changes even if the
                            // row now shows another post, so the counts are right when that post
                            // is bound again.
                            if ("1".equals(model.getIs_like())) {
                                model.setLike_num((Integer.parseInt(model.getLike_num()) - 1) + "");
                                model.setIs_like("0");
                                // The views are touched only while this holder still shows the
                                // same model object; otherwise they now belong to another post.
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

                    @Override
                    public void onError(Response<String> response) {
                        // On failure only a log line is written; the model and views keep their
                        // old like state.
                        super.onError(response);
                        Log.e("sujd--------", "喜欢失败");
                    }
                });
    }


    /**
     * Sends a signed follow or unfollow POST to url. The argument id is the form key and type is
     * its value; onClick passes "to_user_uuid" and the poster's uuid.
     */
    private void requestMessage(String url, String id, String type) {
        String time = BaseRequest.getTime();
        //封装签名
        HashMap<String, String> map = new HashMap<>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        // The extra key/value pair goes into the signature map as well as the params, so the
        // signature covers it.
        map.put(id, type);
        map.put("timestamp", time);
        String md5 = BaseRequest.sort(map);
        String signature = MD5Util.md5("YOUR_SIGN_SECRET" + md5).toUpperCase();
        OkGo.<String>post(url).headers("signature", signature)
                .headers("timestamp", time)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params(id, type)
                .execute(new StringCallback() {
                    // Any successful HTTP response posts both a FollowEvent and an
                    // AddCancelFollowEvent. The body is logged but its code is not checked, unlike
                    // in requestLike.
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------", "关注成功" + response.body());
                        EventBus.getDefault().post(new FollowEvent("follow"));
                        EventBus.getDefault().post(new AddCancelFollowEvent("follow_cancel"));
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Failure is only logged; no event is posted, so no follow event is posted
                        // for a failed request.
                        super.onError(response);
                        Log.e("sujd--------", "关注失败");
                    }
                });
    }

    /**
     * Makes a grid cell about a third of the screen width tall: screen width divided by three in
     * integer division, minus 30 pixels. On a 1080-pixel-wide display that gives 360 - 30 = 330
     * pixels. Only the height is set; the width comes from the row layout.
     */
    private void setSize(Context context, ImageView iv) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        // Edits the view's existing layout params and sets them back, so the view requests a new
        // layout with the new height.
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        int itemWidth = width / 3 - 30;
        layoutParams.height = itemWidth;
        iv.setLayoutParams(layoutParams);
    }
}
