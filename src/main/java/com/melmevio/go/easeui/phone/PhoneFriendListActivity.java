/*
 * Reads the phone rows from the device contacts, posts them as one JSON list to the server and
 * shows the returned people in a list. With the intent extra type set to search, it also shows a
 * box that looks up a single number and shows one result card. onCreate binds the views, then
 * queryContactPhoneNumber checks or requests the contacts permission before getPeoples fills info.
 * initPhoneMessage serializes info into phoneDataJson and requestPhoneMessage posts it, and a 200
 * reply fills data and the adapter. The search reply is kept in searchResponse, which the card's
 * action button reads later to choose between opening a profile and an SMS invite.
 */
package com.melmevio.go.easeui.phone;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.activity.square.SquarePersonalActivity;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.data.easeui.PhonePeopleListData;
import com.melmevio.go.data.shop.PhoneData;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.response.easeui.PhonePeopleListResponse;
import com.melmevio.go.response.square.PhonePeopleSearchResponse;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.view.CircleImageView;
import com.melmevio.go.view.CustomToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own title bar listener, where only the left button acts. It is also the click
 * listener for the search and result-card buttons and the text watcher for the search box.
 */
public class PhoneFriendListActivity extends BaseActivity implements TitlebarListener, View.OnClickListener, TextWatcher {

