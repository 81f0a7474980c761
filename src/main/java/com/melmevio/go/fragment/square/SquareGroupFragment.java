/*
 * Shows a searchable, paged list of nearby groups below a grid of group categories, and lets the
 * user join a group and open its chat. onCreateView wires the views, starts periodic AMap location
 * updates and sends two signed POSTs: one for the categories shown in mFenleiRec, and one for page
 * 1 of the group list shown in mGroupRec. Search, category taps, pull-to-refresh and load-more
 * each reset or advance currentPage and then call initData2. Its results pile up in beanList,
 * which the group adapter and its click handler share. Location callbacks only update the
 * coordinate strings that the next list request reads, and onDestroyView stops and releases the
 * location client.
 */
package com.melmevio.go.fragment.square;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.melmevio.go.R;
import com.melmevio.go.activity.group.fujinbean.GengDuoBean;
import com.melmevio.go.activity.group.fujinbean.GengDuoFenLieBean;
import com.melmevio.go.activity.group.groupadapter.GengDuoAdapter;
import com.melmevio.go.activity.group.groupadapter.GengDuoFenLieAdapter;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.bean.group.JoinGroupAfter;
import com.melmevio.go.bean.group.JoinGroupResponse;
import com.melmevio.go.easeui.chat.GroupChatActivity;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.util.MD5Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/***
 *
 * 群组页面
 */

