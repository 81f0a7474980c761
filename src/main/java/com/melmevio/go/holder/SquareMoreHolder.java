/*
 * Binds one post from a RecyclerView list to its row views and handles taps on that row. The
 * constructor looks up the views and registers the holder as their click listener. setData then
 * stores the Context and SquareModel that onClick, requestLike and requestMessage all read, so
 * setData must run before any tap is handled. Taps open the detail or personal screen, or send a
 * signed OkGo POST that toggles a like or a follow. A successful like reply updates the model, and
 * also the like views if the holder still shows that same model.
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
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * RecyclerView reuses one holder for many items over time, so the fields below describe whichever
 * item was bound last. The like callback checks against that before it touches views.
 */
public class SquareMoreHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public LinearLayout ll_go;
    public ImageView iv_head;
    public TextView tv_name;
    public TextView tv_type;
    public TextView tv_time;
    public TextView tv_content;
    public TextView tv_distance;
    public TextView tv_comment;
    public LinearLayout ll_like;
    public TextView tv_like;
    /**
     * Only setData and the like callback change this icon. It has no click listener of its own.
     */
    private ImageView iv_like;

    /**
     * Three rows of three cells make a grid of up to nine images. setData picks which rows and
     * cells show by image count, and setSize gives every cell the same height.
     */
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
     * The item bound now. Each setData call replaces it, and onClick and both requests read it
     * when they run.
     */
    public SquareModel squareModel;
    /**
     * Set only in setData, so it is null until the first bind. Starting activities, the toast, the
     * device id and Glide all use it.
     */
    private Context context;

    public SquareMoreHolder(View itemView) {
        super(itemView);
        ll_go = (LinearLayout) itemView.findViewById(R.id.ll_go);
        // The holder itself handles clicks on ll_go, iv_head, tv_name, tv_type and ll_like. Views
        // not given this listener, such as tv_content, get no click handling from this class.
        ll_go.setOnClickListener(this);
        iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
        iv_head.setOnClickListener(this);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_name.setOnClickListener(this);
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

        // The rows and cells are only looked up here. Whether each one shows is decided on every
        // setData call.
        ll_one = (LinearLayout) itemView.findViewById(R.id.ll_one);
        iv_one_one = (ImageView) itemView.findViewById(R.id.iv_one_one);
        iv_one_two = (ImageView) itemView.findViewById(R.id.iv_one_two);
        iv_one_three = (ImageView) itemView.findViewById(R.id.iv_one_three);
        ll_two = (LinearLayout) itemView.findViewById(R.id.ll_two);
        iv_two_one = (ImageView) itemView.findViewById(R.id.iv_two_one);
        iv_two_two = (ImageView) itemView.findViewById(R.id.iv_two_two);
        iv_two_three = (ImageView) itemView.findViewById(R.id.iv_two_three);
        ll_three = (LinearLayout) itemView.findViewById(R.id.ll_three);
        iv_three_one = (ImageView) itemView.findViewById(R.id.iv_three_one);
        iv_three_two = (ImageView) itemView.findViewById(R.id.iv_three_two);
        iv_three_three = (ImageView) itemView.findViewById(R.id.iv_three_three);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Dispatches on the id of the tapped view. Only the ids registered in the constructor can
        // reach this switch.
        switch (view.getId()) {
            case R.id.ll_go:
                intent = new Intent(context, SquareDetailActivity.class);
                // The detail screen receives the post id under the extra key note_id.
                intent.putExtra("note_id", squareModel.getNote_id());
                context.startActivity(intent);
                break;
            // The head image and the name share one branch. Both open the author's personal page
            // with the author's uuid under to_user_uuid.
            case R.id.iv_head:
            case R.id.tv_name:
                intent = new Intent(context, SquarePersonalActivity.class);
                intent.putExtra("to_user_uuid", squareModel.getUser_uuid());
                context.startActivity(intent);
                break;
            case R.id.ll_like:
                requestLike();
                break;
            case R.id.tv_type:
                // With no uuid for the current user, no follow request is sent, and
                // ToOtherActivityUtil.ReCodeIntent is called with the context instead.
                if (UserModel.getUserInfo().getUuid() == null || TextUtils.isEmpty(UserModel.getUserInfo().getUuid())) {
                    ToOtherActivityUtil.ReCodeIntent(context);
                } else {
                    // Only the exact string "1" counts as already followed. For example, is_follow
                    // "1" goes to the cancel endpoint, while "0", null or any other value goes to
                    // the add endpoint.
                    if ("1".equals(squareModel.getIs_follow())) {
                        // The chosen endpoint and the target uuid are written to static fields of
                        // TupianListUtil before the request starts. They stay set after this
                        // holder is rebound to another item.
                        TupianListUtil.url = HttpConfig.square_cancel_follow;
                        TupianListUtil.uuid = squareModel.getUser_uuid();
                        requestMessage(HttpConfig.square_cancel_follow, "to_user_uuid", squareModel.getUser_uuid());
                    } else {
                        TupianListUtil.url = HttpConfig.square_add_follow;
                        TupianListUtil.uuid = squareModel.getUser_uuid();
                        requestMessage(HttpConfig.square_add_follow, "to_user_uuid", squareModel.getUser_uuid());
                    }
                }
                break;
        }
    }

    //点赞
    private void requestLike() {
        // One timestamp is taken and used both inside the signature and as the timestamp header,
        // so the two agree for this request.
        final String timestamp = BaseRequest.getTime();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid()); //用户的user_uuid
        map.put("token", UserModel.getUserInfo().getToken());   //用户token

        map.put("phone_unique", GetDeviceid.getUniqueId(context));       //手机唯一ID
        map.put("note_id", squareModel.getNote_id());   //帖子ID

        map.put("timestamp", timestamp);
        final String API_KEY = "YOUR_API_KEY";
        // The string that is hashed is the key followed by what BaseRequest.sort returns for the
        // map. The MD5 hex of it, upper-cased, becomes the signature header.
        final String sign = API_KEY + BaseRequest.sort(map);
        String signature = MD5Util.md5(sign).toUpperCase();    //最终的sign值

        // The params mirror every map entry except timestamp, which travels as a header instead. A
        // new param therefore needs a matching map entry.
        PostRequest<String> request = OkGo.<String>post(HttpConfig.square_add_cancel_like)
                .headers("signature", signature)
                .headers("timestamp", timestamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())

                .params("phone_unique", GetDeviceid.getUniqueId(context))
                .params("note_id", squareModel.getNote_id());
        // The item is captured now because the callback runs later, when the holder may show
        // another item. The captured model is always updated, but views only if it is still bound.
        final SquareModel model = squareModel;

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("square--------", "喜欢成功" + response.body());
                Gson gson = new Gson();
                BaseResponse bean = gson.fromJson(response.body(), new TypeToken<BaseResponse>() {
                }.getType());
                // Only code 200 changes anything. Other codes and network errors leave both the
                // model and the views as they were.
                if (bean.getCode() == 200) {
                    // The flip follows the local is_like, not anything in the reply. For example,
                    // is_like "1" with like_num "5" becomes "0" and "4", and any other is_like
                    // turns "0" and "5" into "1" and "6". A like_num that is not a plain integer
                    // makes parseInt throw.
                    if ("1".equals(model.getIs_like())) {
                        model.setLike_num("" + (Integer.parseInt(model.getLike_num()) - 1));
                        model.setIs_like("0");
                        // squareModel is the holder's current item. If it is a different object,
                        // the row now shows another post and its views are left alone.
                        if (squareModel == model) {
                            tv_like.setText("" + Integer.parseInt(model.getLike_num()));
                            iv_like.setImageResource(R.drawable.square_like_no);
                            // The unliked icon and grey text match the unliked branch in setData,
                            // so a later rebind shows the same look.
                            tv_like.setTextColor(Color.parseColor("#999999"));
                        }

                    } else {
                        model.setLike_num("" + (Integer.parseInt(model.getLike_num()) + 1));
                        model.setIs_like("1");
                        if (squareModel == model) {
                            tv_like.setText("" + Integer.parseInt(model.getLike_num()));
                            iv_like.setImageResource(R.drawable.square_like_yes);
                            // The liked icon and red text match the liked branch in setData.
                            tv_like.setTextColor(Color.parseColor("#FF351F"));
                        }

                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed request is only logged. The like state and count stay unchanged.
                Log.e("square--------", "喜欢失败");

            }
        });

    }

    /**
     * url is the endpoint. fieldKey and fieldValue are the key and value of the one extra signed
     * field, here always "to_user_uuid" and the author's uuid.
     */
    private void requestMessage(String url, String fieldKey, String fieldValue) {
        // Signing works as in requestLike, with a fresh timestamp for each call.
        final String timestamp = BaseRequest.getTime();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid()); //用户的user_uuid
        map.put("token", UserModel.getUserInfo().getToken());   //用户token
        map.put(fieldKey, fieldValue);   //关注的用户的uuid
        map.put("timestamp", timestamp);
        final String API_KEY = "YOUR_API_KEY";
        // This uses the same signing rule as requestLike. The extra field is signed under whatever
        // key is passed in fieldKey.
        final String sign = API_KEY + BaseRequest.sort(map);
        String signature = MD5Util.md5(sign).toUpperCase();    //最终的sign值

        // The params must match the signed map: user_uuid, token and the fieldKey/fieldValue pair.
        PostRequest<String> request = OkGo.<String>post(url)
                .headers("signature", signature)
                .headers("timestamp", timestamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params(fieldKey, fieldValue);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("square--------", "关注成功" + response.body());
                Gson gson = new Gson();
                // The body is parsed as GuanZhuBean, which supplies both the result code and the
                // tips text shown to the user.
                GuanZhuBean bean = gson.fromJson(response.body(), GuanZhuBean.class);
                // On code 200 the server's tips text appears as a toast and two EventBus events
                // are posted. The same two events, carrying "follow" and "follow_cancel", are
                // posted for an add and for a cancel. This method does not change squareModel's
                // is_follow or tv_type itself.
                if (bean.getCode() == 200) {
                    Toast.makeText(context, bean.getTips(), Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new FollowEvent("follow"));
                    EventBus.getDefault().post(new AddCancelFollowEvent("follow_cancel"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed request is only logged, and no toast or event follows.
                Log.e("square--------", "关注失败");

            }
        });

    }

    /**
     * Most views are set in both their shown and hidden branches, because the holder may still
     * carry state from the previous item it displayed.
     */
    public void setData(Context context, SquareModel model) {
        this.squareModel = model;
        this.context = context;

        // A null image url falls back to the bundled head drawable. Any non-null value, even an
        // empty one, is passed straight to Glide.
        if (squareModel.getIm_image() == null) {
            Glide.with(context).load(R.drawable.head).into(iv_head);
        } else {
            Glide.with(context).load(squareModel.getIm_image()).into(iv_head);
        }
        tv_name.setText(squareModel.getIm_nickname());
        // On the current user's own post the follow button is GONE. The author uuid is the
        // receiver of equals, so it must not be null.
        if (squareModel.getUser_uuid().equals(UserModel.getUserInfo().getUuid())) {
            tv_type.setVisibility(View.GONE);
        } else {
            tv_type.setVisibility(View.VISIBLE);
            if (squareModel.getIs_follow() != null && squareModel.getIs_follow().equals("1")) {
                // When already followed, the button is INVISIBLE, so it keeps its space in the
                // layout but is not shown, and its text is set to the followed label.
                tv_type.setVisibility(View.INVISIBLE);
                tv_type.setText("已关注");
            }else {
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setText("关注");
            }
        }
        tv_time.setText(squareModel.getCreated_at());
        // Null or empty content hides the text view with GONE, so the row takes no space for it.
        if (squareModel.getContents() != null && !TextUtils.isEmpty(squareModel.getContents())) {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(squareModel.getContents());
        } else {
            tv_content.setVisibility(View.GONE);
        }

        // Both counts are shown as the raw strings held by the model, without any parsing.
        tv_comment.setText(squareModel.getComment_num());
        tv_like.setText(squareModel.getLike_num());

        // Only is_like "1" counts as liked. The colours and icons match those the like callback
        // applies when the state flips.
        if (squareModel.getIs_like() != null && squareModel.getIs_like().equals("1")) {
            iv_like.setImageResource(R.drawable.square_like_yes);
            tv_like.setTextColor(Color.parseColor("#FF351F"));
        } else {
            iv_like.setImageResource(R.drawable.square_like_no);
            tv_like.setTextColor(Color.parseColor("#999999"));
        }

        // The distance shows only when isarea is non-null, non-empty and not "0". It then reads
        // the area name, one space, and the distance string.
        if (squareModel.getIsarea() == null || TextUtils.isEmpty(squareModel.getIsarea()) || squareModel.getIsarea().equals("0")) {
            tv_distance.setVisibility(View.GONE);
        } else {
            tv_distance.setVisibility(View.VISIBLE);
            tv_distance.setText(squareModel.getArea_nam() + " " + squareModel.getDistance());
        }
        // Images fill the grid in order: row one takes indices 0 to 2, row two 3 to 5, row three 6
        // to 8. Unused cells in a shown row are INVISIBLE so they keep their place, and unused
        // rows are GONE. A count with no case here, such as 0, 1 or over 9, changes nothing, so
        // the rows keep what an earlier bind set.
        switch (squareModel.getImages().size()) {
            case 2:
                ll_one.setVisibility(View.VISIBLE);
                ll_two.setVisibility(View.GONE);
                ll_three.setVisibility(View.GONE);
                iv_one_one.setVisibility(View.VISIBLE);
                iv_one_two.setVisibility(View.VISIBLE);
                // With two images the third cell keeps its place but stays hidden.
                iv_one_three.setVisibility(View.INVISIBLE);
                Glide.with(context).load(squareModel.getImages().get(0).getImage()).into(iv_one_one);
                Glide.with(context).load(squareModel.getImages().get(1).getImage()).into(iv_one_two);
                break;
            case 3:
                ll_one.setVisibility(View.VISIBLE);
                ll_two.setVisibility(View.GONE);
                ll_three.setVisibility(View.GONE);
                iv_one_one.setVisibility(View.VISIBLE);
                iv_one_two.setVisibility(View.VISIBLE);
                iv_one_three.setVisibility(View.VISIBLE);
                Glide.with(context).load(squareModel.getImages().get(0).getImage()).into(iv_one_one);
                Glide.with(context).load(squareModel.getImages().get(1).getImage()).into(iv_one_two);
                Glide.with(context).load(squareModel.getImages().get(2).getImage()).into(iv_one_three);
                break;
            // With four images the first row is full and row two shows only its first cell.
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
                Glide.with(context).load(squareModel.getImages().get(0).getImage()).into(iv_one_one);
                Glide.with(context).load(squareModel.getImages().get(1).getImage()).into(iv_one_two);
                Glide.with(context).load(squareModel.getImages().get(2).getImage()).into(iv_one_three);
                Glide.with(context).load(squareModel.getImages().get(3).getImage()).into(iv_two_one);
                break;
            // With five images row two shows its first two cells and hides the third.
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
                Glide.with(context).load(squareModel.getImages().get(0).getImage()).into(iv_one_one);
                Glide.with(context).load(squareModel.getImages().get(1).getImage()).into(iv_one_two);
                Glide.with(context).load(squareModel.getImages().get(2).getImage()).into(iv_one_three);
                Glide.with(context).load(squareModel.getImages().get(3).getImage()).into(iv_two_one);
                Glide.with(context).load(squareModel.getImages().get(4).getImage()).into(iv_two_two);
                break;
            // With six images the first two rows are full and row three is GONE.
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

                Glide.with(context).load(squareModel.getImages().get(0).getImage()).into(iv_one_one);
                Glide.with(context).load(squareModel.getImages().get(1).getImage()).into(iv_one_two);
                Glide.with(context).load(squareModel.getImages().get(2).getImage()).into(iv_one_three);
                Glide.with(context).load(squareModel.getImages().get(3).getImage()).into(iv_two_one);
                Glide.with(context).load(squareModel.getImages().get(4).getImage()).into(iv_two_two);
                Glide.with(context).load(squareModel.getImages().get(5).getImage()).into(iv_two_three);
                break;
            // From seven images on, all three rows show. Here only the first cell of row three
            // carries an image.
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

                Glide.with(context).load(squareModel.getImages().get(0).getImage()).into(iv_one_one);
                Glide.with(context).load(squareModel.getImages().get(1).getImage()).into(iv_one_two);
                Glide.with(context).load(squareModel.getImages().get(2).getImage()).into(iv_one_three);
                Glide.with(context).load(squareModel.getImages().get(3).getImage()).into(iv_two_one);
                Glide.with(context).load(squareModel.getImages().get(4).getImage()).into(iv_two_two);
                Glide.with(context).load(squareModel.getImages().get(5).getImage()).into(iv_two_three);
                Glide.with(context).load(squareModel.getImages().get(6).getImage()).into(iv_three_one);
                break;
            // With eight images only the last cell of row three is hidden.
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

                Glide.with(context).load(squareModel.getImages().get(0).getImage()).into(iv_one_one);
                Glide.with(context).load(squareModel.getImages().get(1).getImage()).into(iv_one_two);
                Glide.with(context).load(squareModel.getImages().get(2).getImage()).into(iv_one_three);
                Glide.with(context).load(squareModel.getImages().get(3).getImage()).into(iv_two_one);
                Glide.with(context).load(squareModel.getImages().get(4).getImage()).into(iv_two_two);
                Glide.with(context).load(squareModel.getImages().get(5).getImage()).into(iv_two_three);
                Glide.with(context).load(squareModel.getImages().get(6).getImage()).into(iv_three_one);
                Glide.with(context).load(squareModel.getImages().get(7).getImage()).into(iv_three_two);
                break;
            // With nine images every cell shows, so indices 0 to 8 are all loaded.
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

                Glide.with(context).load(squareModel.getImages().get(0).getImage()).into(iv_one_one);
                Glide.with(context).load(squareModel.getImages().get(1).getImage()).into(iv_one_two);
                Glide.with(context).load(squareModel.getImages().get(2).getImage()).into(iv_one_three);
                Glide.with(context).load(squareModel.getImages().get(3).getImage()).into(iv_two_one);
                Glide.with(context).load(squareModel.getImages().get(4).getImage()).into(iv_two_two);
                Glide.with(context).load(squareModel.getImages().get(5).getImage()).into(iv_two_three);
                Glide.with(context).load(squareModel.getImages().get(6).getImage()).into(iv_three_one);
                Glide.with(context).load(squareModel.getImages().get(7).getImage()).into(iv_three_two);
                Glide.with(context).load(squareModel.getImages().get(8).getImage()).into(iv_three_three);
                break;

        }
        // Every cell is resized, including hidden cells and cells in GONE rows, so a later bind
        // with more images finds them already at grid height.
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
     * 图片高度 = (屏幕宽度 - 84) / 3
     */
    private void setSize(Context context, ImageView imageView) {
        // Only the height changes, while the width stays as the layout gives it. For example, a
        // display 1080 pixels wide gives (1080 - 84) / 3 = 332 pixels, with integer division
        // dropping any remainder.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // This is the width of the whole default display in pixels, not the width of the list or
        // the row.
        int width = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The view's existing LayoutParams object is changed in place and then set back on the
        // view, so it picks up the new height.
        layoutParams.height = (width - 84) / 3;
        imageView.setLayoutParams(layoutParams);
    }

}