    private ListView phone_friend_list;
    private PhoneData phoneData;
    private String phoneDataJson;
    /**
     * Reused for each contact row; after loading it holds only the last row added.
     */
    private PhoneData.MessageBean messageBean;
    private GsonBuilder builder;
    private Gson gson;
    /**
     * One entry per phone row returned by the contacts query, so a contact with two numbers gives
     * two entries. getPeoples appends to it and initPhoneMessage serializes the whole list.
     */
    private List<PhoneData.MessageBean> info = new ArrayList<>();
    private PhonePeopleListResponse phonePeopleListResponse;
    private PhonePeopleSearchResponse searchResponse;
    /**
     * The adapter is given this same list object, so the rows appended by initData are the rows it
     * shows.
     */
    private List<PhonePeopleListData> data = new ArrayList<>();
    private TitlebarUI titlebar;
    /**
     * Intent extra read in onCreate; only the value search makes the search bar visible.
     */
    private String type;
    private ProgressBar avi;
    private LinearLayout ll_search;
    private EditText et_search;
    private TextView tv_search;
    private RelativeLayout rl_result;
    private CircleImageView iv_result;
    private TextView tv_result;
    private TextView tv_type;
    /**
     * Number last submitted with the search button. It is the fallback name on the result card and
     * the SMS recipient for an invite.
     */
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_people_list);

        // type must be present in the intent, because initTitleBar calls equals on it.
        type = getIntent().getStringExtra("type");
        initTitleBar();
        // Must run after initTitleBar, because getPeoples uses avi and the request path uses gson,
        // and both are set there.
        queryContactPhoneNumber();
    }

    private void initTitleBar() {
        titlebar = (TitlebarUI) findViewById(R.id.titlebarUI);
        titlebar.setTitle("联系人");
        titlebar.setLeftImage(R.drawable.product_back);
        titlebar.setListener(this);
        avi = (ProgressBar) findViewById(R.id.avi);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.addTextChangedListener(this);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        rl_result = (RelativeLayout) findViewById(R.id.rl_result);
        iv_result = (CircleImageView) findViewById(R.id.iv_result);
        tv_result = (TextView) findViewById(R.id.tv_result);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_type.setOnClickListener(this);
        phone_friend_list = (ListView) findViewById(R.id.phone_friend_list);

        // For any other type, the search bar keeps the visibility set in the layout.
        if (type.equals("search")) {
            ll_search.setVisibility(View.VISIBLE);
        }

        // This instance serializes the contact list in initPhoneMessage; the response callbacks
        // build their own Gson.
        builder = new GsonBuilder();
        gson = builder.create();

    }

    /**
     * If the permission is already held, the contacts load at once. Otherwise loading waits for
     * the grant callback, and a denial only shows a toast, so the list stays empty and no request
     * is sent.
     */
    private void queryContactPhoneNumber() {
        if (PermissionsUtil.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
            getPeoples();
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    getPeoples();
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    Toast.makeText(getApplicationContext(), "用户没有授予读取联系人权限", Toast.LENGTH_LONG).show();
                }
            }, Manifest.permission.READ_CONTACTS);
        }

    }

    /**
     * Any exception here is logged and reported with a load-failure toast, including a null
     * cursor from the query.
     */
    private void getPeoples() {
        Cursor cursor = null;
        try {
            // Shows the spinner. It is hidden again by either request callback or by the catch
            // block below.
            startRefresh();
            //获得通讯录中的所有联系人
            String[] reads = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, reads, null, null, null);
            // Walks the rows by index with moveToPosition. The column indexes are looked up again
            // on each row and give the same values every time.
            for (int i = 0; i < cursor.getCount(); i++) {
                //选中当前的联系人
                cursor.moveToPosition(i);
                int name = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                int numberindex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                String nameValue = cursor.getString(name);
                String numberValue = cursor.getString(numberindex);
                Log.e("sujd---", nameValue + " " + numberValue);
                // A new bean for each row, so every entry in info is a separate object.
                messageBean = new PhoneData.MessageBean();
                messageBean.setName(nameValue);
                messageBean.setPhone(numberValue);
                info.add(messageBean);
            }
            // Reached only after every row is read. An exception part-way through skips the
            // request but leaves the rows already added in info.
            initPhoneMessage();
        } catch (Exception e) {
            Log.e("sujd---", "getPeoples failed", e);
            stopRefresh();
            Toast.makeText(getApplicationContext(), "读取联系人失败", Toast.LENGTH_LONG).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    private void initPhoneMessage() {
        phoneData = new PhoneData();
        phoneData.setInfo(info);
        // The whole contact list becomes one JSON string, sent later as the data parameter.
        phoneDataJson = gson.toJson(phoneData, PhoneData.class);
        Log.e("sujd////", phoneDataJson);
        requestPhoneMessage();
    }

    /*显示通讯录信息*/
    private void requestPhoneMessage() {
        // The signature covers timestamp, user_uuid and token but not data. BaseRequest.sort turns
        // the map into one string, a fixed prefix is put in front, and the MD5 of the result is
        // uppercased. The same time value goes out as the timestamp header.
        String time = BaseRequest.getTime();
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        String signature = BaseRequest.sort(map);
        String sign = ("SIGNING_KEY_PLACEHOLDER" + signature);
        sign = MD5Util.md5(sign);
        sign = sign.toUpperCase();
        OkGo.<String>post(HttpConfig.chat_phone_list)
                .headers("signature", sign)
                .headers("timestamp", time)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("data", phoneDataJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujdddd----", "请求成功" + response.body());
                        Gson gson = new Gson();
                        // The body is parsed as PhonePeopleListResponse. Code 200 fills the list;
                        // any other code is handed with its tips to ToOtherActivityUtil.ReCode.
                        phonePeopleListResponse = gson.fromJson(response.body(), new TypeToken<PhonePeopleListResponse>() {
                        }.getType());
                        if (phonePeopleListResponse.getCode() == 200) {
                            initData();
                        } else {
                            ToOtherActivityUtil.ReCode(PhoneFriendListActivity.this, phonePeopleListResponse.getCode(), phonePeopleListResponse.getTips(), null);
                        }
                        // Runs on both branches, so the spinner stops whatever code the server
                        // returns.
                        stopRefresh();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("sujdddd----", "请求失败" + response.body());
                        // On a transport error only the spinner is hidden, and the list stays as
                        // it was.
                        stopRefresh();

                    }
                });
    }

    /*查找用户*/
    private void requestPhoneSearch() {
        // Signed like requestPhoneMessage, except that phone is added to the map. The search text
        // is read again for the phone parameter, so the signed value and the sent value match only
        // if the text is unchanged between the two reads.
        String time = BaseRequest.getTime();
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("phone", et_search.getText().toString());
        String signature = BaseRequest.sort(map);
        String sign = ("SIGNING_KEY_PLACEHOLDER" + signature);
        sign = MD5Util.md5(sign);
        sign = sign.toUpperCase();
        OkGo.<String>post(HttpConfig.search_phone_list)
                .headers("signature", sign)
                .headers("timestamp", time)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("phone", et_search.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujdddd----", "请求成功" + response.body());
                        Gson gson = new Gson();
                        searchResponse = gson.fromJson(response.body(), new TypeToken<PhonePeopleSearchResponse>() {
                        }.getType());
                        // Unlike the contact-list request, this path never touches the spinner.
                        // searchResponse is assigned even when the code is not 200.
                        if (searchResponse.getCode() == 200) {
                            initData2();
                        } else {
                            ToOtherActivityUtil.ReCode(PhoneFriendListActivity.this, searchResponse.getCode(), searchResponse.getTips(), null);
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("sujdddd----", "请求失败" + response.body());

                    }
                });
    }

    private void initData() {
        // Appends the server rows to data and then attaches a new adapter over that list.
        data.addAll(phonePeopleListResponse.getData());
        phone_friend_list.setAdapter(new PhoneFriendListAdapter(this, data));
    }

    private void initData2() {
        // The single result card replaces the list until the search box is cleared in
        // afterTextChanged.
        phone_friend_list.setVisibility(View.GONE);
        rl_result.setVisibility(View.VISIBLE);
        // With no image URL, the default head drawable is shown.
        if (searchResponse.getData().getIm_image() != null && !TextUtils.isEmpty(searchResponse.getData().getIm_image()))
            Glide.with(this).load(searchResponse.getData().getIm_image()).into(iv_result);
        else iv_result.setImageResource(R.drawable.head);
        // With no nickname, the card shows the searched number from phone. For example, a
        // registered user without a nickname appears under the digits that were typed.
        if (searchResponse.getData().getIm_nickname() != null && !TextUtils.isEmpty(searchResponse.getData().getIm_nickname()))
            tv_result.setText(searchResponse.getData().getIm_nickname());
        else tv_result.setText(phone);
        // Status 1 and 2 both label the button as a profile link, and 3 labels it as an SMS
        // invite. Any other value leaves the label from the previous search.
        switch (searchResponse.getData().getStatus()) {
            case 1://已添加--查看主页
                tv_type.setText("查看主页");
                break;
            case 2://已注册--查看主页
                tv_type.setText("查看主页");
                break;
            case 3://未注册--短信邀请
                tv_type.setText("短信邀请");
                break;
        }
    }

    /**
     * Hides the soft keyboard for the window of the view that currently has focus.
     */
    private void close() {
        //关闭软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    public void zuobian(View v) {
        // The left title bar button closes this page through AppManager; the other title bar
        // callbacks do nothing.
        AppManager.getInstance().finishActivity(this);//关闭页面
    }

    @Override
    public void zuobian1(View v) {

    }

    @Override
    public void zhongjian(View v) {

    }

    @Override
    public void you1bian(View v) {

    }

    @Override
    public void youbian(View v) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Clearing the box brings back the full list and hides the result card. Typing on its own
     * never searches; only the search button does.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable.toString())) {
            phone_friend_list.setVisibility(View.VISIBLE);
            rl_result.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the spinner to the loading_progress drawable while loading, and stopRefresh swaps it
     * back to loading and hides it.
     */
    public void startRefresh() {

        avi.setVisibility(View.VISIBLE);
        avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading_progress));
        avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading_progress));
    }

    public void stopRefresh() {

        avi.setVisibility(View.GONE);
        avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading));
        avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // Empty input only shows a prompt toast and sends nothing.
                if (TextUtils.isEmpty(et_search.getText().toString())) {
                    CustomToast.showToast(this, "请输入手机号");
                } else {
                    // The keyboard is hidden and phone is saved before the request, so the card
                    // and any later invite use the number as it was when submitted.
                    close();
                    phone = et_search.getText().toString();
                    requestPhoneSearch();
                }
                break;
            case R.id.tv_type:
                // Acts on the status in the most recent parsed search reply. Status 1 or 2 opens
                // SquarePersonalActivity with the found user's user_uuid; status 3 passes the
                // searched number and the invite_friend text to ContentUtil.sendSmsWithBody.
                switch (searchResponse.getData().getStatus()) {
                    case 1://已添加--查看主页
                        Intent intent = new Intent(PhoneFriendListActivity.this, SquarePersonalActivity.class);
                        intent.putExtra("to_user_uuid", searchResponse.getData().getUser_uuid());
                        startActivity(intent);
                        break;
                    case 2://已注册--查看主页
                        Intent intent2 = new Intent(PhoneFriendListActivity.this, SquarePersonalActivity.class);
                        intent2.putExtra("to_user_uuid", searchResponse.getData().getUser_uuid());
                        startActivity(intent2);
                        break;
                    case 3://未注册--短信邀请
                        ContentUtil.sendSmsWithBody(this, phone, getResources().getString(R.string.invite_friend));
                        break;
                }
                break;
        }
    }
}
