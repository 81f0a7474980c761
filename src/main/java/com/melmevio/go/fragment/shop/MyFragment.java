/*
 * Shows the signed-in user's personal-center screen and routes taps from it to other screens.
 * onCreateView runs initView, which binds the views, the preferences editor and the two section
 * lists, and then calls requestMessage, which posts a signed request. A successful reply, or the
 * cached copy after a network failure, is parsed and passed to initMessageData. That method fills
 * the views, saves a few user fields to SharedPreferences and UserModel, and refills the lists
 * behind the two grids. The same request runs again on every onResume and whenever an EventBus
 * MyEvent carrying "refresh_my" arrives. onClick and onItemClick open activities or VIEW intents
 * for scheme URIs, and most targets first require a non-empty user uuid.
 */
package com.melmevio.go.fragment.shop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.activity.shop.EditMessageActivity;
import com.melmevio.go.activity.shop.GoodsActivity;
import com.melmevio.go.activity.shop.OrderListActivity;
import com.melmevio.go.activity.shop.SetActivity;
import com.melmevio.go.activity.square.SquareCommentListActivity;
import com.melmevio.go.activity.square.SquareFansFollowActivity;
import com.melmevio.go.activity.square.SquareLikeListActivity;
import com.melmevio.go.activity.square.SquareMyFollowActivity;
import com.melmevio.go.activity.square.SquarePersonalActivity;
import com.melmevio.go.adapter.shop.MyAdapter;
import com.melmevio.go.adapter.shop.MyQrqmAdapter;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.bean.account.PersonCenterBean;
import com.melmevio.go.game.activity.MyisTheActivity;
import com.melmevio.go.listener.MyEvent;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.response.account.PersonCenterResponse;
import com.melmevio.go.util.JsonUtils;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.util.TupianListUtil;
import com.melmevio.go.view.MyGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * The fragment is its own click listener for every tappable view bound in initView and its own
 * item listener for the services grid, so both callbacks dispatch on view id or list position.
 */
