/*
 * Feeds a ListView of posts from CircleResponse.DataBean, filling each row with an optional shop
 * header, title, summary, time, share, comment and like counts, and zero, one or several images.
 * Row taps open URIs taken from the item's scheme fields through ACTION_VIEW intents. Tapping a
 * row's share area shows a single popup, built once per adapter, at that view's screen position,
 * and its QQ, WeChat and Moments buttons pass the item to an Umeng ShareAction. Tapping like sends
 * a signed PUT request and, on a 200 code, flips the item's liked flag and count in place and
 * redraws. Any touch on the list closes the popup.
 */
package com.melmevio.go.adapter.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.bean.shop.ShareMessageTypeBean;
import com.melmevio.go.listener.ShareBackListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.response.shop.CircleResponse;
import com.melmevio.go.response.shop.PublicResponse;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.SpaceItemDecoration;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.view.CircleImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.List;

public class FenleiAdapter extends BaseAdapter {
    //列表数据
    private List<CircleResponse.DataBean> list;
    /**
     * Context used for inflating, Glide loads, starting intents and, in initShare, cast to
     * Activity, so the adapter must be built with an Activity.
     */
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Held only so the constructor can attach the touch listener that closes the popup.
     */
    private ListView listView;
    /**
     * One popup serves every row; showPop rebinds its buttons to the tapped row each time it is
     * shown.
     */
    private PopupWindow mPopupWindow;
    /**
     * Popup buttons looked up once in initPopView and reused for every showing.
     */
    private ImageView iv_qq, iv_weixin, iv_pengyouquan, closeView;

