/*
 * Loads the signed-in user's notice list from the server and shows it in a ListView. The user can
 * tick or untick entries and then send a notification to the ticked ones. requestNotice runs from
 * onCreate, and on a 200 code initData binds the parsed list to PeopleNoticeListAdapter. The
 * activity and the adapter then read the same entry objects, so status changes made here appear
 * after notifyDataSetChanged. Each entry's status string drives the flow: a tap toggles "0" and
 * "2", the right title button sends every "0" entry, and a successful send turns those entries
 * into "1".
 */
package com.melmevio.go.easeui.prople;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.data.easeui.PeopleNoticeListData;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.response.easeui.PeopleNoticeListResponse;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.view.CustomToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeopleNoticeListActivity extends BaseActivity implements TitlebarListener, AdapterView.OnItemClickListener {
    private TitlebarUI titlebar;
    private ListView phone_notice;
    /**
     * Stays null until the list request succeeds, which is why youbian checks for null before
     * looping.
     */
    List<PeopleNoticeListData> notices;
    private PeopleNoticeListAdapter peopleNoticeListAdapter;
    private PeopleNoticeListResponse peopleNoticeListResponse;
    /**
     * Holds the comma-joined names for one send request; it is reused and emptied between sends
     * rather than recreated.
     */
    private StringBuilder stringBuilder;


    /****************初始化数据*********************/
    private void initData() {
        // Takes the list from the parsed response; on the first call the adapter is built around
        // this same list object.
        notices = peopleNoticeListResponse.getData();
        // The first call creates the adapter and attaches it to the ListView; later calls only
        // notify the adapter already set.
        if (peopleNoticeListAdapter == null) {
            peopleNoticeListAdapter = new PeopleNoticeListAdapter(this, notices);
            phone_notice.setAdapter(peopleNoticeListAdapter);
        } else {
            peopleNoticeListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs only after a send returned 200, when every entry still in status "0" was part of that
     * request. Each one moves to "1", which the adapter shows with no icon and which a tap no
     * longer toggles.
     */
    private void initDataSend() {
        for (int i = 0; i < notices.size(); i++) {
            if (notices.get(i).getStatus().equals("0")) {
                notices.get(i).setStatus("1");
            }
        }
        peopleNoticeListAdapter.notifyDataSetChanged();
        stringBuilder.delete(0, stringBuilder.length());
        CustomToast.showToast(PeopleNoticeListActivity.this, "通知好友成功");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_notice);
        // initTitleBar must run before requestNotice, because the success callback binds to
        // phone_notice, which is found there.
        initTitleBar();
        requestNotice();
    }

    /********************初始化头布局**********************/
    private void initTitleBar() {
        titlebar = (TitlebarUI) findViewById(R.id.titlebarUI);
        titlebar.setTitle("通知列表");
        titlebar.setLeftImage(R.drawable.product_back);
        titlebar.setRightText("发送通知");
        titlebar.setListener(this);

        phone_notice = (ListView) findViewById(R.id.phone_notice);
        phone_notice.setOnItemClickListener(this);
        stringBuilder = new StringBuilder("");

    }

    /********************请求好友列表**********************/
    private void requestNotice() {
        // One timestamp value goes both into the signed map and into the header, so the signature
        // and the header describe the same request.
        String timestamp = BaseRequest.getTime();
        Map map = new HashMap();
        map.put("timestamp", timestamp);
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());

        // BaseRequest.sort turns the map into a string; the fixed prefix is added, and the MD5
        // result is upper-cased to form the signature header.
        String sortSign = BaseRequest.sort(map);
        String md5Sign = MD5Util.md5("YOUR_SIGN_KEY" + sortSign).toUpperCase();

        // The request runs asynchronously, and the callbacks below run later. The body params
        // repeat the user_uuid and token that were signed, while the timestamp travels only as a
        // header.
        OkGo.<String>post(HttpConfig.chat_people_notice)
                .headers("signature", md5Sign)
                .headers("timestamp", timestamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("sujdddd----", "请求失败" + response.body());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujdddd----", "请求成功" + response.body());
                        Gson gson = new Gson();
                        peopleNoticeListResponse = gson.fromJson(response.body(), new TypeToken<PeopleNoticeListResponse>() {
                        }.getType());
                        // Appending "" turns the code into text whatever type getCode returns, so
                        // a numeric 200 matches "200". Any other code is handed to
                        // ToOtherActivityUtil.ReCode together with the server's tips.
                        if ("200".equals(peopleNoticeListResponse.getCode() + "")) {
                            initData();
                        } else {
                            ToOtherActivityUtil.ReCode(PeopleNoticeListActivity.this, peopleNoticeListResponse.getCode(), peopleNoticeListResponse.getTips(), null);
                        }
                    }
                });
    }


    /**
     * Signs and posts like requestNotice, with im_user_name added both to the signed map and to
     * the form params.
     */
    private void requestNoticeSend(String im_user_name) {
        String timestamp = BaseRequest.getTime();
        Map map = new HashMap();
        map.put("timestamp", timestamp);
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("im_user_name", im_user_name);

        String sortSign = BaseRequest.sort(map);
        String md5Sign = MD5Util.md5("YOUR_SIGN_KEY" + sortSign).toUpperCase();

        OkGo.<String>post(HttpConfig.chat_people_notice_send)
                .headers("signature", md5Sign)
                .headers("timestamp", timestamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("im_user_name", im_user_name)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("sujdddd----", "请求失败" + response.body());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujdddd----", "请求成功" + response.body());
                        Gson gson = new Gson();
                        BaseResponse baseResponse = gson.fromJson(response.body(), new TypeToken<BaseResponse>() {
                        }.getType());
                        if ("200".equals(baseResponse.getCode() + "")) {
                            initDataSend();
                        } else {
                            ToOtherActivityUtil.ReCode(PeopleNoticeListActivity.this, baseResponse.getCode(), baseResponse.getTips(), null);
                        }
                    }
                });
    }


    @Override
    public void zuobian(View view) {
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void youbian(View view) {
        // Clears any names left over from an earlier send that did not succeed.
        stringBuilder.setLength(0);
        // The null check ends the loop at once before the list has loaded, so that case falls
        // through to the empty-selection toast.
        for (int i = 0; notices != null && i < notices.size(); i++) {
            if (notices.get(i).getStatus().equals("0")) {
                // Each "0" entry adds its name plus a comma, so ticked names a and c give "a,c,",
                // trailing comma included.
                stringBuilder.append(notices.get(i).getIm_user_name() + ",");
            }
        }
        if (TextUtils.isEmpty(stringBuilder.toString())) {
            CustomToast.showToast(PeopleNoticeListActivity.this, "没有可以通知的好友");
            return;
        }
        requestNoticeSend(stringBuilder.toString());
    }

    @Override
    public void you1bian(View view) {

    }

    @Override
    public void zhongjian(View view) {

    }

    @Override
    public void zuobian1(View view) {

    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes notices directly. Only "0" and "2" swap, and an entry in "1" or any
        // other status is left as it is.
        if (notices.get(i).getStatus().equals("0")) {
            notices.get(i).setStatus("2");
        } else if (notices.get(i).getStatus().equals("2")) {
            notices.get(i).setStatus("0");
        }
        peopleNoticeListAdapter.notifyDataSetChanged();
    }
}
