/*
 * Shows the square screen: a tab bar over a four-page pager, a red-dot indicator fetched from the
 * server, and a popup for starting a new post. onCreateView builds the pages and registers with
 * EventBus. onResume and each RedDotEvent call requestRed, which queries the server only for a
 * user with a uuid and otherwise hides the dot. The reply toggles iv_red and posts a
 * SquareRefreshEvent of "yes" or "no" to other subscribers. The selected page index is written to
 * the shared static TupianListUtil.position, which the reply reads, so the dot also depends on the
 * last page picked.
 */
package com.melmevio.go.fragment.square;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.game.adapter.FragmentPagerAdapterMain;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.listener.RedDotEvent;
import com.melmevio.go.listener.SquareRefreshEvent;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.photos.WriteStatusActivity;
import com.melmevio.go.response.shop.PublicResponse;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.util.TupianListUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 广场
 */
public class SquareFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener {
    private XTabLayout tabLayout;
    private List<String> titles;
    /**
     * Titles and fragments are filled in matching order and handed to the adapter together, so
     * adding a tab means adding to both lists at the same position.
     */
    private List<Fragment> fragments;
    private ViewPager viewPager;
    private ImageView addNote;
    /**
     * A new window is built on each showPop call, and onTouch dismisses whichever one was created
     * last.
     */
    private PopupWindow popupWindow;
    private ImageView iv_red;

