/*
 * Shows a paged list of nearby posts, fetched with the user's stored latitude and longitude, and
 * shows a location prompt instead when no latitude is stored. requestMessage sends a signed POST.
 * A good response goes through initMessageData, which turns the posts into SquareModel rows typed
 * by image count and adds a group row. A failure falls back to getData, which reads the cached
 * page 1. The page field is shared by pull-to-refresh, load-more and the request callbacks: it is
 * set before each request and stepped back when a later page fails. EventBus events for follow
 * changes, refresh and a completed location lookup update rows or restart at page 1, so the
 * registration in onCreateView is paired with unregistration in onDestroyView.
 */
package com.melmevio.go.fragment.square;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.melmevio.go.R;
import com.melmevio.go.activity.square.GetLocationActivity;
import com.melmevio.go.adapter.square.SquareRecommandNearAdapter;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.bean.group.JoinGroupAfter;
import com.melmevio.go.bean.group.JoinGroupResponse;
import com.melmevio.go.bean.square.SquareRecommandTwoBean;
import com.melmevio.go.bean.square.SquareTalkAndGroupBean;
import com.melmevio.go.easeui.chat.GroupChatActivity;
import com.melmevio.go.listener.AddCancelFollowEvent;
import com.melmevio.go.listener.GetLocationEvent;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.model.square.SquareModel;
import com.melmevio.go.response.square.SquareRecommandResponse;
import com.melmevio.go.util.GetDeviceid;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.util.TupianListUtil;
import com.melmevio.go.util.UIREquestUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is its own refresh, load-more and click listener, so initview can pass this to the
 * refresh layout and to the clickable views.
 */