    /**
     * initPopView must run before the touch listener is set, because that listener calls dismiss
     * on mPopupWindow and would hit a null field otherwise.
     */
    public FenleiAdapter(Context mContext, List<CircleResponse.DataBean> list, ListView listView) {
        this.mContext = mContext;
        this.list = list;
        this.listView = listView;
        mLayoutInflater = LayoutInflater.from(mContext);
        initPopView();
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dismissing on down, move and up closes the popup on any tap or scroll of the
                // list; returning false leaves the event unconsumed so the ListView still scrolls
                // and handles clicks.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPopupWindow.dismiss();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mPopupWindow.dismiss();
                        break;
                    case MotionEvent.ACTION_UP:
                        mPopupWindow.dismiss();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Builds the popup and its four buttons from R.layout.pop_window, sized to wrap its content,
     * with a black background and the popWindowAnimation style for show and hide.
     */
    private void initPopView() {
        View popView = mLayoutInflater.inflate(R.layout.pop_window, null);
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        mPopupWindow.setAnimationStyle(R.style.popWindowAnimation);
        iv_qq = (ImageView) popView.findViewById(R.id.iv_qq);
        iv_weixin = (ImageView) popView.findViewById(R.id.iv_weixin);
        iv_pengyouquan = (ImageView) popView.findViewById(R.id.iv_pengyouquan);
        closeView = (ImageView) popView.findViewById(R.id.close_iv);
    }

    //友盟分享
    private void initShare(SHARE_MEDIA media, int position) {
        //赋值
        ShareMessageTypeBean.resource_uuid = list.get(position).getResource_uuid();
        // With the line above, stores the item's uuid and type in static fields of
        // ShareMessageTypeBean, where they stay until the next share overwrites them.
        ShareMessageTypeBean.resource_type = list.get(position).getResource_type();
        // The link, title, summary and thumbnail all come from the item's share object, so an item
        // without one cannot be shared.
        UMWeb web = new UMWeb(list.get(position).getShare().getUrl());
        web.setTitle(list.get(position).getShare().getTitle());//标题
        web.setDescription(list.get(position).getShare().getSummary());//描述
        UMImage thumb = new UMImage(mContext, list.get(position).getShare().getImage());
        web.setThumb(thumb);  //缩略图
        // The callback gets the same uuid and type, so the share result is tied to this item.
        new ShareAction((Activity) mContext)
                .withMedia(web)
                .setPlatform(media)
                .setCallback(new ShareBackListener(mContext, list.get(position).getResource_uuid(), list.get(position).getResource_type()))
                .share();
    }

    //点赞
    private void requestZan(final int position, String uuid, final boolean Isshshou) {
        // The timestamp is read once so the value in the signed map and the value in the header
        // are the same.
        String Tiem = BaseRequest.getTime();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("timestamp", Tiem);
        map.put("uuid", uuid);
        map.put("cancelled", Isshshou + "");
        // The signature is the MD5 of a fixed prefix plus the string BaseRequest.sort builds from
        // the five map entries, in upper case; the request below sends those same values, so
        // changing a parameter here means changing it in both places.
        String sign = "YOUR_SIGN_SECRET" + BaseRequest.sort(map);
        final String signature = MD5Util.md5(sign).toUpperCase();
        // PUT to HttpConfig.circle_good, carrying the signature and timestamp as headers and the
        // other values as parameters.
        OkGo.<String>put(HttpConfig.circle_good)
                .headers("signature", signature)
                .headers("timestamp", Tiem)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("uuid", uuid)
                .params("cancelled", Isshshou)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------", "请求成功" + response.body());
                        Gson gson = new Gson();
                        PublicResponse baseResponse = gson.fromJson(response.body(), new TypeToken<PublicResponse>() {
                        }.getType());
                        // Appending "" turns the code into text, so the check matches 200 whether
                        // the code is a number or a string.
                        if ("200".equals(baseResponse.getCode() + "")) {
                            // Isshshou is the state before the tap: if the item was not liked, it
                            // becomes liked and its count goes up by one (5 becomes 6); if it was
                            // liked, it becomes unliked and the count goes down by one.
                            list.get(position).setLaud_good(!Isshshou);
                            if (!Isshshou) {
                                list.get(position).setLaud_good_count(
                                        Integer.parseInt(list.get(position).getLaud_good_count() + 1 + ""));
                            } else {
                                list.get(position).setLaud_good_count(
                                        Integer.parseInt(list.get(position).getLaud_good_count() - 1 + ""));
                            }
                            // Redraws the list so the row shows the new icon and count.
                            notifyDataSetChanged();
                        } else {
                            // Any other code is passed with its tips to
                            // ToOtherActivityUtil.ReCode, and the item is left as it was.
                            ToOtherActivityUtil.ReCode(mContext, baseResponse.getCode(), baseResponse.getTips(), null);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request is only logged; the list and the like state stay
                        // unchanged.
                        Log.e("sujd--------", "请求失败" + response.body());
                    }
                });
    }

    /**
     * Shows the shared popup at the given screen coordinates and points its share buttons at the
     * row at position.
     */
    private void showPop(View anchor, final int position, int x, int y) {
        // Focusable lets the popup take key events such as back, and outside-touchable lets
        // touches outside it close it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y); // 调用这个方法时，是让窗口显示到屏幕的具体位置。是没有考虑anchor视图的位置的。
        // Listeners are replaced on every showing so each button captures the current position,
        // not that of an earlier tap.
        iv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check keeps a tap that arrives after the popup was closed from
                // starting a share.
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    initShare(SHARE_MEDIA.QQ, position);

                }
            }
        });
        iv_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    initShare(SHARE_MEDIA.WEIXIN, position);
                }
            }
        });
        iv_pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    initShare(SHARE_MEDIA.WEIXIN_CIRCLE, position);//朋友圈
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id follows the row index, not the item.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a new row and caches its views in a ViewHolder stored as the tag; reused rows
        // take the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_jingxuan, null);
            convertView.setTag(holder);
            holder.jingxuanLayout = (LinearLayout) convertView.findViewById(R.id.ll_jingxuan);
            holder.shareLayout = (LinearLayout) convertView.findViewById(R.id.ll_share);
            holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.ll_comment);
            holder.shopLayout = (RelativeLayout) convertView.findViewById(R.id.rl_shop);
            holder.shopImage = (CircleImageView) convertView.findViewById(R.id.iv_Shop);
            holder.shopNameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.shareCountText = (TextView) convertView.findViewById(R.id.tv_share);
            holder.commentCountText = (TextView) convertView.findViewById(R.id.tv_comment);
            holder.zanLayout = (LinearLayout) convertView.findViewById(R.id.ll_zan);
            holder.zanImage = (ImageView) convertView.findViewById(R.id.iv_zan);
            holder.zanCountText = (TextView) convertView.findViewById(R.id.tv_zan);
            holder.oneImage = (ImageView) convertView.findViewById(R.id.iv_one);
            holder.picRecycler = (RecyclerView) convertView.findViewById(R.id.gv_pic);
            // The spacing and three-column grid are set only when the row is created, so reused
            // rows do not stack more decorations.
            holder.picRecycler.addItemDecoration(new SpaceItemDecoration(4));
            holder.picRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
            holder.picRecycler.setNestedScrollingEnabled(false);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every branch below sets visibility both ways, because a reused row keeps whatever the
        // previous item left visible.
        if (list.get(position).getShop() != null) {
            holder.shopLayout.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(list.get(position).getShop().getLogo()).into(holder.shopImage);
            holder.shopNameText.setText(list.get(position).getShop().getName() + "");
        } else {
            holder.shopLayout.setVisibility(View.GONE);
        }
        // The like icon follows isLaud_good, which requestZan updates after a successful call.
        if (list.get(position).isLaud_good()) {
            holder.zanImage.setImageResource(R.drawable.like_dian);
        } else {
            holder.zanImage.setImageResource(R.drawable.like);
        }
        // Appending "" turns values into text; a null field shows as the word null.
        holder.titleText.setText(list.get(position).getTitle() + "");
        holder.contentText.setText(list.get(position).getSummary() + "");
        holder.timeText.setText(list.get(position).getCreated_at() + "");
        holder.shareCountText.setText(list.get(position).getShare_count() + "");
        holder.commentCountText.setText(list.get(position).getComment_count() + "");
        holder.zanCountText.setText(list.get(position).getLaud_good_count() + "");
        // Two or more images fill a grid through FenleiPicAdapter, exactly one goes into oneImage,
        // and null or empty hides both.
        if (list.get(position).getImages() != null && list.get(position).getImages().size() > 0) {
            if (list.get(position).getImages().size() > 1) { //大于1张图，用recycler
                holder.oneImage.setVisibility(View.GONE);
                holder.picRecycler.setVisibility(View.VISIBLE);
                holder.picRecycler.setAdapter(new FenleiPicAdapter(mContext, list.get(position).getImages(), list.get(position).getScheme()));
            } else {
                holder.oneImage.setVisibility(View.VISIBLE);
                holder.picRecycler.setVisibility(View.GONE);
                Glide.with(mContext).load(list.get(position).getImages().get(0)).into(holder.oneImage);
            }
        } else {
            holder.oneImage.setVisibility(View.GONE);
            holder.picRecycler.setVisibility(View.GONE);
        }
        // A new PopAction for each bind keeps the share tap tied to the position this view now
        // shows.
        holder.shareLayout.setOnClickListener(new PopAction(position));
        holder.zanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user with no uuid is sent through ToOtherActivityUtil.ReCodeIntent and no
                // request is made.
                if (UserModel.getUserInfo().getUuid() == null || TextUtils.isEmpty(UserModel.getUserInfo().getUuid())) {
                    ToOtherActivityUtil.ReCodeIntent(mContext);
                    return;
                }
                // The current liked flag is sent as cancelled, so a liked item is unliked and an
                // unliked one is liked.
                requestZan(position, list.get(position).getUuid(), list.get(position).isLaud_good());
            }
        });
        // shopLayout is only visible when getShop is not null, which is what this handler relies
        // on.
        holder.shopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getShop().getScheme()));
                mContext.startActivity(intent);
            }
        });
        // Tapping the row body opens the item's scheme URI.
        holder.jingxuanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getScheme()));
                mContext.startActivity(intent);
            }
        });
        // Tapping the comment area opens the item's comments URI.
        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getComments_scheme()));
                mContext.startActivity(intent);
            }
        });
        // Tapping the single image opens the same URI as the row body.
        holder.oneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getScheme()));
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds one row's views so reused rows skip findViewById.
     */
    class ViewHolder {
        LinearLayout jingxuanLayout;
        LinearLayout shareLayout;
        LinearLayout commentLayout;
        RelativeLayout shopLayout;
        CircleImageView shopImage;
        TextView shopNameText;
        TextView titleText;
        TextView contentText;
        TextView timeText;
        TextView shareCountText;
        TextView commentCountText;
        LinearLayout zanLayout;
        ImageView zanImage;
        TextView zanCountText;
        ImageView oneImage;
        RecyclerView picRecycler;
    }

    /**
     * Click listener for a row's share area that remembers the row's position.
     */
    class PopAction implements View.OnClickListener {
        //当前点击item
        private int position;

        public PopAction(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // getLocationOnScreen fills this array with x and y.
            int[] xy = new int[2];
            v.getLocationOnScreen(xy); //得到view在屏幕中的坐标
            int x = xy[0];
            int y = xy[1];
            showPop(v, position, x, y); //传x、y是让窗口显示到屏幕的具体位置。即让视图显示到屏幕的xy点。
        }
    }
}
