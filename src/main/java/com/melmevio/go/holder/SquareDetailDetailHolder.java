/*
 * Binds one square post into a RecyclerView row and handles taps on it. The row shows the author's
 * avatar, name and follow button, the time, the text, an area line, like and comment counts, and
 * up to nine images. setData must run first, because it stores the model, Context and Handler that
 * onClick and the two request methods read later. Follow and like taps send signed OkGo POST
 * requests. On a 200 code the callbacks update the same SquareDetailModel and restyle the row, so
 * the model and the views stay in step. Image taps open ShowBigPicActivity with the URL list that
 * setData rebuilt in mData.
 */
package com.melmevio.go.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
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
import com.melmevio.go.activity.shop.ShowBigPicActivity;
import com.melmevio.go.activity.square.MapActivity;
import com.melmevio.go.activity.square.SquareDetailActivity;
import com.melmevio.go.activity.square.SquarePersonalActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.listener.AddCancelFollowEvent;
import com.melmevio.go.listener.FollowEvent;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.model.square.SquareDetailModel;
import com.melmevio.go.util.GetDeviceid;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.util.TupianListUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The holder is its own click listener, and onClick tells the sources apart by view id, so every
 * view registered in the constructor shares one dispatch path.
 */
public class SquareDetailDetailHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    public ImageView iv_head;
    public TextView tv_name;
    public TextView tv_type;
    public TextView tv_time;
    public TextView tv_content;
    public TextView tv_distance;
    public LinearLayout ll_comment;
    public TextView tv_comment;
    public LinearLayout ll_like;
    public TextView tv_like;
    /**
     * Heart icon next to tv_like, switched between the square_like_yes and square_like_no
     * drawables by setData and by the like callback.
     */
    private ImageView iv_like;

    /**
     * Three-row grid used when a post has two to nine images; it is hidden in favour of iv_one
     * when there is exactly one image.
     */
    public LinearLayout ll_more_pic;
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
     * Large single image, shown only when the post has exactly one image.
     */
    public ImageView iv_one;

    /**
     * Model of the bound post; the follow and like callbacks write is_follow, is_like and like_num
     * back into it, so the next tap picks the opposite action.
     */
    public SquareDetailModel squareModel;
    private Context context;
    /**
     * Supplied by the owner in setData; a comment tap only posts an empty message with what -1 to
     * it, and the reaction is left to the owner.
     */
    private Handler handler;


    /**
     * Image URLs of the bound post in display order, handed to the big picture screen; it is
     * created as an ArrayList, so the cast in intentTo holds.
     */
    public List<String> mData = new ArrayList<>();


    /**
     * Looks up every child view once and registers this holder as the listener of the clickable
     * ones; tv_distance gets its own listener in setData instead.
     */
    public SquareDetailDetailHolder(View itemView) {
        super(itemView);
        iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
        iv_head.setOnClickListener(this);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_name.setOnClickListener(this);
        tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        tv_type.setOnClickListener(this);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        tv_content.setOnClickListener(this);
        tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
        ll_comment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
        tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
        ll_comment.setOnClickListener(this);
        ll_like = (LinearLayout) itemView.findViewById(R.id.ll_like);
        ll_like.setOnClickListener(this);
        tv_like = (TextView) itemView.findViewById(R.id.tv_like);
        iv_like= (ImageView) itemView.findViewById(R.id.iv_like);

        ll_more_pic = (LinearLayout) itemView.findViewById(R.id.ll_more_pic);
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
        iv_one = (ImageView) itemView.findViewById(R.id.iv_one);
        iv_one.setOnClickListener(this);

        iv_one_one.setOnClickListener(this);
        iv_one_two.setOnClickListener(this);
        iv_one_three.setOnClickListener(this);

        iv_two_one.setOnClickListener(this);
        iv_two_two.setOnClickListener(this);
        iv_two_three.setOnClickListener(this);

        iv_three_one.setOnClickListener(this);
        iv_three_two.setOnClickListener(this);
        iv_three_three.setOnClickListener(this);
    }

    /**
     * Fills every view from the model; it must run before any tap is handled, since onClick,
     * requestLike and requestMessage read the context, handler and model saved here.
     */
    public void setData(final Context context, SquareDetailModel squareModel, Handler handler,final  int postion){
        this.squareModel = squareModel;
        this.context =context;
        this.handler = handler;
        // The avatar is loaded by Glide from im_image, using the Context passed to this call.
        Glide.with(context).load(squareModel.getIm_image()).into(iv_head);
        tv_name.setText(squareModel.getIm_nickname());
        // The follow button is hidden on the current user's own post by comparing the post's
        // user_uuid with the logged-in uuid, so getUser_uuid must not return null here.
        if(squareModel.getUser_uuid().equals(UserModel.getUserInfo().getUuid())){
            tv_type.setVisibility(View.GONE);
        }
        else{
            tv_type.setVisibility(View.VISIBLE);
            // An is_follow of "1" gets the button_square_red_shi background with white text; null
            // or any other value gets button_square_red with #D22930 text, the same pair the
            // follow callback applies.
            if(squareModel.getIs_follow()!=null&&squareModel.getIs_follow().equals("1")){
                tv_type.setText("已关注");
                tv_type.setBackgroundResource(R.drawable.button_square_red_shi);
                tv_type.setTextColor(Color.parseColor("#ffffff"));
            }
            else {
                tv_type.setText("关注");
                tv_type.setBackgroundResource(R.drawable.button_square_red);
                tv_type.setTextColor(Color.parseColor("#D22930"));
            }
        }
        tv_time.setText(squareModel.getCreated_at());
        tv_content.setText(squareModel.getContents());
        // Counts are shown as the raw strings from the model; requestLike later parses like_num as
        // an int.
        tv_like.setText(squareModel.getLike_num());
        tv_comment.setText(squareModel.getComment_num());

        // Same "1" test as for is_follow: a liked post gets the square_like_yes icon and #FF351F
        // text, and every other value gets square_like_no with #999999.
        if(squareModel.getIs_like()!=null&&squareModel.getIs_like().equals("1")){
            iv_like.setImageResource(R.drawable.square_like_yes);
            tv_like.setTextColor(Color.parseColor("#FF351F"));
        }
        else {
            iv_like.setImageResource(R.drawable.square_like_no);
            tv_like.setTextColor(Color.parseColor("#999999"));
        }

        // The area line shows only when isarea is non-empty and not "0", and then it displays
        // area_nam. Every other case sets GONE explicitly, because a recycled holder may still be
        // showing the line from an earlier post.
        if (squareModel.getIsarea() != null && !TextUtils.isEmpty(squareModel.getIsarea())) {
            if (!squareModel.getIsarea().equals("0")) {
                tv_distance.setVisibility(View.VISIBLE);
                tv_distance.setTextColor(context.getResources().getColor(R.color.bule));
                tv_distance.setText(squareModel.getArea_nam());
                // A new listener is attached on each bind that shows the area; it captures this
                // call's context and opens MapActivity without any extras.
                tv_distance.setOnClickListener(new View.OnClickListener() {
                    private TextView alertdialog_tv;

                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context, "测试是否通过", Toast.LENGTH_SHORT).show();
                        Intent  intent= new Intent(context,MapActivity.class);
                        context.startActivity(intent);
                    }
                });
            } else {
                tv_distance.setVisibility(View.GONE);
            }
        }
        else {
            tv_distance.setVisibility(View.GONE);
        }


        // One image uses iv_one, two or three use row one, four to six add row two, and seven to
        // nine add row three. In the last used row, empty cells are INVISIBLE rather than GONE, so
        // they keep their space and the filled cells stay where they would be in a full row. For
        // example, five images fill row one and two cells of row two, with iv_two_three INVISIBLE
        // and ll_three GONE. A count of zero or above nine matches no case, so the views keep the
        // visibility set by an earlier bind.
        if(squareModel.getIm_note_image()!=null){
            switch (squareModel.getIm_note_image().size()){
                case 1:
                    iv_one.setVisibility(View.VISIBLE);
                    ll_more_pic.setVisibility(View.GONE);

                    // Only the single image is loaded; the grid cells keep whatever they showed
                    // before, but ll_more_pic hides them all.
                    Glide.with(context).load(squareModel.getIm_note_image().get(0).getImage()).into(iv_one);
                    break;
                case 2:
                    iv_one.setVisibility(View.GONE);
                    ll_more_pic.setVisibility(View.VISIBLE);
                    ll_one.setVisibility(View.VISIBLE);
                    ll_two.setVisibility(View.GONE);
                    ll_three.setVisibility(View.GONE);

                    iv_one_one.setVisibility(View.VISIBLE);
                    iv_one_two.setVisibility(View.VISIBLE);
                    // The unused third cell stays INVISIBLE so the two shown images keep their
                    // column positions.
                    iv_one_three.setVisibility(View.INVISIBLE);

                    Glide.with(context).load(squareModel.getIm_note_image().get(0).getImage()).into(iv_one_one);
                    Glide.with(context).load(squareModel.getIm_note_image().get(1).getImage()).into(iv_one_two);
                    break;
                case 3:
                    iv_one.setVisibility(View.GONE);
                    ll_more_pic.setVisibility(View.VISIBLE);
                    ll_one.setVisibility(View.VISIBLE);
                    ll_two.setVisibility(View.GONE);
                    ll_three.setVisibility(View.GONE);

                    iv_one_one.setVisibility(View.VISIBLE);
                    iv_one_two.setVisibility(View.VISIBLE);
                    iv_one_three.setVisibility(View.VISIBLE);

                    Glide.with(context).load(squareModel.getIm_note_image().get(0).getImage()).into(iv_one_one);
                    Glide.with(context).load(squareModel.getIm_note_image().get(1).getImage()).into(iv_one_two);
                    Glide.with(context).load(squareModel.getIm_note_image().get(2).getImage()).into(iv_one_three);
                    break;
                case 4:
                    iv_one.setVisibility(View.GONE);
                    ll_more_pic.setVisibility(View.VISIBLE);
                    ll_one.setVisibility(View.VISIBLE);
                    ll_two.setVisibility(View.VISIBLE);
                    // Hiding ll_three hides all three of its cells at once, so those cells are not
                    // touched individually in the four-to-six cases.
                    ll_three.setVisibility(View.GONE);

                    iv_one_one.setVisibility(View.VISIBLE);
                    iv_one_two.setVisibility(View.VISIBLE);
                    iv_one_three.setVisibility(View.VISIBLE);
                    iv_two_one.setVisibility(View.VISIBLE);
                    iv_two_two.setVisibility(View.INVISIBLE);
                    iv_two_three.setVisibility(View.INVISIBLE);

                    Glide.with(context).load(squareModel.getIm_note_image().get(0).getImage()).into(iv_one_one);
                    Glide.with(context).load(squareModel.getIm_note_image().get(1).getImage()).into(iv_one_two);
                    Glide.with(context).load(squareModel.getIm_note_image().get(2).getImage()).into(iv_one_three);
                    Glide.with(context).load(squareModel.getIm_note_image().get(3).getImage()).into(iv_two_one);
                    break;
                case 5:
                    iv_one.setVisibility(View.GONE);
                    ll_more_pic.setVisibility(View.VISIBLE);
                    ll_one.setVisibility(View.VISIBLE);
                    ll_two.setVisibility(View.VISIBLE);
                    ll_three.setVisibility(View.GONE);

                    iv_one_one.setVisibility(View.VISIBLE);
                    iv_one_two.setVisibility(View.VISIBLE);
                    iv_one_three.setVisibility(View.VISIBLE);
                    iv_two_one.setVisibility(View.VISIBLE);
                    iv_two_two.setVisibility(View.VISIBLE);
                    iv_two_three.setVisibility(View.INVISIBLE);

                    Glide.with(context).load(squareModel.getIm_note_image().get(0).getImage()).into(iv_one_one);
                    Glide.with(context).load(squareModel.getIm_note_image().get(1).getImage()).into(iv_one_two);
                    Glide.with(context).load(squareModel.getIm_note_image().get(2).getImage()).into(iv_one_three);
                    Glide.with(context).load(squareModel.getIm_note_image().get(3).getImage()).into(iv_two_one);
                    Glide.with(context).load(squareModel.getIm_note_image().get(4).getImage()).into(iv_two_two);
                    break;
                case 6:
                    iv_one.setVisibility(View.GONE);
                    ll_more_pic.setVisibility(View.VISIBLE);
                    ll_one.setVisibility(View.VISIBLE);
                    ll_two.setVisibility(View.VISIBLE);
                    ll_three.setVisibility(View.GONE);

                    iv_one_one.setVisibility(View.VISIBLE);
                    iv_one_two.setVisibility(View.VISIBLE);
                    iv_one_three.setVisibility(View.VISIBLE);
                    iv_two_one.setVisibility(View.VISIBLE);
                    iv_two_two.setVisibility(View.VISIBLE);
                    iv_two_three.setVisibility(View.VISIBLE);

                    Glide.with(context).load(squareModel.getIm_note_image().get(0).getImage()).into(iv_one_one);
                    Glide.with(context).load(squareModel.getIm_note_image().get(1).getImage()).into(iv_one_two);
                    Glide.with(context).load(squareModel.getIm_note_image().get(2).getImage()).into(iv_one_three);
                    Glide.with(context).load(squareModel.getIm_note_image().get(3).getImage()).into(iv_two_one);
                    Glide.with(context).load(squareModel.getIm_note_image().get(4).getImage()).into(iv_two_two);
                    Glide.with(context).load(squareModel.getIm_note_image().get(5).getImage()).into(iv_two_three);
                    break;
                case 7:
                    iv_one.setVisibility(View.GONE);
                    ll_more_pic.setVisibility(View.VISIBLE);
                    ll_one.setVisibility(View.VISIBLE);
                    ll_two.setVisibility(View.VISIBLE);
                    // From seven images on, all rows are visible, and only the cells of row three
                    // after the last image are made INVISIBLE.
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


                    Glide.with(context).load(squareModel.getIm_note_image().get(0).getImage()).into(iv_one_one);
                    Glide.with(context).load(squareModel.getIm_note_image().get(1).getImage()).into(iv_one_two);
                    Glide.with(context).load(squareModel.getIm_note_image().get(2).getImage()).into(iv_one_three);
                    Glide.with(context).load(squareModel.getIm_note_image().get(3).getImage()).into(iv_two_one);
                    Glide.with(context).load(squareModel.getIm_note_image().get(4).getImage()).into(iv_two_two);
                    Glide.with(context).load(squareModel.getIm_note_image().get(5).getImage()).into(iv_two_three);
                    Glide.with(context).load(squareModel.getIm_note_image().get(6).getImage()).into(iv_three_one);
                    break;
                case 8:
                    iv_one.setVisibility(View.GONE);
                    ll_more_pic.setVisibility(View.VISIBLE);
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


                    Glide.with(context).load(squareModel.getIm_note_image().get(0).getImage()).into(iv_one_one);
                    Glide.with(context).load(squareModel.getIm_note_image().get(1).getImage()).into(iv_one_two);
                    Glide.with(context).load(squareModel.getIm_note_image().get(2).getImage()).into(iv_one_three);
                    Glide.with(context).load(squareModel.getIm_note_image().get(3).getImage()).into(iv_two_one);
                    Glide.with(context).load(squareModel.getIm_note_image().get(4).getImage()).into(iv_two_two);
                    Glide.with(context).load(squareModel.getIm_note_image().get(5).getImage()).into(iv_two_three);
                    Glide.with(context).load(squareModel.getIm_note_image().get(6).getImage()).into(iv_three_one);
                    Glide.with(context).load(squareModel.getIm_note_image().get(7).getImage()).into(iv_three_two);

                    break;
                case 9:
                    iv_one.setVisibility(View.GONE);
                    ll_more_pic.setVisibility(View.VISIBLE);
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


                    Glide.with(context).load(squareModel.getIm_note_image().get(0).getImage()).into(iv_one_one);
                    Glide.with(context).load(squareModel.getIm_note_image().get(1).getImage()).into(iv_one_two);
                    Glide.with(context).load(squareModel.getIm_note_image().get(2).getImage()).into(iv_one_three);
                    Glide.with(context).load(squareModel.getIm_note_image().get(3).getImage()).into(iv_two_one);
                    Glide.with(context).load(squareModel.getIm_note_image().get(4).getImage()).into(iv_two_two);
                    Glide.with(context).load(squareModel.getIm_note_image().get(5).getImage()).into(iv_two_three);
                    Glide.with(context).load(squareModel.getIm_note_image().get(6).getImage()).into(iv_three_one);
                    Glide.with(context).load(squareModel.getIm_note_image().get(7).getImage()).into(iv_three_two);
                    Glide.with(context).load(squareModel.getIm_note_image().get(8).getImage()).into(iv_three_three);

                    break;

            }

        }
        else {
            // A null image list hides both the single image and the grid.
            iv_one.setVisibility(View.GONE);
            ll_more_pic.setVisibility(View.GONE);

        }

        // All nine cells are resized on every bind, visible or not, so their heights are already
        // set whichever rows a later bind shows.
        setSize(context, iv_one_one);
        setSize(context, iv_one_two);
        setSize(context, iv_one_three);

        setSize(context, iv_two_one);
        setSize(context, iv_two_two);
        setSize(context, iv_two_three);

        setSize(context, iv_three_one);
        setSize(context, iv_three_two);
        setSize(context, iv_three_three);

        // The list is cleared first because the holder is reused across posts; without this, URLs
        // from an earlier post would be mixed into this one's list.
        mData.clear();
        if(squareModel.getIm_note_image()!=null)
            for (int i = 0; i < squareModel.getIm_note_image().size(); i++) {
                mData.add(squareModel.getIm_note_image().get(i).getImage());
            }
    }

    /**
     * onClick passes numbers from 1 for the first grid cell to 9 for the last, in the same
     * row-major order as mData, and iv_one also passes 1.
     */
    private void intentTo(int position){

        Intent intent = new Intent(context, ShowBigPicActivity.class);//查看大图时图片url集合传到下个界面
        intent.putExtra("position",position);
        // The list is handed over under the key urlList, together with the tapped number under
        // position.
        intent.putStringArrayListExtra("urlList", (ArrayList<String>) mData);
        context.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; an id with no case does nothing.
        switch (v.getId()){
            case R.id.ll_go:
                Intent intent = new Intent(context,SquareDetailActivity.class);
                intent.putExtra("note_id",squareModel.getNote_id());
                context.startActivity(intent);
                break;
            case R.id.ll_comment:
                // Comment taps are delegated to the owning screen through the Handler as an empty
                // message with what -1.
                handler.sendEmptyMessage(-1);
                break;
            case R.id.ll_like:
                requestLike();
                break;
            case R.id.tv_type:
                // With no logged-in uuid (null or empty), the tap goes to
                // ToOtherActivityUtil.ReCodeIntent and no request is sent.
                if(UserModel.getUserInfo().getUuid()==null||TextUtils.isEmpty(UserModel.getUserInfo().getUuid())){
                    ToOtherActivityUtil.ReCodeIntent(context);
                          return;
                }
                // "1".equals treats a null is_follow as not followed, matching setData. The
                // endpoint and target uuid are written to static fields of TupianListUtil before
                // the request, so any code reading them sees the latest follow action even if the
                // request then fails.
                if("1".equals(squareModel.getIs_follow())){
                    TupianListUtil.url = HttpConfig.square_cancel_follow;
                    TupianListUtil.uuid = squareModel.getUser_uuid();
                    requestMessage(HttpConfig.square_cancel_follow,"to_user_uuid",squareModel.getUser_uuid());
                }
                else {
                    TupianListUtil.url = HttpConfig.square_add_follow;
                    TupianListUtil.uuid = squareModel.getUser_uuid();
                    requestMessage(HttpConfig.square_add_follow,"to_user_uuid",squareModel.getUser_uuid());
                }
                break;
            // Avatar and nickname share one case and open the author's personal page, passing the
            // author's uuid as to_user_uuid.
            case R.id.iv_head:
            case R.id.tv_name:
                Intent intent_personal = new Intent(context, SquarePersonalActivity.class);
                intent_personal.putExtra("to_user_uuid",squareModel.getUser_uuid());
                context.startActivity(intent_personal);
                break;
            case R.id.iv_one:
                intentTo(1);
                break;
            case R.id.iv_one_one:
                intentTo(1);
                break;
            case R.id.iv_one_two:
                intentTo(2);
                break;
            case R.id.iv_one_three:
                intentTo(3);
                break;
            case R.id.iv_two_one:
                intentTo(4);
                break;
            case R.id.iv_two_two:
                intentTo(5);
                break;
            case R.id.iv_two_three:
                intentTo(6);
                break;
            case R.id.iv_three_one:
                intentTo(7);
                break;
            case R.id.iv_three_two:
                intentTo(8);
                break;
            case R.id.iv_three_three:
                intentTo(9);
                break;
        }
    }


    /**
     * Sends the follow or unfollow POST: url selects the action and key/value carry the target
     * user. The signature is the upper-cased MD5 of a fixed prefix followed by BaseRequest.sort of
     * a map holding user_uuid, token, the key/value pair and the timestamp. The timestamp is
     * generated once, so the signed value and the header value match.
     */
    private void requestMessage(final String url,String key,String value){
        final String timestamp = BaseRequest.getTime();
        HashMap<String,String> data = new HashMap<String,String>();
        data.put("user_uuid", UserModel.getUserInfo().getUuid());
        data.put("token", UserModel.getUserInfo().getToken());
        data.put(key, value);
        data.put("timestamp",timestamp);
        String str = "YOUR_SIGN_KEY" + BaseRequest.sort(data);
        final String signature = MD5Util.md5(str).toUpperCase();



        // Signature and timestamp travel as headers, and the body carries the signed fields except
        // the timestamp.
        PostRequest<String>request=OkGo.<String>post(url)
                .headers("signature", signature)
                .headers("timestamp", timestamp);
        request.params("user_uuid", UserModel.getUserInfo().getUuid());
        request.params("token", UserModel.getUserInfo().getToken());
        request.params(key, value);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("sujd--------","关注成功"+response.body());
                // The body is parsed into BaseResponse only to read its code.
                BaseResponse baseResponse = new Gson().fromJson(response.body(),new TypeToken<BaseResponse>() {}.getType());
                // Any code other than 200 leaves the button and the model unchanged.
                if(baseResponse.getCode()!=200){
                    return;
                }
                // The new state is chosen by which endpoint was called, not by re-reading
                // is_follow. The model is updated too, so the next tap on tv_type picks the
                // opposite endpoint and a rebind shows the same style.
                if(url.equals(HttpConfig.square_cancel_follow)){
                    tv_type.setText("关注");
                    squareModel.setIs_follow("0");
                    tv_type.setBackgroundResource(R.drawable.button_square_red);
                    tv_type.setTextColor(Color.parseColor("#D22930"));
                }
                else {
                    tv_type.setText("已关注");
                    squareModel.setIs_follow("1");
                    tv_type.setBackgroundResource(R.drawable.button_square_red_shi);
                    tv_type.setTextColor(Color.parseColor("#ffffff"));
                }
                // Two events are posted on the default EventBus after every successful follow or
                // unfollow; their fixed strings do not say which action took place.
                EventBus.getDefault().post(new FollowEvent("follow"));
                EventBus.getDefault().post(new AddCancelFollowEvent("follow_cancel"));
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("sujd--------","关注失败");
            }
        });
    }

    /**
     * Toggles the like on the bound post, using one endpoint for both directions. The request is
     * signed the same way as requestMessage, with GetDeviceid's id as phone_unique and the note_id
     * added to both the signed map and the body.
     */
    private  void requestLike(){
        final String timestamp = BaseRequest.getTime();
        HashMap<String,String> data = new HashMap<String,String>();
        data.put("user_uuid", UserModel.getUserInfo().getUuid());
        data.put("token", UserModel.getUserInfo().getToken());
        data.put("phone_unique", GetDeviceid.getUniqueId(context));
        data.put("note_id",squareModel.getNote_id());
        data.put("timestamp",timestamp);
        String str = "YOUR_SIGN_KEY" + BaseRequest.sort(data);
        final String signature = MD5Util.md5(str).toUpperCase();

        PostRequest<String>request=OkGo.<String>post(HttpConfig.square_add_cancel_like)
                .headers("signature", signature)
                .headers("timestamp", timestamp);
        request.params("user_uuid", UserModel.getUserInfo().getUuid());
        request.params("token", UserModel.getUserInfo().getToken());
        request.params("phone_unique", GetDeviceid.getUniqueId(context));
        request.params("note_id",squareModel.getNote_id());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
              Log.e("sujd--------","喜欢成功"+response.body());
                BaseResponse baseResponse = new Gson().fromJson(response.body(),new TypeToken<BaseResponse>() {}.getType());
                // The new count is derived locally from is_like and like_num, not read from the
                // response. For example, like_num "12" with is_like "0" becomes "13" and "1", and
                // a second successful tap brings it back to "12" and "0". like_num must be a
                // decimal integer string, or Integer.parseInt throws.
                if(baseResponse.getCode()==200){
                    if("1".equals(squareModel.getIs_like())){
                        // The count is parsed, shifted by one and stored back as a string, and
                        // tv_like shows the value parsed again from the model.
                        squareModel.setLike_num((Integer.parseInt(squareModel.getLike_num())-1)+"");
                        tv_like.setText(Integer.parseInt(squareModel.getLike_num())+"");
                        squareModel.setIs_like("0");
                        iv_like.setImageResource(R.drawable.square_like_no);
                        tv_like.setTextColor(Color.parseColor("#999999"));
                    }
                    else {
                        squareModel.setLike_num((Integer.parseInt(squareModel.getLike_num())+1)+"");
                        tv_like.setText(Integer.parseInt(squareModel.getLike_num())+"");
                        squareModel.setIs_like("1");
                        iv_like.setImageResource(R.drawable.square_like_yes);
                        tv_like.setTextColor(Color.parseColor("#FF351F"));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("sujd--------","喜欢失败");
            }
        });
    }



    /**
     * Sets only the height of an image cell, to one third of the screen width minus 30 pixels, and
     * leaves its width to the layout. On a 1080-pixel-wide display that is 1080/3 - 30 = 330; with
     * integer division, a 1079-pixel width gives 359 - 30 = 329.
     */
    private  void setSize(Context context,ImageView imageView){

        WindowManager manager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);

        // This is the full display width in pixels, not the width of the row the cell sits in.
        int width = manager.getDefaultDisplay().getWidth();

        int highth= manager.getDefaultDisplay().getHeight();

        ViewGroup.LayoutParams linearParams =(ViewGroup.LayoutParams) imageView.getLayoutParams(); //取控件当前的布局参数


        linearParams.height =(width/3)-30;// 高度设为屏幕宽度的三分之一减30

        imageView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
    }

}
