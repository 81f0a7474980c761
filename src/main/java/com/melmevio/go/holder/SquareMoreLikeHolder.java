/*
 * Binds one post into a RecyclerView row and handles taps on it. setData stores the model and
 * context in fields, fills the header, text, like state and distance, then lays out the post's
 * pictures in a three-by-three grid and sets each slot's height from the screen width. onClick
 * reads those stored fields, so setData must run before any tap. A tap opens the detail or
 * personal screen, or calls requestLike. requestLike posts a signed like-toggle request and, on a
 * 200 code, flips the model's like state and count, refreshing the views only if the row still
 * shows that model.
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
 * Child views are looked up once in the constructor, and the holder itself listens for taps on the
 * row, avatar, name, type label and like area.
 */
public class SquareMoreLikeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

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
    private ImageView iv_like;

    /**
     * Three rows of three picture slots; setData shows or hides whole rows and single slots
     * according to the picture count.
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
     * The post bound most recently; each setData replaces it, onClick reads it, and requestLike
     * compares against it to tell whether a late reply still belongs to this row.
     */
    public SquarePersonalLikeModel squareModel;

    /**
     * Context from the latest setData, used to start activities and show toasts; it is null until
     * setData has run.
     */
    private Context context;

    public SquareMoreLikeHolder(View itemView) {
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


        ll_one = itemView.findViewById(R.id.ll_one);
        iv_one_one = itemView.findViewById(R.id.iv_one_one);
        iv_one_two = itemView.findViewById(R.id.iv_one_two);
        iv_one_three = itemView.findViewById(R.id.iv_one_three);

        ll_two = itemView.findViewById(R.id.ll_two);
        iv_two_one = itemView.findViewById(R.id.iv_two_one);
        iv_two_two = itemView.findViewById(R.id.iv_two_two);
        iv_two_three = itemView.findViewById(R.id.iv_two_three);

        ll_three = itemView.findViewById(R.id.ll_three);
        iv_three_one = itemView.findViewById(R.id.iv_three_one);
        iv_three_two = itemView.findViewById(R.id.iv_three_two);
        iv_three_three = itemView.findViewById(R.id.iv_three_three);
    }

    /**
     * Called on every bind; because holders are reused, each view state set here replaces whatever
     * an earlier post left behind.
     */
    public void setData(Context context, SquarePersonalLikeModel squareModel) {
        this.squareModel = squareModel;
        this.context = context;
        Glide.with(context).load(squareModel.getImage()).into(iv_head);
        tv_name.setText(squareModel.getNickname());
        // The type label is always hidden in this row, whatever the model holds.
        tv_type.setVisibility(View.GONE);
        tv_time.setText(squareModel.getCreated_at());
        tv_content.setText(squareModel.getContents());
        tv_comment.setText(squareModel.getComment_num());
        tv_like.setText(squareModel.getLike_num());
        // An is_like of 1 means liked; any other value shows the unliked icon with the grey count,
        // and the same icon and colour pair is set again by requestLike.
        if (squareModel.getIs_like() == 1) {
            iv_like.setImageResource(R.drawable.square_like_yes);
            tv_like.setTextColor(Color.parseColor("#FF351F"));
        } else {
            iv_like.setImageResource(R.drawable.square_like_no);
            tv_like.setTextColor(Color.parseColor("#999999"));
        }

        // The area name shows only when isarea is non-null, non-empty and not "0"; the null test
        // comes first, so equals is never reached with a null value.
        if (squareModel.getIsarea() == null || TextUtils.isEmpty(squareModel.getIsarea()) || squareModel.getIsarea().equals("0")) {
            tv_distance.setVisibility(View.GONE);
        } else {
            tv_distance.setVisibility(View.VISIBLE);
            tv_distance.setText(squareModel.getArea_nam());
        }

        // Rows follow the picture count: 2 or 3 use row one, 4 to 6 add row two, and 7 to 9 add
        // row three. Unused slots in a shown row are INVISIBLE rather than GONE, so they keep
        // their space and the filled slots stay in place. For example, 5 pictures fill row one
        // plus the first two slots of row two. A count of 0, 1 or above 9 matches no case and
        // leaves visibility as an earlier bind set it.
        switch (squareModel.getImages().size()) {
            case 2:
                ll_one.setVisibility(View.VISIBLE);
                ll_two.setVisibility(View.GONE);
                ll_three.setVisibility(View.GONE);
                iv_one_one.setVisibility(View.VISIBLE);
                iv_one_two.setVisibility(View.VISIBLE);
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
            // From four pictures on, row one is full and the rest spill into row two starting at
            // its first slot.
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
            // From seven pictures on, all three rows show, and picture i goes to row i / 3, slot i
            // % 3.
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

        // Every slot is resized on each bind, shown or not, after its image load has been queued.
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
     * Sets the slot's height to a third of the screen width minus 30 pixels, using integer
     * division; for example, a 1080-pixel-wide screen gives 1080 / 3 - 30 = 330. The width is left
     * to the layout.
     */
    private void setSize(Context activity, ImageView imageView) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // The existing params object is changed and then set back, so the view requests a new
        // layout with the new height.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = width / 3 - 30;
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_go:
                // An is_del of "0" marks the post as deleted, so a toast shows instead of the
                // detail screen opening.
                if (squareModel.getIs_del().equals("0")) {
                    CustomToast.showToast(context, "该动态已删除");
                } else {
                    intent = new Intent(context, SquareDetailActivity.class);
                    // The detail screen receives the post id under the note_id extra.
                    intent.putExtra("note_id", squareModel.getNote_id());
                    context.startActivity(intent);
                }

                break;
            // Name and avatar share one case; both open the author's personal screen, keyed by
            // to_user_uuid.
            case R.id.tv_name:
            case R.id.iv_head:
                intent = new Intent(context, SquarePersonalActivity.class);
                intent.putExtra("to_user_uuid", squareModel.getUser_uuid());
                context.startActivity(intent);
                break;
            case R.id.ll_like:
                requestLike();
                break;
        }
    }

    /**
     * Sends the like toggle for the bound post; the server call is the same whether adding or
     * cancelling, and the new state is taken from the model when the reply arrives.
     */
    private void requestLike() {
        // Captures the bound model now, because the holder may be rebound to another post before
        // the reply comes back.
        final SquarePersonalLikeModel model = squareModel;
        String timestamp = BaseRequest.getTime();
        String netSign = "YOUR_SIGN_SALT";
        // The map holds the same five values that are sent as params and header. It is sorted by
        // BaseRequest.sort, prefixed with the salt, MD5-hashed and upper-cased into the signature
        // header. The one timestamp goes into both map and header, so the signed and sent values
        // match.
        final HashMap<String, Object> map = new HashMap<>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("phone_unique", GetDeviceid.getUniqueId(context));
        map.put("note_id", squareModel.getNote_id());
        map.put("timestamp", timestamp);
        String sign = MD5Util.md5(netSign + BaseRequest.sort(map)).toUpperCase();
        OkGo.<String>post(HttpConfig.square_add_cancel_like)
                .headers("signature", sign)
                .headers("timestamp", timestamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("phone_unique", GetDeviceid.getUniqueId(context))
                .params("note_id", squareModel.getNote_id())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------", "喜欢成功" + response.body());
                        Gson gson = new Gson();
                        BaseResponse baseResponse = gson.fromJson(response.body(), new TypeToken<BaseResponse>() {
                        }.getType());
                        // Only a 200 code changes anything; other codes leave the model and row
                        // unchanged.
                        if (baseResponse.getCode() == 200) {
                            // Toggles from the model's current state; for example, liked with a
                            // count of "12" becomes unliked with "11", and unliked with "12"
                            // becomes liked with "13".
                            if (model.getIs_like() == 1) {
                                model.setLike_num("" + (Integer.parseInt(model.getLike_num()) - 1));
                                model.setIs_like(0);
                                // The model is updated even if the row has since been rebound, but
                                // the views change only when the holder still shows this same
                                // object, so another post's row is left alone.
                                if (model == squareModel) {
                                    tv_like.setText("" + Integer.parseInt(model.getLike_num()));
                                    iv_like.setImageResource(R.drawable.square_like_no);
                                    tv_like.setTextColor(Color.parseColor("#999999"));
                                }
                            } else {
                                model.setLike_num("" + (Integer.parseInt(model.getLike_num()) + 1));
                                model.setIs_like(1);
                                if (model == squareModel) {
                                    tv_like.setText("" + Integer.parseInt(model.getLike_num()));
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
}
