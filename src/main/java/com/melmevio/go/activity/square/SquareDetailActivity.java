/*
 * Shows one note with its comments as a single RecyclerView list and lets the user comment, reply,
 * report or delete it. The note id comes from the "note_id" intent extra. onCreate stores that id,
 * builds the views and calls requestMessage. The parsed response is kept in squarelDetailResponse,
 * and initMessageData turns it into rows of type 0 (the note), type 1 (each comment) and type 3 (a
 * closing row). The adapter shares messageHandler with this screen; a message picks plain comment
 * or reply by setting pos, which onClick turns into to_user_uuid before requestComment posts the
 * text. After a comment is posted the detail is fetched again; after a successful delete, other
 * screens are told through EventBus and this one closes.
 */
package com.melmevio.go.activity.square;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.melmevio.go.R;
import com.melmevio.go.adapter.square.SquareDetailAdapter;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.dialog.DeleteSquareDialog;
import com.melmevio.go.dialog.SquareDetailDialog;
import com.melmevio.go.listener.AddCancelFollowEvent;
import com.melmevio.go.listener.DeleteSquareListener;
import com.melmevio.go.listener.ReportSquareListener;
import com.melmevio.go.listener.SquarePersonalDeleteEvent;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.local.SPUtils;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.model.square.SquareDetailModel;
import com.melmevio.go.response.square.SquarelDetailResponse;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.GetDeviceid;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.view.CustomToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：动态-详情
 */
public class SquareDetailActivity extends BaseActivity implements TitlebarListener, View.OnClickListener, ReportSquareListener, DeleteSquareListener, View.OnTouchListener {