public class SquareGroupFragment extends Fragment implements AMapLocationListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * jingdu holds the last fixed longitude and weidu the latitude, both as text. Both stay null
     * until onLocationChanged gets a successful fix, and initData2 uses fixed coordinates while
     * they are null.
     */
    public String jingdu;
    public String weidu;
    public double latitude;
    public double longitude;
    private String address;
    private EditText mSchreEdit;
    private LinearLayout mSchreRel;
    private RecyclerView mFenleiRec;
    private RecyclerView mGroupRec;
    private GengDuoAdapter gengDuoAdapter;
    private GengDuoFenLieAdapter gengDuoFenLieAdapter;
    private ImageView mFujinBack;
    private ImageView sousuo_img;
    private ImageView quxiao_img;
    /**
     * Every initData2 response, success or error, finishes both refresh and load-more on this
     * layout, so its spinner does not stay on.
     */
    private SmartRefreshLayout swipeRefreshLayout;
    //声明AMapLocationClient类对象
    public AMapLocationClient mlocationClient;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    //页数
    int currentPage = 1;
    //当前条件
    private String lastFind = "";
    /**
     * lastFind and lastType keep the condition and type of the latest initData2 call, so
     * onLoadMore can ask for the next page of the same query.
     */
    private String lastType = "";
    /**
     * Each initData2 call increments this. A response whose captured number no longer matches
     * belongs to a replaced query and is dropped.
     */
    private int requestSeq;
    //集合
    private List<GengDuoFenLieBean.DataBean> beanList = new ArrayList<>();

    /**
     * 加群
     * @param groupid
     * @param name
     */
    private void JoinGroup(final int groupid, final String name) {
        // The timestamp and both form fields go into a map, and BaseRequest.sort turns that map
        // into one string. The fixed key prefix is added in front, and the upper-cased MD5 of the
        // result is sent as the signature header along with the same timestamp. The map entries
        // must match the form params exactly, including the gropu_id spelling, or the signature no
        // longer covers what is sent.
        String time = BaseRequest.getTime();
        HashMap<String, String> parms = new HashMap<>();
        parms.put("timestamp", time);
        parms.put("user_uuid", UserModel.getUserInfo().getUuid());
        parms.put("gropu_id", groupid + "");
        String sortParams = BaseRequest.sort(parms);
        String SIGN_KE = "YOUR_SIGN_KEY" + sortParams;
        String sign = MD5Util.md5(SIGN_KE).toUpperCase();

        PostRequest<String> post = OkGo.<String>post(HttpConfig.JOINGROUP)
                .headers("signature", sign)
                .headers("timestamp", time)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("gropu_id", groupid + "");
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                // What happens depends on the code. On 200 the user gets a toast, a group-chat
                // text message is built for the group_id returned in the response data, the chat
                // screen opens, and then the message is sent. On any other code the chat screen
                // still opens with the same extras, but no greeting is sent.
                JoinGroupResponse joinGroupResponse = gson.fromJson(response.body(), new TypeToken<JoinGroupResponse>() {
                }.getType());
                JoinGroupAfter repsonseBean = joinGroupResponse.getData();
                if (joinGroupResponse.getCode() == 200) {
                    Toast.makeText(getContext(), "加群成功，快去跟小伙伴们打个招呼吧。", Toast.LENGTH_SHORT).show();
                    EMMessage message = EMMessage.createTxtSendMessage("大家好，我是" + UserModel.getUserInfo().getNickname() + ",非常高兴能加入“" + name + "”这个大家庭。", repsonseBean.getGroup_id());
                    //如果是群聊，设置chattype，默认是单聊
                    message.setChatType(EMMessage.ChatType.GroupChat);
                    Intent intent = new Intent(getContext(), GroupChatActivity.class);
                    intent.putExtra("chatType", EMMessage.ChatType.GroupChat);
                    // The intent carries the group id passed into this method, not the one from
                    // the response, with the display name under GroupNickName.
                    intent.putExtra("group_id", groupid + "");
                    intent.putExtra("GroupNickName", name);
                    startActivity(intent);
                    //发送消息
                    EMClient.getInstance().chatManager().sendMessage(message);
                } else {
                    Intent intent = new Intent(getContext(), GroupChatActivity.class);
                    intent.putExtra("chatType", EMMessage.ChatType.GroupChat);
                    intent.putExtra("group_id", groupid + "");
                    intent.putExtra("GroupNickName", name);
                    startActivity(intent);
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            // Cached responses are ignored, so a join acts only on a network reply.
            @Override
            public void onCacheSuccess(Response<String> response) {

            }
        });
    }


    /**
     * 获取分类数据
     */
    private void initData() {
        // Fetches the category list, with only the timestamp signed and sent. A response with code
        // 200 goes to initFujin, which builds the category grid; any other code or an error leaves
        // the grid as it was.
        String time = BaseRequest.getTime();
        HashMap<String, String> parms = new HashMap<>();
        parms.put("timestamp", time);
        String sortParams = BaseRequest.sort(parms);
        String SIGN_KE = "YOUR_SIGN_KEY" + sortParams;
        String sign = MD5Util.md5(SIGN_KE).toUpperCase();
        PostRequest<String> stringPostRequest = OkGo.<String>post(HttpConfig.fujin_upup)
                .headers("signature", sign)
                .headers("timestamp", time);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("sujdcslxq--------", "请求商品详情成功csl" + response.body());
                Gson gson = new Gson();
                GengDuoBean gengDuoBean = gson.fromJson(response.body(), GengDuoBean.class);
                int code = gengDuoBean.getCode();
                if (code == 200) {
                    List<GengDuoBean.DataBeanX> data = gengDuoBean.getData();
                    initFujin(data);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 请求数据
     */
    private void initData2(String find, String id) {
        // Stores the query for onLoadMore and takes a sequence number before anything is sent. The
        // caller picks the page: for a new query, currentPage must already be 1 and beanList
        // cleared; for load-more, currentPage must already be advanced.
        lastFind = find;
        lastType = id;
        final int seq = ++requestSeq;
        String time = BaseRequest.getTime();
        HashMap<String, String> parms = new HashMap<>();
        parms.put("timestamp", time);
        // The coordinates fall back to fixed strings until a location is known, and the same values
        // must appear in both the signed map and the form parameters.
        String lng = jingdu != null ? jingdu : "116.65762";
        String lat = weidu != null ? weidu : "39.917554";
        parms.put("longitude", lng);
        parms.put("latitude", lat);
        // page, condition and type go into the signed map exactly as they go into the form. For
        // example, page is "2", the condition is the search text, and the type is a category id or
        // an empty string.
        parms.put("page", "" + currentPage);
        parms.put("condition", find);
        parms.put("type", id);
        String sortParams = BaseRequest.sort(parms);
        String SIGN_KE = "YOUR_SIGN_KEY" + sortParams;
        String sign = MD5Util.md5(SIGN_KE).toUpperCase();
        PostRequest<String> stringPostRequest = OkGo.<String>post(HttpConfig.nearbyGroup)
                .headers("signature", sign)
                .headers("timestamp", time)
                .params("longitude", lng)
                .params("latitude", lat)
                .params("page", "" + currentPage)
                .params("condition", find)
                .params("type", id);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The spinners finish before the staleness check, so a replaced response still
                // stops them. Example: a search takes number 1, then a category tap takes number 2
                // before reply 1 arrives. Reply 1 then finishes the spinners and returns, and only
                // reply 2 is added to the list.
                swipeRefreshLayout.finishRefresh();
                swipeRefreshLayout.finishLoadMore();
                if (seq != requestSeq) {
                    return;
                }
                Log.e("sujdcslxq--------", "请求附近群列表成功" + response.body());
                Gson gson = new Gson();
                GengDuoFenLieBean gengDuoFenLieBean = gson.fromJson(response.body(), GengDuoFenLieBean.class);
                int code = gengDuoFenLieBean.getCode();
                if (code == 200) {
                    // A 200 with null data adds nothing, while an empty list still reaches
                    // initFenlei and refreshes or builds the adapter.
                    if (gengDuoFenLieBean.getData() != null) {
                        initFenlei(gengDuoFenLieBean.getData());
                    }
                }
            }


            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Errors are not checked against requestSeq and leave beanList unchanged.
                swipeRefreshLayout.finishRefresh();
                swipeRefreshLayout.finishLoadMore();
                Log.e("sujdcslxq--------", "请求附近群列表失败" + response.body());
            }

        });
    }

    /**
     * 分类的列表
     *
     * @param list
     */
    private void initFenlei(final List<GengDuoFenLieBean.DataBean> list) {
        // New results are appended to beanList. The adapter, built once per view over the whole
        // accumulated list, is then refreshed.
        for (int i = 0; i < list.size(); i++) {
            beanList.add(list.get(i));
        }
        // The adapter is reused only while it is still the one attached to mGroupRec. After the
        // view is re-created, mGroupRec is a new RecyclerView without this adapter, so a new
        // adapter and click listener are built over the same beanList.
        if (gengDuoFenLieAdapter != null && mGroupRec.getAdapter() == gengDuoFenLieAdapter) {
            gengDuoFenLieAdapter.notifyDataSetChanged();
            return;
        }
        //初始化recview
        gengDuoFenLieAdapter = new GengDuoFenLieAdapter(beanList, getContext());
        mGroupRec.setLayoutManager(new LinearLayoutManager(getContext()));
        mGroupRec.setAdapter(gengDuoFenLieAdapter);
        gengDuoFenLieAdapter.setOnClick(new GengDuoFenLieAdapter.OnClick() {
            @Override
            public void setOnClick(View view, int position) {
                // Positions index beanList, the list the adapter shows. A group with is_inviters
                // equal to 1 can be joined only when the user's invitation code is non-empty;
                // otherwise a dialog lets the user open an app link or cancel. Groups with any
                // other value are joined directly.
                if (beanList.get(position).getIs_inviters() == 1) {
                    if (!(UserModel.getUserInfo().getInvitation_code().equals(""))) {
                        String name = beanList.get(position).getGroup_name();
                        int groupId = beanList.get(position).getGroup_id();
                        JoinGroup(groupId, name);
                    } else {
                        View vipdialog = LayoutInflater.from(getContext()).inflate(R.layout.vip_dialog, null, false);
                        AlertDialog.Builder vip_dialog = new AlertDialog.Builder(getContext()).setView(vipdialog);
                        final AlertDialog dialog = vip_dialog.create();
                        dialog.getWindow();
                        dialog.show();
                        Button vip_dialog_sure = vipdialog.findViewById(R.id.vip_dialog_sure);
                        vip_dialog_sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirm opens the link through an ACTION_VIEW intent and then
                                // closes the dialog; cancel only closes it.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("appscheme://app.example/activity/column/threeninenine"));
                                getContext().startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        Button vip_dialog_cancel = vipdialog.findViewById(R.id.vip_dialog_cancel);
                        vip_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                } else {
                    String name = beanList.get(position).getGroup_name();
                    int groupId = beanList.get(position).getGroup_id();
                    JoinGroup(groupId, name);
                }
            }
        });
    }

    /**
     * 附近的
     *
     * @param list
     */
    private void initFujin(final List<GengDuoBean.DataBeanX> list) {

        //初始化recview
        gengDuoAdapter = new GengDuoAdapter(getContext(), list);
        // Categories appear five per row.
        mFenleiRec.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mFenleiRec.setAdapter(gengDuoAdapter);
        gengDuoAdapter.setOnClick(new GengDuoAdapter.OnClick() {
            @Override
            public void setOnClick(View view, int position) {
                // Tapping a category starts a new query: page 1, an empty beanList, the current
                // search text as the condition and the category's id as the type.
                int id = list.get(position).getId();
                currentPage = 1;
                beanList.clear();
                initData2(mSchreEdit.getText().toString(), id + "");
            }
        });
    }

    private void initView(View view) {
        mFujinBack = view.findViewById(R.id.fujin_back);
        mSchreEdit = view.findViewById(R.id.schre_edit);
        mSchreRel = view.findViewById(R.id.schre_rel);
        mFenleiRec = view.findViewById(R.id.fenlei_rec);
        mGroupRec = view.findViewById(R.id.group_rec);
        sousuo_img = view.findViewById(R.id.sousuo_img);
        quxiao_img = view.findViewById(R.id.quxiao_img);
        swipeRefreshLayout = view.findViewById(R.id.refreshLayout);
        // The fragment is both listeners, so pulling down calls onRefresh and pulling up calls
        // onLoadMore.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadMoreListener(this);

        mSchreEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only editor action id 6 starts a search, using the typed text and no category.
                // Returning true consumes that action; any other action returns false.
                if (actionId == 6) {
                    String s = v.getText().toString();
                    currentPage = 1;
                    beanList.clear();
                    initData2(s, "");
                    return true;
                }
                return false;
            }
        });
        mSchreEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("FujinGengduoActivity", s.toString());
                // The clear icon shows exactly when the box has text. Tapping it empties the box,
                // which hides the icon again through this watcher but does not run the search
                // again.
                if (s.toString().equals("")) {
                    quxiao_img.setVisibility(View.GONE);
                } else {
                    quxiao_img.setVisibility(View.VISIBLE);
                }
            }
        });
        quxiao_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSchreEdit.setText("");
            }
        });
    }

    /**
     * 获取经纬度
     */
    public void jingwei() {
        // A new client is made each time the view is created and released in onDestroyView. With
        // the 5000 ms interval, new fixes keep coming while it runs, and each one overwrites the
        // stored coordinates.
        mlocationClient = new AMapLocationClient(getContext());
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(5000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        mLocationOption.setNeedAddress(true);
        //异步获取定位结果
        mlocationClient.startLocation();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_square_group, container, false);
        initView(view);
        // Location arrives asynchronously, so unless an earlier fix is already stored, the first
        // list request below is sent with the fallback coordinates.
        jingwei();
        initData();
        initData2("", "");
        return view;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only a non-null result with error code 0 updates the coordinates. Failures are logged
        // and keep the previous values, so requests go on using the last good fix or the fallback.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                aMapLocation.getLocationType();//获取当前定位结果来源
                latitude = aMapLocation.getLatitude();//获取纬度
                longitude = aMapLocation.getLongitude();//获取经度
                // These strings come from String.valueOf of the doubles, and they are what
                // initData2 signs and sends.
                jingdu = String.valueOf(longitude);
                weidu = String.valueOf(latitude);
                aMapLocation.getAccuracy();//获取精度信息
                address = aMapLocation.getAddress();//地址
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                Log.d("GroupCompleteActivity", longitude + "------------" + latitude + "---------" + address);
                df.format(date);//定位时间

            } else {
                //定位失败时，记录错误码和错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh starts again from page 1 with an empty condition and type. It drops any search
        // text or category in effect, and lastFind and lastType are overwritten with empty
        // strings.
        currentPage = 1;
        beanList.clear();
        initData2("", "");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more asks for the next page, with the current condition and type, and appends it to
        // beanList through initFenlei.
        currentPage++;
        initData2(lastFind, lastType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before jingwei ran. Stopping and then destroying
        // the client ends updates for this view and releases it.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }
}