    private void initView(View view) {
        tabLayout = (XTabLayout) view.findViewById(R.id.xTablayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(this);
        iv_red = (ImageView) view.findViewById(R.id.iv_red);//写自动圈子红点

        addNote = (ImageView) view.findViewById(R.id.add_note);

        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        titles.add("推荐");
        titles.add("关注");
        titles.add("附近");
        titles.add("群组");
        fragments.add(new SquareRecommandFragment());
        fragments.add(new SquareFollowFragment());
        fragments.add(new SquareNearbyFragment());
        fragments.add(new SquareGroupFragment());
        FragmentPagerAdapterMain adapter = new FragmentPagerAdapterMain(getChildFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every page alive once created, so switching tabs
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
        addNote.setOnClickListener(this);
    }


    /**
     * Builds the signature from the four params ordered by BaseRequest.sort, prefixed with a fixed
     * key string, MD5-hashed and upper-cased, then sends it as a header next to the plain params.
     */
    private void requestNotes() {
        // The same timestamp goes into the signed params and the header, so both must come from
        // this one call.
        String timestamp = BaseRequest.getTime();
        HashMap params = new HashMap<>();
        params.put("user_uuid", UserModel.getUserInfo().getUuid());
        params.put("token", UserModel.getUserInfo().getToken());
        params.put("timestamp", timestamp);
        // times is read from shared static state, both for the signature and for the posted
        // params, so the two always match within one request.
        params.put("times", TupianListUtil.times);
        String signature = BaseRequest.sort(params);
        String signatureStr = MD5Util.md5("YOUR_SIGN_KEY" + signature).toUpperCase();
        OkGo.<String>post(HttpConfig.square_follow_reddot)
                .headers("signature", signatureStr)
                .headers("timestamp", timestamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("times", TupianListUtil.times)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------", "请求成功000" + response.body());
                        PublicResponse publicResponse = new Gson().fromJson(response.body(), new TypeToken<PublicResponse>() {
                        }.getType());
                        // Codes other than 200, and network errors, leave the dot's visibility as
                        // it was.
                        if (publicResponse.getCode() == 200) {
                            //请求成功
                            if (publicResponse.getData().getIsRedDot().equals("0")) {
                                iv_red.setVisibility(View.GONE);//隐藏
                                EventBus.getDefault().post(new SquareRefreshEvent("no"));

                            } else {
                                if (TupianListUtil.position == -1) {
                                    iv_red.setVisibility(View.GONE);//隐藏
                                    EventBus.getDefault().post(new SquareRefreshEvent("no"));
                                } else {
                                    iv_red.setVisibility(View.VISIBLE);//显示
                                    EventBus.getDefault().post(new SquareRefreshEvent("yes"));

                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Only logged; the dot and subscribers are not updated on failure.
                        super.onError(response);
                        Log.e("sujd--------", "请求失败" + response.body());
                    }
                });

    }

    /**
     * 请求红点
     */
    private void requestRed() {
        //如果用户没有登录就不显示红点
        if (UserModel.getUserInfo().getUuid() != null && !TextUtils.isEmpty(UserModel.getUserInfo().getUuid())) {
            requestNotes();
        } else {
            iv_red.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //添加视图之间停止播放视屏
        JCVideoPlayer.releaseAllVideos();
        View view = inflater.inflate(R.layout.fragment_square, container, false);
        initView(view);
        // Registered here and unregistered in onDestroyView, so the subscription follows the
        // view's lifetime rather than the fragment's.
        EventBus.getDefault().register(this);
        return view;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stored statically so the next red-dot reply can check which page was last shown.
        TupianListUtil.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    private void scaleViewAnimation(View view, float scale) {
        // An 80 ms scale; onTouch grows a pressed item to 1.2 and returns it to 1 on release.
        view.animate().scaleX(scale).scaleY(scale).setDuration(80).start();

    }

    private void showPop(View v) {
        View contentView = View.inflate(getActivity(), R.layout.add_note_view, null);
        // The true flag makes the popup focusable; together with outside touches being enabled, a
        // tap outside it closes the popup.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAsDropDown(v);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // All four items get the press animation, but only the two text labels, tv_fwz and tv_ftp,
        // start WriteStatusActivity in onTouch.
        contentView.findViewById(R.id.img_fwz).setOnTouchListener(this);
        contentView.findViewById(R.id.img_ftp).setOnTouchListener(this);
        contentView.findViewById(R.id.tv_fwz).setOnTouchListener(this);
        contentView.findViewById(R.id.tv_ftp).setOnTouchListener(this);

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                scaleViewAnimation(v, 1.2f);
                break;
            case MotionEvent.ACTION_UP:
                scaleViewAnimation(v, 1);

                switch (v.getId()) {
                    //写日志
                    case R.id.tv_fwz: {
                        Intent intent = new Intent(getActivity(), WriteStatusActivity.class);
                        // startMultiImage false selects the text-posting mode; the picture branch
                        // below passes true plus a photo flag.
                        intent.putExtra("startMultiImage", false);
                        startActivity(intent);
                        popupWindow.dismiss();
                    }
                    break;

                    //发图片
                    case R.id.tv_ftp:
                        // Without storage write permission this only asks for it with request code
                        // 1 and leaves the popup open, so the user must tap again after granting.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        } else {
                            Intent intent = new Intent(getActivity(), WriteStatusActivity.class);
                            intent.putExtra("startMultiImage", true);
                            intent.putExtra("photo", false);
                            startActivity(intent);
                            popupWindow.dismiss();
                        }
                        break;

                }

                break;
        }

        // Returning true consumes every touch event on these views, so they get no separate click
        // handling.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_note:
                // Same login test as requestRed: a null or empty uuid counts as not logged in.
                if (UserModel.getUserInfo().getUuid() != null && !TextUtils.isEmpty(UserModel.getUserInfo().getUuid())) {
                    showPop(v);
                } else {
                    // Users without a uuid are sent through ToOtherActivityUtil.ReCodeIntent
                    // instead of seeing the popup.
                    ToOtherActivityUtil.ReCodeIntent(getActivity());
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks the dot each time the fragment comes back to the foreground.
        requestRed();
    }

    @Override
    public void onDestroyView() {
        // Must run before the view goes away, or the next onCreateView would register this
        // fragment a second time.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    /////////////////////////////接受事件消息//////////////////////////////////
    @Subscribe
    public void onEventMainThread(RedDotEvent event) {
        // Any RedDotEvent re-runs the same login check and server query as onResume.
        requestRed();
    }
}