    private TitlebarUI titlebar;
    private LinearLayout ll_liuyan;
    private TextView tv_liuyan;
    private EditText et_liuyan;
    private RecyclerView lv_square;
    private LinearLayout ll_kong;
    private ImageView iv_kong;
    private TextView tv_kong_tell;
    private TextView tv_kong;
    private SquareDetailAdapter squareDetailAdapter;
    /**
     * Rows handed to the adapter. initMessageData clears and refills this same list in place, so
     * the adapter built on the first load keeps its reference and only needs notifyDataSetChanged.
     */
    private List<SquareDetailModel> list = new ArrayList<>();
    /**
     * Last parsed detail response, null until the first request succeeds. youbian, SquareReport,
     * onClick and messageHandler read getData() from it, so those paths assume a loaded response.
     */
    private SquarelDetailResponse squarelDetailResponse;
    /**
     * Id of the note on screen, sent with every request this screen makes.
     */
    private String note_id;
    /**
     * Progress bar that is visible only while a comment is being posted, between startRefresh and
     * stopRefresh.
     */
    private ProgressBar avi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_detail);
        //基础沉浸式
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarDarkFont(true, 0.2f).transparentStatusBar().navigationBarEnable(true).keyboardEnable(true).init();
        note_id = getIntent().getStringExtra("note_id");
        // The id is also saved through SPUtils under the key "noteid", besides the field.
        SPUtils.put(this, "noteid", note_id);
        initView();
        // The list stays empty until this first request answers with code 200.
        requestMessage();
    }

    /**
     * Rebuilds all rows from squarelDetailResponse and is called only after a response with code
     * 200. Clearing first means a reload after posting a comment replaces every row instead of
     * appending.
     */
    private void initMessageData() {
        ll_kong.setVisibility(View.GONE);
        lv_square.setVisibility(View.VISIBLE);
        list.clear();
        if (squarelDetailResponse.getData() != null) {
            // The right title image is set only once data has loaded; youbian, reached from it,
            // relies on getData() being present.
            titlebar.setRightImage(R.drawable.chat_dian);
            // The type 0 row carries the note's own fields and is always first in the list.
            final SquareDetailModel postRow = new SquareDetailModel();
            postRow.setType(0);
            postRow.setIm_image(squarelDetailResponse.getData().getIm_image());
            postRow.setIm_nickname(squarelDetailResponse.getData().getIm_nickname());
            postRow.setCreated_at(squarelDetailResponse.getData().getCreated_at());
            postRow.setContents(squarelDetailResponse.getData().getContents());
            postRow.setNote_id(squarelDetailResponse.getData().getNote_id());
            postRow.setUser_uuid(squarelDetailResponse.getData().getUser_uuid());
            postRow.setIsarea(squarelDetailResponse.getData().getIsarea());
            postRow.setArea_nam(squarelDetailResponse.getData().getArea_nam());
            postRow.setIm_note_image(squarelDetailResponse.getData().getIm_note_image());
            postRow.setIs_like(squarelDetailResponse.getData().getIs_like());
            postRow.setIs_follow(squarelDetailResponse.getData().getIs_follow());
            postRow.setLike_num(squarelDetailResponse.getData().getLike_num());
            postRow.setComment_num(squarelDetailResponse.getData().getComment_num());
            list.add(postRow);
            // Without comments only the note row and the closing row are added. For example, a
            // note with two comments yields four rows of types 0, 1, 1, 3.
            if (squarelDetailResponse.getData().getComment() != null) {
                for (int i = 0; i < squarelDetailResponse.getData().getComment().size(); i++) {
                    // Comment i lands at list index i + 1, which matches the handler's rule that
                    // msg.what is the comment index plus one.
                    final SquareDetailModel commentRow = new SquareDetailModel();
                    commentRow.setType(1);
                    commentRow.setComment_id(squarelDetailResponse.getData().getComment().get(i).getComment_id());
                    commentRow.setUser_id(squarelDetailResponse.getData().getComment().get(i).getUser_id());
                    commentRow.setComment(squarelDetailResponse.getData().getComment().get(i).getComment());
                    commentRow.setUser_uuid(squarelDetailResponse.getData().getComment().get(i).getUser_uuid());
                    commentRow.setIm_nickname_to(squarelDetailResponse.getData().getComment().get(i).getIm_nickname_to());
                    commentRow.setCreated_at(squarelDetailResponse.getData().getComment().get(i).getCreated_at());
                    commentRow.setTo_user_id(squarelDetailResponse.getData().getComment().get(i).getTo_user_id());
                    commentRow.setIm_nickname(squarelDetailResponse.getData().getComment().get(i).getIm_nickname());
                    commentRow.setZan_num(squarelDetailResponse.getData().getComment().get(i).getZan_num());
                    commentRow.setIs_click(squarelDetailResponse.getData().getComment().get(i).getIs_click());
                    commentRow.setNote_id(squarelDetailResponse.getData().getNote_id());
                    commentRow.setNote_id(squarelDetailResponse.getData().getNote_id());
                    list.add(commentRow);
                }
            }
            // A type 3 row always closes the list, even when there are no comments.
            final SquareDetailModel endRow = new SquareDetailModel();
            endRow.setType(3);
            list.add(endRow);
            if (list.size() < 1) {
                ll_kong.setVisibility(View.VISIBLE);
                iv_kong.setImageResource(R.drawable.empty_three);
                lv_square.setVisibility(View.GONE);
            } else {
                ll_kong.setVisibility(View.GONE);
                lv_square.setVisibility(View.VISIBLE);
                // The adapter is created once and given messageHandler so its rows can ask this
                // screen to open the input; later loads only refresh it.
                if (squareDetailAdapter == null) {
                    squareDetailAdapter = new SquareDetailAdapter(SquareDetailActivity.this, list, messageHandler);
                    lv_square.setAdapter(squareDetailAdapter);
                } else {
                    squareDetailAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // No data means the note is gone: a toast is shown and the screen closes through
            // AppManager.
            CustomToast.showToast(this, "该动态已已删除");
            AppManager.getInstance().finishActivity(this);

        }

    }

    private void initView() {
        titlebar = (TitlebarUI) findViewById(R.id.titlebarUI);
        titlebar.setTitle("详情");
        titlebar.setLeftImage(R.drawable.product_back);
        titlebar.setListener(this);
        ll_liuyan = (LinearLayout) findViewById(R.id.ll_liuyan);
        tv_liuyan = (TextView) findViewById(R.id.tv_liuyan);
        // tv_liuyan acts as the send control; its click posts whatever is in et_liuyan.
        tv_liuyan.setOnClickListener(this);
        et_liuyan = (EditText) findViewById(R.id.et_liuyan);
        lv_square = (RecyclerView) findViewById(R.id.lv_square);
        // One span makes the grid a single vertical column.
        lv_square.setLayoutManager(new GridLayoutManager(this, 1));
        // Touches on the list go to onTouch, which clears the typed text.
        lv_square.setOnTouchListener(this);

        ll_kong = (LinearLayout) findViewById(R.id.ll_kong);
        iv_kong = (ImageView) findViewById(R.id.iv_kong);
        tv_kong_tell = (TextView) findViewById(R.id.tv_kong_tell);
        tv_kong = (TextView) findViewById(R.id.tv_kong);
        // tv_kong in the empty-state view retries the detail request.
        tv_kong.setOnClickListener(this);

        avi = (ProgressBar) findViewById(R.id.avi);
    }


    @Override
    public void zuobian(View v) {
        // peekDecorView returns null before the window has a decor view; the keyboard is hidden
        // only when a window token exists, and the screen then closes in both cases.
        View view = getWindow().peekDecorView();
        if (null != view && view.getWindowToken() != null) {//有打开键盘，先关闭键盘
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//管理器
            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);//hide Soft Input从窗口中隐藏软输入
        }
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void zhongjian(View v) {

    }

    @Override
    public void you1bian(View v) {

    }

    @Override
    public void youbian(View v) {
        // The dialog is shown first, and its label is then set through the static setText. The
        // owner check below picks the label.
        SquareDetailDialog squareDetailDialog = new SquareDetailDialog(this);
        squareDetailDialog.setSquareDetailListener(this);
        squareDetailDialog.show();
        //自己的动态显示删除，别人的动态显示举报
        if (squarelDetailResponse.getData().getUser_uuid().equals(UserModel.getUserInfo().getUuid())) {
            SquareDetailDialog.setText("删除");
        } else {
            SquareDetailDialog.setText("举报");
        }
    }

    @Override
    public void zuobian1(View v) {

    }

    /**
     * Hides the keyboard for whichever view currently holds focus.
     */
    private void close() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                0);
    }

    private void open(View view) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The flag value 2 is InputMethodManager.SHOW_FORCED.
        inputManager.showSoftInput(view, 2);
    }

    /**
     * Receives messages from SquareDetailAdapter. msg.what picks the target of the next comment
     * and then focuses et_liuyan with the keyboard open.
     */
    final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // -1 means a plain comment on the note. The hint is cleared and pos is reset, so
                // onClick later sends to_user_uuid "0".
                case -1:
                    pos = -1;
                    et_liuyan.setHint("");
                    // Making the field focusable in touch mode before requestFocus lets the focus
                    // be taken from code, so the keyboard opens on it.
                    et_liuyan.setFocusableInTouchMode(true);
                    et_liuyan.requestFocus();
                    open(et_liuyan);
                    break;
                default:
                    //what 为被回复评论的序号加一
                    pos = msg.what - 1;
                    // For example, what 3 gives pos 2, so the hint names the author of the third
                    // comment, and a later send replies to that comment's user_uuid.
                    et_liuyan.setHint("回复：" + squarelDetailResponse.getData().getComment().get(pos).getIm_nickname());
                    et_liuyan.setFocusableInTouchMode(true);
                    et_liuyan.requestFocus();
                    open(et_liuyan);
                    break;
            }


        }


    };
    /**
     * "0" addresses a comment to the note rather than to a user. onClick sets this value before
     * every send.
     */
    private String to_user_uuid = "0";
    /**
     * Index in the response's comment list of the comment being replied to, or -1 for none. Only
     * messageHandler sets it, and it is not reset after a send, so later sends keep replying to
     * the same comment.
     */
    private int pos = -1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_kong:
                requestMessage();
                break;
            case R.id.tv_liuyan:
                //判断登录
                if (UserModel.getUserInfo().getUuid() == null || TextUtils.isEmpty(UserModel.getUserInfo().getUuid())) {
                    ToOtherActivityUtil.ReCodeIntent(SquareDetailActivity.this);
                } else {
                    String comment = et_liuyan.getText().toString();
                    // The field is cleared before the empty check, so an empty input sends nothing
                    // and leaves nothing behind.
                    et_liuyan.setText("");
                    if (pos == -1) {
                        to_user_uuid = "0";
                    } else {
                        // If the comment list is empty, to_user_uuid keeps whatever value it had
                        // from the previous send.
                        if (squarelDetailResponse.getData().getComment().size() > 0) {
                            to_user_uuid = squarelDetailResponse.getData().getComment().get(pos).getUser_uuid();
                        }
                    }
                    // Only an empty string is skipped; text made only of spaces is still sent.
                    if (!TextUtils.isEmpty(comment)) {
                        requestComment(comment);
                    }
                }

                break;
        }
    }

    /**
     * Posts the comment with startRefresh showing. On success the keyboard is hidden and the whole
     * detail is reloaded, so the new comment shows up with server data.
     */
    private void requestComment(String comment) {
        startRefresh();
        //请求参数拼装
        String str_timestamp = BaseRequest.getTime();
        Map<String, String> mapParameter = new HashMap<>();
        mapParameter.put("user_uuid", UserModel.getUserInfo().getUuid());
        mapParameter.put("token", UserModel.getUserInfo().getToken());
        mapParameter.put("note_id", note_id);
        mapParameter.put("to_user_uuid", to_user_uuid);
        mapParameter.put("comment", comment);
        mapParameter.put("timestamp", str_timestamp);
        // The signature covers every value sent as a param plus the timestamp, which travels as a
        // header instead. The values are sorted by BaseRequest.sort behind a fixed prefix, then
        // MD5-hashed and upper-cased; the other requests here build it the same way.
        String signSource = "YOUR_SIGN_KEY" + BaseRequest.sort(mapParameter);
        String signature = MD5Util.md5(signSource).toUpperCase();
        // The header timestamp must equal the signed one, so it is read once and reused.
        OkGo.<String>post(HttpConfig.square_comment)
                .headers("signature", signature)
                .headers("timestamp", str_timestamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("note_id", note_id)
                .params("to_user_uuid", to_user_uuid)
                .params("comment", comment)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------", "请求关注成功" + response.body());
                        // The progress bar is hidden on success here and on error below, so it
                        // cannot stay visible after a reply.
                        stopRefresh();
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //隐藏键盘
                        // The detail is fetched again rather than a row being inserted locally,
                        // which also refreshes the counts on the note row.
                        requestMessage();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("sujd--------", "关注列表请求失败");
                        // On failure the text has already been cleared from the field, so it is
                        // not restored.
                        stopRefresh();
                    }
                });
    }


    /**
     * Sends the delete request for note_id. Unlike requestComment it shows no progress bar.
     */
    private void requestDelete() {
        //请求参数拼装
        String str_timestamp = BaseRequest.getTime();
        Map<String, String> mapParameter = new HashMap<>();
        mapParameter.put("user_uuid", UserModel.getUserInfo().getUuid());
        mapParameter.put("token", UserModel.getUserInfo().getToken());
        mapParameter.put("note_id", note_id);
        mapParameter.put("timestamp", str_timestamp);
        String signSource = "YOUR_SIGN_KEY" + BaseRequest.sort(mapParameter);
        String signature = MD5Util.md5(signSource).toUpperCase();
        OkGo.<String>post(HttpConfig.square_delete)
                .headers("signature", signature)
                .headers("timestamp", str_timestamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("note_id", note_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------", "请求关注成功" + response.body());
                        // Only code and tips are read from the reply, so the plain BaseResponse is
                        // enough.
                        BaseResponse deleteResponse = new Gson().fromJson(response.body(), BaseResponse.class);
                        // Other screens are told through EventBus to refresh and drop the note
                        // before this screen finishes. On error, or on a code other than 200 (shown
                        // through ReCode with the server's tips), the screen stays open.
                        if (deleteResponse.getCode() == 200) {
                            EventBus.getDefault().post(new AddCancelFollowEvent("refresh"));
                            EventBus.getDefault().post(new SquarePersonalDeleteEvent("delete"));
                            AppManager.getInstance().finishActivity(SquareDetailActivity.this);
                        } else {
                            ToOtherActivityUtil.ReCode(SquareDetailActivity.this, deleteResponse.getCode(), deleteResponse.getTips(), null);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("sujd--------", "关注列表请求失败");
                    }
                });
    }

    /**
     * Loads the note detail. It runs from onCreate, after each posted comment and from the tv_kong
     * retry.
     */
    private void requestMessage() {
        //请求参数拼装
        String str_timestamp = BaseRequest.getTime();
        Map<String, String> mapParameter = new HashMap<>();
        mapParameter.put("user_uuid", UserModel.getUserInfo().getUuid());
        mapParameter.put("token", UserModel.getUserInfo().getToken());
        mapParameter.put("note_id", note_id);
        // The device id is both signed and sent, keeping the signed set equal to the params.
        mapParameter.put("phone_unique", GetDeviceid.getUniqueId(this));
        mapParameter.put("timestamp", str_timestamp);
        String signSource = "YOUR_SIGN_KEY" + BaseRequest.sort(mapParameter);
        String signature = MD5Util.md5(signSource).toUpperCase();
        OkGo.<String>post(HttpConfig.square_detail)
                .headers("signature", signature)
                .headers("timestamp", str_timestamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("note_id", note_id)
                .params("phone_unique", GetDeviceid.getUniqueId(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------", "请求关注成功" + response.body());
                        Gson gson = new Gson();
                        // The TypeToken yields the plain SquarelDetailResponse type. The field is
                        // replaced even when the code is not 200, and that replaced value is what
                        // later taps read.
                        squarelDetailResponse = gson.fromJson(response.body(), new TypeToken<SquarelDetailResponse>() {
                        }.getType());
                        // Only code 200 rebuilds the rows. Other codes go to ReCode with the
                        // server's tips, and the rows already shown stay.
                        if (squarelDetailResponse.getCode() == 200) {
                            initMessageData();
                        } else {
                            ToOtherActivityUtil.ReCode(SquareDetailActivity.this, squarelDetailResponse.getCode(), squarelDetailResponse.getTips(), null);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network error is only logged; nothing changes on screen.
                        super.onError(response);
                        Log.e("sujd--------", "关注列表请求失败");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up in onCreate.
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void SquareReport() {//举报
        Intent intent = new Intent(SquareDetailActivity.this, SquareReportActivity.class);
        // Opens the report screen, passing the note id taken from the loaded response rather than
        // from the intent.
        intent.putExtra("note_id", squarelDetailResponse.getData().getNote_id());
        startActivity(intent);
    }

    @Override
    public void alertDialog() {
        // Asks for confirmation first. This screen is the dialog's DeleteSquareListener, and its
        // SquareDelete sends the request.
        DeleteSquareDialog deleteSquareDialog = new DeleteSquareDialog(this, "确定删除这条笔记吗？");
        deleteSquareDialog.setDeleteSquareListener(this);
        deleteSquareDialog.show();
    }

    @Override
    public void SquareDelete() {//删除
        // Reached only through the confirmation dialog opened by alertDialog.
        requestDelete();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_DOWN:
                //当手指按下的时候
                break;
            case MotionEvent.ACTION_MOVE:
                //当手指移动的时候
                et_liuyan.setText("");
                View inputView = getCurrentFocus();
                break;
            case MotionEvent.ACTION_UP:
                et_liuyan.setText("");
                //当手指离开的时候
                inputView = getCurrentFocus();
                break;
            default:
                break;
        }
        // Returning false leaves the event to the RecyclerView, so scrolling and row clicks still
        // work.
        return false;
    }

    /**
     * 开始加载
     */
    public void startRefresh() {//开始加载布局
        avi.setVisibility(View.VISIBLE);
        // Swaps in the loading_progress drawable while visible; stopRefresh puts the loading
        // drawable back.
        avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading_progress));
        avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading_progress));
    }

    /**
     * 停止加载
     */
    public void stopRefresh() {//结束加载布局
        // Called from both callbacks of requestComment.
        avi.setVisibility(View.GONE);
        avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading));
        avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading));
    }
}