public class SquareNearbyFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    private RecyclerView lv_square;
    private SquareRecommandNearAdapter squareRecommandNearAdapter;
    /**
     * Holds the last response parsed in onSuccess; getData parses the cache into a local variable
     * of the same name and leaves this field unchanged.
     */
    private SquareRecommandResponse squareRecommandResponse;
    private ImageView iv_kong, iv_no;
    private TextView tv_kong, tv_kong_tell, tv_kong_tell1;
    private LinearLayout ll_kong;
    /**
     * Backing rows handed to the adapter by reference. initMessageData clears them only for page 1
     * and appends otherwise, so once the adapter exists notifyDataSetChanged is enough to show
     * changes.
     */
    private List<SquareModel> list = new ArrayList<>();
    private SmartRefreshLayout swipeRefreshLayout;
    /**
     * 1-based page of the latest request. onLoadMore raises it before requesting, and a failed
     * later page lowers it again, so the next load-more asks for the same page.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = inflater.inflate(R.layout.fragment_square_child_nearby, container, false);
        initview(inflate);
        // Registered after initview has set every view field, because the event handlers write to
        // those views.
        EventBus.getDefault().register(this);
        // An empty latitude means no location has been stored. The list is hidden and tv_kong
        // becomes the prompt that onClick handles; otherwise page 1 is requested right away.
        if (!TextUtils.isEmpty(TupianListUtil.latitude)) {
            ll_kong.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            // requestMessage takes the page as a string; the value "1" is what switches on cache
            // fallback there.
            requestMessage(page + "");
        } else {
            ll_kong.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            iv_kong.setImageResource(R.drawable.empty_three);
            tv_kong.setVisibility(View.VISIBLE);
            tv_kong.setText("开启定位查看附近动态");
        }
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView so no event reaches views that no longer
        // exist.
        EventBus.getDefault().unregister(this);
    }

    private void initview(View inflate) {
        lv_square = (RecyclerView) inflate.findViewById(R.id.lv_square);
        // A GridLayoutManager with span count 1 lays the rows out in a single column.
        lv_square.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        lv_square.setItemViewCacheSize(20);
        ll_kong = (LinearLayout) inflate.findViewById(R.id.ll_kong);
        iv_kong = (ImageView) inflate.findViewById(R.id.iv_kong);
        // tv_kong_tell1 and tv_kong_tell are set to the same TextView, so text written through
        // either field appears in that one view.
        tv_kong_tell1 = (TextView) inflate.findViewById(R.id.tv_kong_tell);
        tv_kong_tell = tv_kong_tell1;
        tv_kong = (TextView) inflate.findViewById(R.id.tv_kong);
        tv_kong.setOnClickListener(this);
        swipeRefreshLayout = (SmartRefreshLayout) inflate.findViewById(R.id.refreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadMoreListener(this);
        // iv_no is made visible by onRefresh and onLoadMore when a request starts, and every
        // request callback hides it again.
        iv_no = (ImageView) inflate.findViewById(R.id.iv_no);
        iv_no.setOnClickListener(this);
    }

    /**
     *  附近请求
     * @param page
     */
    private void requestMessage(String page) {
        // getUniqueId is called again for the signed map and for the params below; each call feeds
        // the same phone_unique field.
        Log.e("GetDeviceid", GetDeviceid.getUniqueId(getActivity()));
        // One timestamp goes both into the signed map and into the timestamp header, so the two
        // carry the same value.
        String time = BaseRequest.getTime();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("user_uuid", UserModel.getUserInfo().getUuid());
        stringMap.put("token", UserModel.getUserInfo().getToken());
        stringMap.put("page", page);
        stringMap.put("timestamp", time);
        stringMap.put("my_latitude", TupianListUtil.latitude);
        stringMap.put("my_longitude", TupianListUtil.longtitude);
        stringMap.put("phone_unique", GetDeviceid.getUniqueId(getActivity()));
        // The map repeats every param sent below plus the timestamp, and the string
        // BaseRequest.sort builds from it is what gets hashed. A param added to the request
        // without an entry here is left out of the signature.
        String sign = BaseRequest.sort(stringMap);
        // The signature is the MD5 of a fixed prefix followed by that string, upper-cased, and it
        // is sent in the signature header.
        String md5 = MD5Util.md5("YOUR_SIGN_KEY" + sign).toUpperCase();
        // The cache key is the endpoint URL, which getData reads back. Only page "1" uses
        // REQUEST_FAILED_READ_CACHE, so OkGo stores that page and can serve it when the network
        // fails. Every later page uses NO_CACHE, so the stored entry is always page 1.
        OkGo.<String>post(HttpConfig.square_list_nearby)
                .headers("signature", md5)
                .headers("timestamp", time)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("page", page)
                .params("my_latitude", TupianListUtil.latitude)
                .params("my_longitude", TupianListUtil.longtitude)
                .params("phone_unique", GetDeviceid.getUniqueId(getActivity()))
                .cacheKey(HttpConfig.square_list_nearby)
                .cacheMode("1".equals(page) ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        // Runs when OkGo falls back to the cached copy. getData reads that same
                        // entry through CacheManager instead of using this response.
                        super.onCacheSuccess(response);
                        iv_no.setVisibility(View.GONE);
                        getData();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("nearby--------", "请求成功-附近" + response.body());
                        Gson gson = new Gson();
                        // The body is parsed into the field, so the field keeps the last server
                        // reply.
                        squareRecommandResponse = gson.fromJson(response.body(), new TypeToken<SquareRecommandResponse>() {
                        }.getType());
                        // Only code 200 builds rows. Any other code shows a toast, ends both
                        // refresh and load-more animations, and leaves the rows unchanged.
                        if (squareRecommandResponse.getCode() == 200) {
                            initMessageData(squareRecommandResponse);
                        } else {
                            Toast.makeText(getContext(), "网络好像有点问题了，请重新检查一下吧", Toast.LENGTH_SHORT).show();
                            swipeRefreshLayout.finishRefresh();
                            swipeRefreshLayout.finishLoadMore();
                            // Undoes the increment made by onLoadMore. For example, a failed page
                            // 3 sets page back to 2, and page 1 is never lowered.
                            if (SquareNearbyFragment.this.page > 1) {
                                SquareNearbyFragment.this.page = SquareNearbyFragment.this.page - 1;
                            }
                        }
                        // Runs for both outcomes, so the indicator shown at request start always
                        // goes away.
                        iv_no.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("nearby--------", "精选请求失败");
                        iv_no.setVisibility(View.GONE);
                        // A network failure goes through getData. For page 1 it shows the cached
                        // list; for a later page it steps the page back.
                        getData();
                    }
                });
    }

    // 如果没有网络  读取缓存中的数据
    public void getData() {
        // Only page 1 is cached. A failed later page steps the page back instead.
        if (page > 1) {
            // Undoes the increment made by onLoadMore; for example, a failed page 2 returns page
            // to 1 and stops the load-more animation without touching the rows.
            page--;
            swipeRefreshLayout.finishLoadMore();
            return;
        }
        // Reads the entry stored under the same URL key that requestMessage set as cacheKey.
        CacheEntity<SquareRecommandResponse> cache = CacheManager.getInstance().get(HttpConfig.square_list_nearby, SquareRecommandResponse.class);
        Gson gson = new Gson();
        if (cache == null) {
            // With no cached copy, UIREquestUtil.setUI receives state 1 and the list is hidden.
            UIREquestUtil.setUI(1, ll_kong, iv_kong);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            // The cached data is turned into a string with String.valueOf and parsed again into a
            // SquareRecommandResponse.
            SquareRecommandResponse squareRecommandResponse = gson.fromJson(String.valueOf(cache.getData()), new TypeToken<SquareRecommandResponse>() {
            }.getType());

            // initMessageData runs before the null check below. If the data is null, reading it
            // throws inside initMessageData's try block, the error is printed, and since page is 1
            // the list stays empty; the check here then chooses state 2.
            initMessageData(squareRecommandResponse);
            if (squareRecommandResponse.getData() == null) {
                UIREquestUtil.setUI(2, ll_kong, iv_kong);
                swipeRefreshLayout.setVisibility(View.GONE);
            } else {
                UIREquestUtil.setUI(0, ll_kong, iv_kong);
            }
        }

    }

    /**
     * @param squareRecommandResponse 数据的处理后增加到list中
     */

    private void initMessageData(SquareRecommandResponse squareRecommandResponse) {
        // Both animations are ended because this method serves refresh and load-more alike, and it
        // does not track which one started the request.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        // Page 1 replaces the rows; any later page appends to them.
        if (page == 1) {
            list.clear();
        }
        // Any exception while reading the response, such as null data, is printed and skipped. The
        // list-size check after this block still decides what is shown.
        try {
            if (squareRecommandResponse.getData().getInvests() != null && squareRecommandResponse.getData().getInvests().size() > 0) {
                for (int i = 0; i < squareRecommandResponse.getData().getInvests().size(); i++) {
                    ll_kong.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    // The row type follows the image list. A null list gives type 0 and no images
                    // are copied. Exactly one image gives type 1. Any other list, even an empty
                    // one, gives type 2; for example, three images give type 2.
                    if (squareRecommandResponse.getData().getInvests().get(i).getImages() == null) {
                        SquareModel squareModel = new SquareModel();
                        squareModel.setType(0);
                        squareModel.setIm_image(squareRecommandResponse.getData().getInvests().get(i).getIm_image());
                        squareModel.setIm_nickname(squareRecommandResponse.getData().getInvests().get(i).getIm_nickname());
                        squareModel.setIs_follow(squareRecommandResponse.getData().getInvests().get(i).getIs_follow());
                        squareModel.setCreated_at(squareRecommandResponse.getData().getInvests().get(i).getCreated_at());
                        squareModel.setContents(squareRecommandResponse.getData().getInvests().get(i).getContents());
                        squareModel.setNote_id(squareRecommandResponse.getData().getInvests().get(i).getNote_id());
                        squareModel.setArea_nam(squareRecommandResponse.getData().getInvests().get(i).getArea_nam());
                        squareModel.setDistance(squareRecommandResponse.getData().getInvests().get(i).getDistance());
                        squareModel.setComment_num(squareRecommandResponse.getData().getInvests().get(i).getComment_num());
                        squareModel.setLike_num(squareRecommandResponse.getData().getInvests().get(i).getLike_num());
                        squareModel.setUser_uuid(squareRecommandResponse.getData().getInvests().get(i).getUser_uuid());
                        squareModel.setIs_like(squareRecommandResponse.getData().getInvests().get(i).getIs_like());
                        squareModel.setIsarea(squareRecommandResponse.getData().getInvests().get(i).getIsarea());
                        // pos is the index within this page's posts, not within list, so the first
                        // post of page 2 also gets pos 0.
                        squareModel.setPos(i);
                        list.add(squareModel);
                    } else {
                        if (squareRecommandResponse.getData().getInvests().get(i).getImages().size() == 1) {
                            SquareModel squareModel = new SquareModel();
                            squareModel.setType(1);
                            squareModel.setIm_image(squareRecommandResponse.getData().getInvests().get(i).getIm_image());
                            squareModel.setIm_nickname(squareRecommandResponse.getData().getInvests().get(i).getIm_nickname());
                            squareModel.setIs_follow(squareRecommandResponse.getData().getInvests().get(i).getIs_follow());
                            squareModel.setCreated_at(squareRecommandResponse.getData().getInvests().get(i).getCreated_at());
                            squareModel.setContents(squareRecommandResponse.getData().getInvests().get(i).getContents());
                            squareModel.setNote_id(squareRecommandResponse.getData().getInvests().get(i).getNote_id());
                            squareModel.setImages(squareRecommandResponse.getData().getInvests().get(i).getImages());
                            squareModel.setArea_nam(squareRecommandResponse.getData().getInvests().get(i).getArea_nam());
                            squareModel.setDistance(squareRecommandResponse.getData().getInvests().get(i).getDistance());
                            squareModel.setComment_num(squareRecommandResponse.getData().getInvests().get(i).getComment_num());
                            squareModel.setLike_num(squareRecommandResponse.getData().getInvests().get(i).getLike_num());
                            squareModel.setUser_uuid(squareRecommandResponse.getData().getInvests().get(i).getUser_uuid());
                            squareModel.setIs_like(squareRecommandResponse.getData().getInvests().get(i).getIs_like());
                            squareModel.setIsarea(squareRecommandResponse.getData().getInvests().get(i).getIsarea());
                            squareModel.setPos(i);
                            list.add(squareModel);
                        } else {
                            SquareModel squareModel = new SquareModel();
                            squareModel.setType(2);
                            squareModel.setIm_image(squareRecommandResponse.getData().getInvests().get(i).getIm_image());
                            squareModel.setIm_nickname(squareRecommandResponse.getData().getInvests().get(i).getIm_nickname());
                            squareModel.setIs_follow(squareRecommandResponse.getData().getInvests().get(i).getIs_follow());
                            squareModel.setCreated_at(squareRecommandResponse.getData().getInvests().get(i).getCreated_at());
                            squareModel.setContents(squareRecommandResponse.getData().getInvests().get(i).getContents());
                            squareModel.setNote_id(squareRecommandResponse.getData().getInvests().get(i).getNote_id());
                            squareModel.setImages(squareRecommandResponse.getData().getInvests().get(i).getImages());
                            squareModel.setArea_nam(squareRecommandResponse.getData().getInvests().get(i).getArea_nam());
                            squareModel.setDistance(squareRecommandResponse.getData().getInvests().get(i).getDistance());
                            squareModel.setComment_num(squareRecommandResponse.getData().getInvests().get(i).getComment_num());
                            squareModel.setLike_num(squareRecommandResponse.getData().getInvests().get(i).getLike_num());
                            squareModel.setUser_uuid(squareRecommandResponse.getData().getInvests().get(i).getUser_uuid());
                            squareModel.setIs_like(squareRecommandResponse.getData().getInvests().get(i).getIs_like());
                            squareModel.setIsarea(squareRecommandResponse.getData().getInvests().get(i).getIsarea());
                            squareModel.setPos(i);
                            list.add(squareModel);
                        }
                    }
                }
                // This check is only reached when the page has posts. A page with groups adds one
                // type 4 row that holds the whole group list after its posts, so each such page
                // adds its own group row.
                if (squareRecommandResponse.getData().getGroup() != null && squareRecommandResponse.getData().getGroup().size() > 0) {
                    SquareModel squareModel = new SquareModel();
                    squareModel.setType(4);
                    squareModel.setSquareGroupsBean(squareRecommandResponse.getData().getGroup());
                    list.add(squareModel);
                    int size = list.size();
                }
            } else {
                // An empty post list shows the empty view here, but the list-size check below can
                // override this.
                ll_kong.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                iv_kong.setImageResource(R.drawable.empty_three);
                tv_kong_tell.setText("附近没有数据...");
                tv_kong.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This check runs after the try block and has the final say. An empty page 2 with, for
        // example, 10 rows kept from page 1 shows the list again; an empty page 1 leaves list
        // empty and keeps the empty view.
        if (list.size() < 1) {
            ll_kong.setVisibility(View.VISIBLE);
            iv_kong.setImageResource(R.drawable.empty_three);
            swipeRefreshLayout.setVisibility(View.GONE);
            tv_kong_tell1.setText("附近没有数据.....");
        } else {
            ll_kong.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            // The adapter is created once, together with its join listener, and later pages only
            // notify it, because it holds the same list object.
            if (squareRecommandNearAdapter == null) {
                squareRecommandNearAdapter = new SquareRecommandNearAdapter(getActivity(), list);
                squareRecommandNearAdapter.setOnJoinClick(new SquareRecommandNearAdapter.JoinClick() {
                    @Override
                    public void joinClick(SquareTalkAndGroupBean squareGroupsBean) {
                        // An empty or null user uuid sends the user to
                        // ToOtherActivityUtil.ReCodeIntent instead of joining.
                        if (UserModel.getUserInfo().getUuid() != null && !TextUtils.isEmpty(UserModel.getUserInfo().getUuid())) {

                            String group_name = squareGroupsBean.getGroup_name();
                            int group_id = squareGroupsBean.getGropu_id();
                            // Groups with is_inviters equal to 1 need a non-empty invitation code.
                            // Without one, a dialog is shown instead of a join request; all other
                            // groups are joined directly.
                            if (squareGroupsBean.getIs_inviters() == 1) {
                                if (!UserModel.getUserInfo().getInvitation_code().equals("")) {
                                    JoinGroup(group_id, group_name);
                                } else {
                                    View inflate = LayoutInflater.from(getContext()).inflate(R.layout.vip_dialog, null, false);
                                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).setView(inflate).create();
                                    alertDialog.getWindow();
                                    alertDialog.show();
                                    Button vip_dialogSure = (Button) inflate.findViewById(R.id.vip_dialog_sure);
                                    vip_dialogSure.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The confirm button opens a view intent for a fixed
                                            // app URI and then closes the dialog.
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("appscheme://app.example/activity/column/threeninenine"));
                                            getContext().startActivity(intent);
                                            alertDialog.dismiss();
                                        }
                                    });
                                    Button vip_dialog_cancel = (Button) inflate.findViewById(R.id.vip_dialog_cancel);
                                    vip_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertDialog.dismiss();
                                        }
                                    });
                                }
                            } else {
                                JoinGroup(group_id, group_name);
                            }

                        } else {
                            ToOtherActivityUtil.ReCodeIntent(getActivity());
                        }
                    }
                });
                lv_square.setAdapter(squareRecommandNearAdapter);
            } else {
                // The adapter already holds list, so a change notice is enough to show the added
                // or cleared rows.
                squareRecommandNearAdapter.notifyDataSetChanged();
            }


        }
    }

    /**
     * Signs and posts a join request. The signed map holds the timestamp, the user uuid and the
     * group id under the key gropu_id, which match the params sent below.
     */
    private void JoinGroup(int group_id, String group_name) {
        String time = BaseRequest.getTime();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("timestamp", time);
        stringMap.put("user_uuid", UserModel.getUserInfo().getUuid());
        stringMap.put("gropu_id", group_id + "");

        String sign = BaseRequest.sort(stringMap);
        // Same signing scheme as requestMessage: a fixed prefix plus the sorted string, hashed
        // with MD5 and upper-cased.
        String md5 = MD5Util.md5("YOUR_SIGN_KEY" + sign).toUpperCase();
        OkGo.<String>post(HttpConfig.JOINGROUP)
                .headers("signature", md5)
                .headers("timestamp", time)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("gropu_id", group_id + "")
                .execute(new StringCallback() {
                    @Override
                    public void onCacheSuccess(Response<String> response) {

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        JoinGroupResponse squareRecommandResponse = gson.fromJson(response.body(), new TypeToken<JoinGroupResponse>() {
                        }.getType());
                        JoinGroupAfter data = squareRecommandResponse.getData();
                        // The code is compared as a string, so "200" matches the numeric value 200
                        // from the response.
                        if ("200".equals(squareRecommandResponse.getCode() + "")) {
                            Toast.makeText(getActivity(), "加群成功，快去跟小伙伴们打个招呼吧。", Toast.LENGTH_SHORT).show();
                            // The welcome text is built from the user's nickname and the group
                            // name, and it is addressed to the group id returned in the response
                            // data rather than to the group_id argument.
                            EMMessage message = EMMessage.createTxtSendMessage("大家好，我是" + UserModel.getUserInfo().getNickname() + ",非常高兴能加入“" + group_name + "”这个大家庭。", data.getGroup_id());
                            // 如果是群聊，设置chattype，默认是单聊
                            message.setChatType(EMMessage.ChatType.GroupChat);
                            Intent intent = new Intent(getActivity(), GroupChatActivity.class);
                            intent.putExtra("chatType", EMMessage.ChatType.GroupChat);
                            intent.putExtra("group_id", group_id + "");
                            intent.putExtra("GroupNickName", group_name);
                            // The chat screen is started first, and the welcome message is sent
                            // after it with the chat type set to group.
                            startActivity(intent);
                            EMClient.getInstance().chatManager().sendMessage(message);
                        } else {
                            // Any other code still opens the group chat with the same extras, but
                            // shows no toast and sends no welcome message.
                            Intent intent = new Intent(getActivity(), GroupChatActivity.class);
                            intent.putExtra("chatType", EMMessage.ChatType.GroupChat);
                            intent.putExtra("group_id", group_id + "");
                            intent.putExtra("GroupNickName", group_name);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    // 关注状态变化或刷新
    @Subscribe
    public void onEventMainThread(AddCancelFollowEvent addCancelFollowEvent) {
        // Events are acted on only when a latitude is stored; otherwise the location prompt is
        // shown again.
        if (!TextUtils.isEmpty(TupianListUtil.latitude)) {
            // One message covers both following and unfollowing. If TupianListUtil.url equals the
            // cancel-follow endpoint, every row whose user uuid matches TupianListUtil.uuid gets
            // is_follow "0"; any other url gives "1". Rows without a user uuid are skipped.
            if (addCancelFollowEvent.getMsg().equals("follow_cancel")) {
                if (TupianListUtil.url.equals(HttpConfig.square_cancel_follow)) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getUser_uuid() != null && list.get(i).getUser_uuid().equals(TupianListUtil.uuid)) {
                            list.get(i).setIs_follow("0");
                        }
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getUser_uuid() != null && list.get(i).getUser_uuid().equals(TupianListUtil.uuid)) {
                            list.get(i).setIs_follow("1");
                        }
                    }
                }
                if (squareRecommandNearAdapter != null) {
                    squareRecommandNearAdapter.notifyDataSetChanged();
                }
            } else if (addCancelFollowEvent.getMsg().equals("refresh")) {
                // A refresh event restarts at page 1, so initMessageData replaces the rows and the
                // cache fallback applies.
                page = 1;
                requestMessage(page + "");
            }
        } else {
            // Same prompt as in onCreateView, but the secondary text is also hidden.
            ll_kong.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            iv_kong.setImageResource(R.drawable.empty_three);
            tv_kong_tell.setVisibility(View.GONE);
            tv_kong.setVisibility(View.VISIBLE);
            tv_kong.setText("开启定位查看附近动态");
        }

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request; a failed page lowers it again in onSuccess or
        // getData.
        page = page + 1;
        iv_no.setVisibility(View.VISIBLE);
        requestMessage(page + "");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Turns load-more back on for the refresh layout before page 1 is requested again.
        swipeRefreshLayout.setEnableLoadMore(true);
        iv_no.setVisibility(View.VISIBLE);
        requestMessage(page + "");
    }

    // 定位成功后请求
    @Subscribe
    public void onEventMainThread(GetLocationEvent getLocationEvent) {
        // A completed location lookup restarts the list at page 1 with the latitude and longitude
        // now stored.
        page = 1;
        requestMessage(page + "");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only tv_kong is handled here; a click on any other view does nothing.
        if (id == R.id.tv_kong) {
            // Coarse location permission is required before GetLocationActivity opens. If it is
            // already granted, the activity starts directly; otherwise it starts from the grant
            // callback.
            if (PermissionsUtil.hasPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                startActivity(new Intent(getActivity(), GetLocationActivity.class));
            } else {
                //权限请求
                PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        //权限请求成功
                        try {
                            // Any exception from building or starting the intent is caught and
                            // ignored, so a failed start shows nothing.
                            Intent intent = new Intent(getActivity(), GetLocationActivity.class);
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    }

                    // Denial does nothing, so the prompt stays on screen and can be tapped again.
                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        //权限请求失败
                    }
                }, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
            }


        }
    }
}
