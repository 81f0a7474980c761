/*
 * Shows the members of one group in a grid and lets the user delete that group. onCreate binds the
 * views and attaches listeners, then initData posts a signed request for the member list of the
 * groupId extra. On code 200, the group's info user is placed first among the members and all are
 * shown in a five-column grid. deleteGroup sends a signed request with the same fields, and on
 * code 200 it closes this screen and GroupChatActivity. groupID is set in initData and reused by
 * deleteGroup.
 */
package com.melmevio.go.activity.group.groupqun;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melmevio.go.R;
import com.melmevio.go.activity.group.fujinbean.GroupFindsBean;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.easeui.chat.GroupChatActivity;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.util.MD5Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupClassActivity extends BaseActivity {

    private RecyclerView mGroupClassRec;
    private RelativeLayout mGroupClassRel;
    private TextView mGroupClassGengduo;
    private ImageView mGroupClassFinash;
    private String groupID;
    private RelativeLayout mGroupClassDet;

    private void initData() {
        // deleteGroup reads this field too. onCreate runs initData synchronously before any tap
        // can reach the delete listener.
        groupID = getIntent().getStringExtra("groupId");

        // For signing, the three fields go into a map and BaseRequest.sort turns the map into one
        // string. The MD5 of a fixed key prefix plus that string, upper-cased, is sent as the
        // signature header together with the same timestamp. Only the values put in this map are
        // covered by the signature, so they must match the params actually sent.
        String timestamp = BaseRequest.getTime();
        Map<String, String> maps = new HashMap<>();
        maps.put("timestamp", timestamp);
        maps.put("user_uuid", UserModel.getUserInfo().getUuid());
        maps.put("groups_id", groupID);
        String sort = BaseRequest.sort(maps);
        String sign = MD5Util.md5("YOUR_SIGN_KEY" + sort).toUpperCase();
        PostRequest<String> group_member_list = OkGo.<String>post(HttpConfig.group_member_list).headers("signature", sign).headers("timestamp", timestamp).params("user_uuid", UserModel.getUserInfo().getUuid()).params("groups_id", groupID);
        group_member_list.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                Gson gson = new Gson();
                GroupFindsBean groupFindsBean = gson.fromJson(response.body(), GroupFindsBean.class);
                // Any other code is dropped silently, and no onError is overridden, so a failed
                // request leaves the grid without an adapter.
                if (groupFindsBean.getCode() == 200) {
                    // A MembersBean is built from the info object (image, IM name, nickname and
                    // both ids) and inserted at index 0, so that user appears as the first cell
                    // before the returned members.
                    GroupFindsBean.DataBean.MembersBean f = new GroupFindsBean.DataBean.MembersBean();
                    f.setIm_image(groupFindsBean.getData().getInfo().getIm_image());

                    f.setIm_user_name(groupFindsBean.getData().getInfo().getIm_user_name());
                    f.setNickname(groupFindsBean.getData().getInfo().getNickname());
                    f.setUser_id(groupFindsBean.getData().getInfo().getUser_id());
                    f.setUser_uuid(groupFindsBean.getData().getInfo().getUser_uuid());

                    Log.d("GroupClassActivity", "groupFindsBean.getCode():" + groupFindsBean.getCode());
                    List<GroupFindsBean.DataBean.MembersBean> groupFindsBeans = groupFindsBean.getData().getMembers();
                    groupFindsBeans.add(0,f);
                    GroupFindsAdapter groupFindsAdapter = new GroupFindsAdapter(groupFindsBeans, GroupClassActivity.this);
                    // The adapter and a 5-column GridLayoutManager are set only inside a
                    // successful response.
                    mGroupClassRec.setAdapter(groupFindsAdapter);
                    mGroupClassRec.setLayoutManager(new GridLayoutManager(GroupClassActivity.this, 5));
                }
            }
        });

    }

    private void deleteGroup() {

        String timestamp = BaseRequest.getTime();
        Map<String, String> maps = new HashMap<>();
        maps.put("timestamp", timestamp);
        maps.put("user_uuid", UserModel.getUserInfo().getUuid());
        maps.put("groups_id", groupID);
        String sort = BaseRequest.sort(maps);
        // Signing and fields are the same as in initData; only the endpoint differs.
        String sign = MD5Util.md5("YOUR_SIGN_KEY" + sort).toUpperCase();
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(HttpConfig.DELGROUP).headers("signature", sign)).headers("timestamp", timestamp)).params("user_uuid", UserModel.getUserInfo().getUuid())).params("groups_id", groupID)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                Log.d("GroupClassActivity", response.body());
                // The body is parsed only far enough to read code. On 200 this screen finishes,
                // and AppManager is asked to finish GroupChatActivity as well.
                if (new Gson().fromJson(response.body(), JsonObject.class).get("code").getAsInt() == 200) {
                    finish();
                    AppManager.getInstance().finishActivity(GroupChatActivity.class);

                }
            }
        });

    }

    private void initLisener() {

        mGroupClassFinash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is a plain finish(), unlike a successful deletion, which also closes
                // GroupChatActivity.
                finish();
            }
        });

        mGroupClassDet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no confirmation step, so each tap sends a new delete request.
                deleteGroup();
            }
        });



    }

    private void initView() {
        mGroupClassFinash = (ImageView) findViewById(R.id.group_class_finash);
        mGroupClassRec = (RecyclerView) findViewById(R.id.group_class_rec);
        mGroupClassGengduo = (TextView) findViewById(R.id.group_class_gengduo);
        mGroupClassRel = (RelativeLayout) findViewById(R.id.group_class_rel);
        mGroupClassDet = (RelativeLayout) findViewById(R.id.group_class_det);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_class);
        // Views must be bound before listeners attach and before initData's callback sets the
        // adapter on mGroupClassRec.
        initView();
        initLisener();
        initData();
    }
}