public class MyFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView iv_set;
    private ImageView iv_bg;
    private ImageView iv_bg_vip;
    private ImageView iv_community_label;
    private ImageView iv_touxiang;//头像
    private ImageView iv_touxiang_nologin;//头像
    private TextView tv_name;//姓名
    private TextView tv_follow_num;//关注
    private TextView tv_fan_num;//粉丝
    private TextView tv_name2;
    private TextView tv_qianming;//签名
    private TextView tv_community_label;  //vip标签
    private RelativeLayout rl_order;  //全部订单
    private LinearLayout ll_my_service;  //我的服务
    private LinearLayout ll_money_number;  //我的余额
    private LinearLayout ll_money_last;  //余额额度
    private LinearLayout ll_score_number;  //我的积分
    private LinearLayout ll_fan_follow;  //关注粉丝
    private TextView tv_money_number;  //我的余额的数量
    private TextView tv_score_number;  //我的积分的分数
    private TextView tv_money_last;  //余额额度
    private TextView tv_dongtai;  //我的动态
    private TextView tv_comment;  //评论
    private TextView tv_like;  //喜欢
    private TextView tv_follow;  //我的关注
    private TextView tv_community_name;  //vip标签名字
    private TextView tv_community_content;  //VIP标签提示
    /**
     * Holds the scheme from the last loaded data and passes it unchanged to SetActivity as an
     * extra.
     */
    private String agreement_scheme;
    private String reset_password_scheme;
    /**
     * head, sex and motto start as empty strings and are overwritten on each load. They are
     * forwarded to EditMessageActivity, so a tap before any data arrives sends empty values.
     */
    private String head = "";
    private String sex = "";
    private String motto = "";
    private TextView tv_wait_pay; //待付款
    private TextView tv_wait_fahuo; //待发货
    private TextView tv_wait_shouhuo; //待收货
    private TextView tv_wait_pingjia; //待评论
    private TextView tv_wait_tuihuan; //售后
    private MyGridView mg_list;
    private MyAdapter myAdapter;
    /**
     * One list instance backs MyAdapter for the whole life of the view. It is cleared and refilled
     * in place so that notifyDataSetChanged shows new items, and onItemClick indexes into it by
     * grid position.
     */
    private List<PersonCenterBean.SectionBeanX> section;
    private ScrollView sc_my;
    private FrameLayout rl_daifukuan;
    private FrameLayout rl_pintuanzhong;
    private FrameLayout rl_daifahuo;
    private FrameLayout rl_daipingjia;
    private FrameLayout rl_tuikuan;
    private LinearLayout my_qrqm;
    private RecyclerView mg_rec;
    private MyQrqmAdapter myQrqmAdapter;
    /**
     * Backs MyQrqmAdapter in the same way as section: the list is refilled in place and is never
     * replaced.
     */
    private List<PersonCenterBean.FortOfCuriositySectionBean> sectionBean;
    /**
     * Opened on the private "UserMessage" preferences file in initView. The editor is kept for
     * later writes in initUserData.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Set only in onSuccess from the network reply; the cache path in getData uses a local copy
     * instead. onClick therefore reads the last network result, which is null until one succeeds,
     * and the refund, name and invitation-code branches check for that.
     */
    private PersonCenterResponse personCenterResponse;

    /**
     * Needs initView to have run first, because it writes to bound views, the editor and the two
     * section lists. Calling it with a null response or null data throws.
     */
    private void initMessageData(PersonCenterResponse personCenterResponse) {

        // Stores the user fields before any view is touched, so preferences and UserModel hold the
        // latest values even if a later step throws.
        initUserData(personCenterResponse);
        agreement_scheme = personCenterResponse.getData().getAgreement_scheme();
        reset_password_scheme = personCenterResponse.getData().getReset_password_scheme();
        // Each order-count badge follows the same rule: show it with the server's text when the
        // count string is non-empty, otherwise make it INVISIBLE so the row layout keeps its
        // space. For example, "3" shows a badge reading 3, while null or "" hides it.
        if (personCenterResponse.getData().getTo_be_paid_count() != null &&
                !TextUtils.isEmpty(personCenterResponse.getData().getTo_be_paid_count()))
        {
            tv_wait_pay.setVisibility(View.VISIBLE);
            tv_wait_pay.setText(personCenterResponse.getData().getTo_be_paid_count());

        }else
        {
            tv_wait_pay.setVisibility(View.INVISIBLE);
        }

        if (personCenterResponse.getData().getWaiting_delivery_count() != null &&
                !TextUtils.isEmpty(personCenterResponse.getData().getWaiting_delivery_count()))
        {
            tv_wait_fahuo.setVisibility(View.VISIBLE);
            tv_wait_fahuo.setText(personCenterResponse.getData().getWaiting_delivery_count());

        }else
        {
            tv_wait_fahuo.setVisibility(View.INVISIBLE);
        }

        if (personCenterResponse.getData().getWaiting_receive_count() != null &&
                !TextUtils.isEmpty(personCenterResponse.getData().getWaiting_receive_count()))
        {
            tv_wait_shouhuo.setVisibility(View.VISIBLE);
            tv_wait_shouhuo.setText(personCenterResponse.getData().getWaiting_receive_count());

        }else
        {
            tv_wait_shouhuo.setVisibility(View.INVISIBLE);
        }

        if (personCenterResponse.getData().getWaiting_evaluate_count() != null &&
                !TextUtils.isEmpty(personCenterResponse.getData().getWaiting_evaluate_count()))
        {
            tv_wait_pingjia.setVisibility(View.VISIBLE);
            tv_wait_pingjia.setText(personCenterResponse.getData().getWaiting_evaluate_count());

        }else
        {
            tv_wait_pingjia.setVisibility(View.INVISIBLE);
        }

        if (personCenterResponse.getData().getCustomer_service_count() != null &&
                !TextUtils.isEmpty(personCenterResponse.getData().getCustomer_service_count()))
        {
            tv_wait_tuihuan.setVisibility(View.VISIBLE);
            tv_wait_tuihuan.setText(personCenterResponse.getData().getCustomer_service_count());

        }else
        {
            tv_wait_tuihuan.setVisibility(View.INVISIBLE);
        }


        // A non-empty image URL swaps in the loaded avatar; otherwise the placeholder avatar is
        // shown and the loaded one is removed from layout.
        if (personCenterResponse.getData().getImage() != null &&
                !TextUtils.isEmpty(personCenterResponse.getData().getImage()))
        {
            iv_touxiang.setVisibility(View.VISIBLE);
            iv_touxiang_nologin.setVisibility(View.GONE);
            // Glide.with(this) needs the fragment to be attached, so the image load is skipped
            // when it is not. The UserModel update below still runs.
            if (isAdded())
            {
                Glide.with(this).load(personCenterResponse.getData().getImage()).into(iv_touxiang);
            }
            UserModel.getUserInfo().setImage(personCenterResponse.getData().getImage());
        } else
        {
            iv_touxiang.setVisibility(View.GONE);
            iv_touxiang_nologin.setVisibility(View.VISIBLE);
        }

        // A non-null nickname is treated as the logged-in state: it shows the name and the
        // follow/fan row. A null nickname shows the alternate name view, hides that row and clears
        // UserModel.
        if (personCenterResponse.getData().getNickname() != null)
        {
            // An empty invitation code shows a prompt text in the signature view; tapping it then
            // opens GoodsActivity through onClick.
            if ("".equals(personCenterResponse.getData().getInvitation_code()))
            {
                tv_qianming.setText("前往获取邀请码");
            } else
            {
                tv_qianming.setText("邀请码："+personCenterResponse.getData().getInvitation_code());
            }
            tv_name.setText(personCenterResponse.getData().getNickname());
            tv_name.setVisibility(View.VISIBLE);
            tv_name2.setVisibility(View.GONE);
            ll_fan_follow.setVisibility(View.VISIBLE);

        } else
        {
            tv_name.setVisibility(View.INVISIBLE);
            tv_name2.setVisibility(View.VISIBLE);
            ll_fan_follow.setVisibility(View.GONE);
            tv_qianming.setText("");
            UserModel.clear();

        }

        // The VIP icon depends only on the is_vip string. The exact text "false" picks the not-VIP
        // drawable, and any other value, null included, picks the VIP drawable.
        if (personCenterResponse.getData().getMember_tags() != null)
        {
            tv_community_label.setVisibility(View.VISIBLE);
            if ("false".equals(personCenterResponse.getData().getIs_vip()))
            {
                iv_community_label.setImageResource(R.drawable.vip_icon_not);
            } else
            {
                iv_community_label.setImageResource(R.drawable.vip_icon);
            }
            tv_community_label.setText(personCenterResponse.getData().getMember_tags());
        } else
        {
            tv_community_label.setVisibility(View.INVISIBLE);
        }


        // The follow and fan counts are inserted into the format strings R.string.fllow and
        // R.string.fans, so the wording lives in resources.
        tv_follow_num.setText(String.format(getResources().getString(R.string.fllow), personCenterResponse.getData().getFollow_count()));
        tv_fan_num.setText(String.format(getResources().getString(R.string.fans), personCenterResponse.getData().getFans_count()));
        tv_money_last.setText(String.valueOf(personCenterResponse.getData().getBalance()));
        // Account entry 0 is shown as the balance and entry 1 as the score, so the list must hold
        // at least two entries. onClick opens the schemes at those same indexes.
        tv_money_number.setText(personCenterResponse.getData().getAccount_infos().get(0).getQuantity());
        tv_score_number.setText(personCenterResponse.getData().getAccount_infos().get(1).getQuantity());
        isAdded();
        tv_community_name.setText(personCenterResponse.getData().getVip_infos().getTitle_tips());
        tv_community_content.setText(personCenterResponse.getData().getVip_infos().getTips());
        head = personCenterResponse.getData().getImage();
        sex = personCenterResponse.getData().getSex();
        motto = personCenterResponse.getData().getMotto();
        // The service list is replaced only when the server sends at least one item. A null or
        // empty list hides the block but leaves the previous items in the backing list.
        if (personCenterResponse.getData().getSection() != null
                && personCenterResponse.getData().getSection().size() > 0)
        {
            ll_my_service.setVisibility(View.VISIBLE);
            section.clear();
            section.addAll(personCenterResponse.getData().getSection());
        } else
        {
            ll_my_service.setVisibility(View.GONE);
        }

        if (personCenterResponse.getData().getFortOfCuriositySection() != null
                && personCenterResponse.getData().getFortOfCuriositySection().size() > 0)
        {
            my_qrqm.setVisibility(View.VISIBLE);
            sectionBean.clear();
            sectionBean.addAll(personCenterResponse.getData().getFortOfCuriositySection());
        } else
        {
            my_qrqm.setVisibility(View.GONE);
        }
        // The adapter is built on the first load and given the shared list. Later loads only
        // notify it, relying on section being refilled in place.
        if (myAdapter == null)
        {
            myAdapter = new MyAdapter(getActivity(), section);
            mg_list.setAdapter(myAdapter);
        }else
        {

            myAdapter.notifyDataSetChanged();
        }
        // The RecyclerView is set up once with a five-column grid. Its click handler ignores the
        // tapped position and always opens MyisTheActivity for the current user's uuid.
        if (myQrqmAdapter == null)
        {
            myQrqmAdapter = new MyQrqmAdapter(sectionBean, getActivity());
            mg_rec.setAdapter(myQrqmAdapter);
            mg_rec.setLayoutManager(new GridLayoutManager(getContext(),5));
            myQrqmAdapter.setOnClickListener(new MyQrqmAdapter.OnClick() {
                @Override
                public void onClickListener(View view,int i) {
                    Intent intent = new Intent(getContext(), MyisTheActivity.class);
                    intent.putExtra("user_id",UserModel.getUserInfo().getUuid());
                    startActivity(intent);
                }
            });

        }else
        {
            myQrqmAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Writes image, nickname and invitation code to preferences and to UserModel. The + ""
     * concatenation turns each value into a String before it is stored.
     */
    private void initUserData(PersonCenterResponse personCenterResponse)
    {

        // The editor comes from initView, so this method must not run before the view is set up.
        editor.putString("image", personCenterResponse.getData().getImage() + "");
        editor.putString("nickname", personCenterResponse.getData().getNickname() + "");
        editor.putString("invitation_code", personCenterResponse.getData().getInvitation_code() + "");
        //提交修改
        editor.commit();
        // The UserModel copy is updated only after commit() has written the preferences
        // synchronously on this thread.
        UserModel.getUserInfo().setInvitation_code(personCenterResponse.getData().getInvitation_code() + "");
        UserModel.getUserInfo().setImage(personCenterResponse.getData().getImage() + "");
        UserModel.getUserInfo().setNickname(personCenterResponse.getData().getNickname() + "");


    }

    /**
     * Must run before requestMessage: the reply handler writes into every field bound here and
     * into the editor and lists created here.
     */
    private void initView(View view) {
        preferences = getActivity().getSharedPreferences("UserMessage", Context.MODE_PRIVATE);
        editor = preferences.edit();
        sc_my = (ScrollView) view.findViewById(R.id.sc_my);
        // Resets the scroll position to the top each time the view is created.
        sc_my.smoothScrollTo(0,0);
        iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
        iv_set = (ImageView) view.findViewById(R.id.iv_set);
        iv_touxiang = (ImageView) view.findViewById(R.id.iv_touxiang);
        ll_fan_follow = (LinearLayout) view.findViewById(R.id.ll_fan_follow);
        iv_touxiang_nologin = (ImageView) view.findViewById(R.id.iv_touxiang_nologin);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name2 = (TextView) view.findViewById(R.id.tv_name2);
        tv_follow_num = (TextView) view.findViewById(R.id.tv_follow_num);
        tv_fan_num = (TextView) view.findViewById(R.id.tv_fan_num);
        tv_qianming = (TextView) view.findViewById(R.id.tv_qianming);
        iv_community_label = (ImageView) view.findViewById(R.id.iv_community_label);
        tv_community_label = (TextView) view.findViewById(R.id.tv_community_label);
        rl_order = (RelativeLayout) view.findViewById(R.id.rl_order);
        ll_my_service = (LinearLayout) view.findViewById(R.id.ll_my_service);
        ll_money_number = (LinearLayout) view.findViewById(R.id.ll_money_number);
        ll_money_last = (LinearLayout) view.findViewById(R.id.ll_money_last);
        ll_score_number = (LinearLayout) view.findViewById(R.id.ll_score_number);
        tv_money_number = (TextView) view.findViewById(R.id.tv_money_number);
        tv_score_number = (TextView) view.findViewById(R.id.tv_score_number);
        tv_money_last = (TextView) view.findViewById(R.id.tv_money_last);
        tv_dongtai = (TextView) view.findViewById(R.id.tv_dongtai);
        tv_comment = (TextView) view.findViewById(R.id.tv_comment);
        tv_like = (TextView) view.findViewById(R.id.tv_like);
        tv_follow = (TextView) view.findViewById(R.id.tv_follow);
        iv_bg_vip = (ImageView) view.findViewById(R.id.iv_bg_vip);
        tv_community_name = (TextView) view.findViewById(R.id.tv_community_name);
        tv_community_content = (TextView) view.findViewById(R.id.tv_community_content);
        tv_wait_pay = (TextView) view.findViewById(R.id.tv_wait_pay);
        tv_wait_fahuo = (TextView) view.findViewById(R.id.tv_wait_fahuo);
        tv_wait_shouhuo = (TextView) view.findViewById(R.id.tv_wait_shouhuo);
        tv_wait_pingjia = (TextView) view.findViewById(R.id.tv_wait_pingjia);
        tv_wait_tuihuan = (TextView) view.findViewById(R.id.tv_wait_tuihuan);
        my_qrqm = (LinearLayout) view.findViewById(R.id.my_qrqm);
        mg_list = (MyGridView) view.findViewById(R.id.mg_list);
        mg_list.setFocusable(false);
        // Grid item taps go to onItemClick, which maps the position onto section.
        mg_list.setOnItemClickListener(this);
        rl_daifukuan = (FrameLayout) view.findViewById(R.id.rl_daifukuan);
        rl_pintuanzhong = (FrameLayout) view.findViewById(R.id.rl_pintuanzhong);
        rl_daifahuo = (FrameLayout) view.findViewById(R.id.rl_daifahuo);
        rl_daipingjia = (FrameLayout) view.findViewById(R.id.rl_daipingjia);
        rl_tuikuan = (FrameLayout) view.findViewById(R.id.rl_tuikuan);
        mg_rec = (RecyclerView) view.findViewById(R.id.mg_rec);
        // Fresh lists are created on every view creation, before any request is sent, so
        // initMessageData always has lists to clear and refill.
        section = new ArrayList<>();
        sectionBean = new ArrayList<>();

        // Every tappable view points to this fragment's onClick, which switches on the view id.
        // Any new view bound here needs a matching case there.
        tv_follow_num.setOnClickListener(this);
        tv_fan_num.setOnClickListener(this);
        rl_order.setOnClickListener(this);
        rl_daifukuan.setOnClickListener(this);
        rl_pintuanzhong.setOnClickListener(this);
        rl_daifahuo.setOnClickListener(this);
        rl_daipingjia.setOnClickListener(this);
        rl_tuikuan.setOnClickListener(this);
        iv_set.setOnClickListener(this);
        iv_touxiang.setOnClickListener(this);
        iv_touxiang_nologin.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        tv_name2.setOnClickListener(this);
        tv_qianming.setOnClickListener(this);
        iv_bg_vip.setOnClickListener(this);
        ll_money_last.setOnClickListener(this);
        ll_money_number.setOnClickListener(this);
        ll_score_number.setOnClickListener(this);
        tv_dongtai.setOnClickListener(this);
        tv_comment.setOnClickListener(this);
        tv_like.setOnClickListener(this);
        tv_follow.setOnClickListener(this);
    }

    /**
     * Builds the signed personal-center request. The user uuid, token, timestamp and version go
     * into a map, and the sign is made from the sorted map, prefixed with the app key and hashed
     * with MD5 in upper case. The timestamp is then removed from the body and sent as a header
     * with the signature.
     */
    private void requestMessage() {
        // Read once so that the signed value and the header value match.
        String time = BaseRequest.getTime();
        //1、把所有的参数放入map中
        HashMap<String, String> params = new HashMap<>();
        params.put("user_uuid", UserModel.getUserInfo().getUuid());
        params.put("token", UserModel.getUserInfo().getToken());
        params.put("timestamp", time);
        // The version string is part of the signed parameters, so changing it changes the
        // signature.
        params.put("version", "2.2.3");
        //2、sort排序，拼接appId
        String sign = BaseRequest.sort(params);
        //3、再md5加密并大写
        sign = MD5Util.md5("YOUR_APP_KEY" + sign).toUpperCase();
        // Removed only after signing, so the signature still covers the timestamp even though the
        // JSON body does not carry it.
        params.remove("timestamp");
        JSONObject jsonRegister = JsonUtils.jsonObject(params);
        //4、发起请求
        //个人中心
        PostRequest<String> postMine = OkGo.<String>post(HttpConfig.MYCENTER)
                .headers("signature", sign)
                .headers("timestamp", time)
                .upJson(jsonRegister)
                .cacheKey(HttpConfig.MYCENTER)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);     //设置先走网络读取数据，网络请求失败时再加载缓存数据。
        // With REQUEST_FAILED_READ_CACHE the network is tried first. On success onSuccess runs; on
        // failure onError runs, and if a cached entry exists onCacheSuccess runs as well.
        postMine.execute(new StringCallback() {
            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                Log.e("sujd个人中心", "缓存" + response.body());
                // The cached body passed in is not parsed here. getData reads the same entry from
                // CacheManager under HttpConfig.MYCENTER and renders it, but only while the
                // fragment is attached.
                if (isAdded()) {
                    getData();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("sujd个人中心", "请求失败" + response.body());
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("sujd个人中心", "请求成功" + response.body());

                Gson gson = new Gson();
                // The reply is parsed and stored in the field before the attachment check, so
                // onClick sees the new data even if the view update is skipped.
                personCenterResponse = gson.fromJson(response.body(), new TypeToken<PersonCenterResponse>() {
                }.getType());
                if (!isAdded()) {
                    return;
                }
                // Only code 200 updates the screen. Any other code, with its tips text, goes to
                // ToOtherActivityUtil.ReCode, and the views keep their earlier contents.
                if (200 == personCenterResponse.getCode()) {
                    //赋值代码
                    initMessageData(personCenterResponse);
                } else
                {
                    ToOtherActivityUtil.ReCode(getActivity(),personCenterResponse.getCode(), personCenterResponse.getTips(),null);
                }
            }



        });

    }

    /**
     * 描    述： 获取缓存的信息
     */
    public void getData() {
        //查询缓存
        CacheEntity<PersonCenterResponse> cacheEntity = CacheManager.getInstance().get(HttpConfig.MYCENTER, PersonCenterResponse.class);

        // The cached data is turned into text with String.valueOf and parsed again with Gson into
        // a local response. Unlike onSuccess, this does not update the personCenterResponse field.
        Gson gs = new Gson();
        PersonCenterResponse personCenterResponse = gs.fromJson(String.valueOf(cacheEntity.getData())
                , new TypeToken<PersonCenterResponse>() {
                }.getType());
        initMessageData(personCenterResponse);

    }

    @Override
    public void onClick(View v) {
        // Taps are dispatched on view id. Cases that need a user first check for a non-empty uuid
        // and otherwise call ToOtherActivityUtil.ReCodeIntent.
        switch (v.getId()) {
            case R.id.iv_set:
                Intent intentSet = new Intent(getActivity(), SetActivity.class);
                intentSet.putExtra("agreement_scheme",agreement_scheme);
                intentSet.putExtra("reset_password_scheme",reset_password_scheme);
                startActivity(intentSet);
                break;
            case R.id.tv_name:
            case R.id.tv_qianming:
                // The name and signature views open GoodsActivity only when loaded data has an
                // empty invitation code. Otherwise the case falls through, with no break, into the
                // avatar handling below.
                if(personCenterResponse != null && "".equals(personCenterResponse.getData().getInvitation_code())){
                    startActivity(new Intent(getActivity(),GoodsActivity.class));
                    return;
                }
                // 有邀请码时与点击头像相同
            case R.id.iv_touxiang:
            case R.id.iv_touxiang_nologin:
            case R.id.tv_name2:
                // A logged-in user goes to the profile editor with the last loaded head, sex and
                // motto, plus whatever name text is currently shown.
                if (TextUtils.isEmpty(UserModel.getUserInfo().getUuid()))
                {
                    ToOtherActivityUtil.ReCodeIntent(getActivity());
                } else
                {
                    Intent intent = new Intent(getActivity(), EditMessageActivity.class);
                    intent.putExtra("head", head);
                    intent.putExtra("name", tv_name.getText().toString());
                    intent.putExtra("sex", sex);
                    intent.putExtra("motto", motto);
                    startActivity(intent);
                }
                break;
            // The follow and fan counts open the same activity; the "type" extra, "follow" or
            // "fans", selects the list and the user_uuid extra selects whose list.
            case R.id.tv_follow_num:
                if (!TextUtils.isEmpty(UserModel.getUserInfo().getUuid()))
                {

                    Intent followFan = new Intent(getActivity(), SquareFansFollowActivity.class);
                    followFan.putExtra("type", "follow");
                    followFan.putExtra("user_uuid", UserModel.getUserInfo().getUuid());
                    startActivity(followFan);
                } else
                {
                    ToOtherActivityUtil.ReCodeIntent(getActivity());
                }

                break;
            case R.id.tv_fan_num:
                if (!TextUtils.isEmpty(UserModel.getUserInfo().getUuid()))
                {

                    Intent followFan = new Intent(getActivity(), SquareFansFollowActivity.class);
                    followFan.putExtra("type", "fans");
                    followFan.putExtra("user_uuid", UserModel.getUserInfo().getUuid());
                    startActivity(followFan);
                } else
                {
                    ToOtherActivityUtil.ReCodeIntent(getActivity());
                }

                break;
            case R.id.rl_order:  //全部订单
                // Each order shortcut records its own analytics event and then opens
                // OrderListActivity with a category key and a display tag. Here the empty category
                // goes with the tag for all orders.
                if (UserModel.getUserInfo().getUuid() == null || TextUtils.isEmpty(UserModel.getUserInfo().getUuid()))
                {
                    ToOtherActivityUtil.ReCodeIntent(getActivity());
                } else
                {
                    MobclickAgent.onEvent(getActivity(), "allOrders_Me");
                    Intent intentall = new Intent(getActivity(), OrderListActivity.class);
                    intentall.putExtra("category", "");
                    intentall.putExtra("tag", "全部");
                    startActivity(intentall);
                }

                break;
            case R.id.rl_daifukuan:  //待付款
                if (UserModel.getUserInfo().getUuid() == null || TextUtils.isEmpty(UserModel.getUserInfo().getUuid()))
                {
                    ToOtherActivityUtil.ReCodeIntent(getActivity());
                } else
                {
                    MobclickAgent.onEvent(getActivity(), "unpaidOrders_Me");
                    Intent intentpai = new Intent(getActivity(), OrderListActivity.class);
                    intentpai.putExtra("category", "waiting_for_payment");
                    intentpai.putExtra("tag", "待付款");
                    startActivity(intentpai);
                }

                break;
            case R.id.rl_pintuanzhong:  //拼团中
                if (UserModel.getUserInfo().getUuid() == null || TextUtils.isEmpty(UserModel.getUserInfo().getUuid()))
                {
                    ToOtherActivityUtil.ReCodeIntent(getActivity());
                } else
                {
                    MobclickAgent.onEvent(getActivity(), "spelling_Orders");
                    Intent intenttuan = new Intent(getActivity(), OrderListActivity.class);
                    intenttuan.putExtra("category", "fighting");
                    intenttuan.putExtra("tag", "拼单中");
                    startActivity(intenttuan);
                }

                break;
            case R.id.rl_daifahuo:  //待收货
                if (UserModel.getUserInfo().getUuid() == null || TextUtils.isEmpty(UserModel.getUserInfo().getUuid()))
                {
                    ToOtherActivityUtil.ReCodeIntent(getActivity());
                } else
                {
                    MobclickAgent.onEvent(getActivity(), "unreceived_Me");
                    Intent intentShou = new Intent(getActivity(), OrderListActivity.class);
                    intentShou.putExtra("category", "waiting_received");
                    intentShou.putExtra("tag", "待收货");
                    startActivity(intentShou);
                }

                break;
            case R.id.rl_daipingjia:  //待评价
                if (UserModel.getUserInfo().getUuid() == null || TextUtils.isEmpty(UserModel.getUserInfo().getUuid()))
                {
                    ToOtherActivityUtil.ReCodeIntent(getActivity());
                } else
                {
                    MobclickAgent.onEvent(getActivity(), "uncomment_Me");
                    Intent intentPing = new Intent(getActivity(), OrderListActivity.class);
                    intentPing.putExtra("category", "waiting_evaluation");
                    intentPing.putExtra("tag", "待评价");
                    startActivity(intentPing);
                }

                break;
            case R.id.rl_tuikuan:  //退款
                if (UserModel.getUserInfo().getUuid() == null || TextUtils.isEmpty(UserModel.getUserInfo().getUuid()))
                {
                    ToOtherActivityUtil.ReCodeIntent(getActivity());
                } else
                {
                    MobclickAgent.onEvent(getActivity(), "afterSale_Me");
                    // Opens the refund scheme URI only after a network load has supplied it.
                    // Otherwise the tap records the analytics event and does nothing else.
                    if (personCenterResponse != null && personCenterResponse.getData().getRefund_service_scheme() != null)
                    {
                        startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse(personCenterResponse.getData().getRefund_service_scheme())));
                    }

                }

                break;
            case R.id.iv_bg_vip:
                // Any exception here is swallowed. This covers a null response before the first
                // load and a URI that no activity can handle, so the tap has no effect in those
                // cases.
                try
                {
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(personCenterResponse.getData().getVip_infos().getScheme())));
                } catch (Exception e)
                {
                }
                break;
            // Tapping the balance-limit row does nothing, although a listener is set.
            case R.id.ll_money_last:
                break;
            case R.id.ll_money_number:
                try
                {
                    // Opens the scheme of account entry 0, the same entry shown as the balance;
                    // entry 1 below matches the score. Failures are swallowed as in the VIP case.
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(personCenterResponse.getData().getAccount_infos().get(0).getScheme())));
                } catch (Exception e)
                {
                }
                break;
            case R.id.ll_score_number:
                try
                {
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(personCenterResponse.getData().getAccount_infos().get(1).getScheme())));
                } catch (Exception e)
                {
                }
                break;
            case R.id.tv_dongtai:
                //个人动态
                if (!TextUtils.isEmpty(UserModel.getUserInfo().getUuid()))
                {

                    Intent intent = new Intent(getActivity(), SquarePersonalActivity.class);
                    intent.putExtra("to_user_uuid",  UserModel.getUserInfo().getUuid());
                    startActivity(intent);
                } else
                {
                    ToOtherActivityUtil.ReCodeIntent(getActivity());
                }
                break;
            case R.id.tv_comment:
                if (!TextUtils.isEmpty(UserModel.getUserInfo().getUuid()))
                {
                    // Opens the comment list without extras, so that screen has to find the
                    // current user by itself.
                    startActivity(new Intent(getActivity(), SquareCommentListActivity.class));

                } else
                {
                    ToOtherActivityUtil.ReCodeIntent(getActivity());
                }
                break;
            case R.id.tv_like:
                //我的喜欢
                startActivity(new Intent(getActivity(), SquareLikeListActivity.class));
                break;
            case R.id.tv_follow:
                //我的关注
                if (!TextUtils.isEmpty(UserModel.getUserInfo().getUuid()))
                {


                    Intent followMy = new Intent(getActivity(), SquareMyFollowActivity.class);
                    startActivity(followMy);
                } else
                {
                    ToOtherActivityUtil.ReCodeIntent(getActivity());
                }
                break;
        }
    }

    /**
     * Unregisters in onDestroyView to pair with the register call in onCreateView, so each created
     * view holds exactly one EventBus registration.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, registers for events, stops any playing video, binds views and then
        // starts the first load. initView has to come before requestMessage.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        EventBus.getDefault().register(this);
        JCVideoPlayer.releaseAllVideos();
        initView(view);
        // The view's first appearance also goes through onResume, which sends the request again.
        requestMessage();
        return view;
    }

    /**
     * No threadMode is given, so EventBus uses its default and calls this on the thread that
     * posted the event. Only the message "refresh_my" triggers a reload.
     */
    @Subscribe
    public void onEventMainThread(MyEvent myEvent) {
        if (myEvent.getMsg().equals("refresh_my")) {
            requestMessage();

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position indexes section, the list behind MyAdapter. Items with a null scheme ignore
        // taps.
        if (section.get(i).getScheme() != null)
        {
            String scheme1 = section.get(i).getScheme();
            Log.i("schemeschemescheme", scheme1);
            // The item named 官方客服 shows a toast instead of opening its scheme; every other item
            // opens its scheme with a VIEW intent.
            if (section.get(i).getName().equals("官方客服"))
            {
                Log.i("schemeschemescheme", section.get(i).getScheme());
                Toast.makeText(getContext(),"此功能正在开放，请稍等", Toast.LENGTH_SHORT).show();
            } else
            {
                startActivity(
                        new Intent("android.intent.action.VIEW",
                                Uri.parse(section.get(i).getScheme()))
                );
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so the analytics page timer covers only the time the
        // fragment is resumed.
        MobclickAgent.onPageEnd("主页-个人中心");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("主页-个人中心"); //统计页面
        //此方法更新界面，直接调用
        if ("Vip".equals(TupianListUtil.order_type_my))
        {
            requestMessage();
            TupianListUtil.order_type_my = "";
        }
        requestMessage();
    }
}
