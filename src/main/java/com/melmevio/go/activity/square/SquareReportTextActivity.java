/*
 * Sends a report whose reason is text the user types, for the note id handed over by
 * SquareReportActivity. Tapping tv_report hides the keyboard, rejects an empty entry with a toast,
 * and otherwise signs and posts the same fields the list screen uses, with the typed text as
 * causation. On success it closes itself and also the reason list screen through AppManager, so
 * the user goes back past both.
 */
package com.melmevio.go.activity.square;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.view.CustomToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

/**
 * 举报其他
 */

public class SquareReportTextActivity extends BaseActivity implements TitlebarListener {
    private TitlebarUI titlebar;
    private TextView tv_report;
    private EditText et_reason;
    private String note_id="";

    /**
     * Hides the soft keyboard by the EditText's window token; HIDE_NOT_ALWAYS only hides a
     * keyboard the user did not open explicitly.
     */
    private void close(EditText editText){
        InputMethodManager imm1 = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm1.hideSoftInputFromWindow(editText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_report_text);
        initTitleBar();
    }

    private void initTitleBar() {
        titlebar = (TitlebarUI) findViewById(R.id.titlebarUI);
        tv_report=(TextView) findViewById(R.id.tv_report);
        titlebar.setTitle("举报");
        titlebar.setLeftImage(R.drawable.product_back);
        titlebar.setListener(this);
        et_reason=(EditText) findViewById(R.id.et_reason);
        // Stays null if the starting Intent has no "note_id" extra; it is then signed and posted
        // as is.
        note_id = getIntent().getStringExtra("note_id");
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the empty check, so the keyboard is hidden even when the toast then
                // asks for a reason.
                close(et_reason);
                // Only an empty field is refused; text of spaces alone counts as a reason and is
                // sent.
                if(!TextUtils.isEmpty(et_reason.getText().toString())){
                    requestNoticeSend();
                }else{
                    CustomToast.showToast(SquareReportTextActivity.this,"请输入举报原因");
                }
            }
        });

    }
    @Override
    public void youbian(View view) {

    }

    @Override
    public void you1bian(View view) {

    }

    @Override
    public void zuobian1(View view) {

    }

    @Override
    public void zuobian(View view) {
        // Closing the keyboard first keeps it from staying up after this screen is gone.
        close(et_reason);
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void zhongjian(View view) {

    }

    /**
     * 提交举报
     */
    private void requestNoticeSend() {
        //时间戳
        String time = BaseRequest.getTime();
        //签名
        HashMap<String, String> params = new HashMap<>();
        params.put("timestamp", time);
        params.put("user_uuid", UserModel.getUserInfo().getUuid());
        params.put("token", UserModel.getUserInfo().getToken());
        params.put("note_id", note_id);
        // The text is read once for the signature and again for the form field; both reads happen
        // in this same call, so they see the same text.
        params.put("causation", et_reason.getText().toString());
        String signature = BaseRequest.sort(params);
        // Same signing as the list screen: MD5 of the fixed literal plus the result of
        // BaseRequest.sort, upper-cased.
        String sign = MD5Util.md5("SIGN_SECRET_PLACEHOLDER" + signature).toUpperCase();
        OkGo.<String>post(HttpConfig.square_report)
                .headers("signature", sign)
                .headers("timestamp", time)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("note_id", note_id)
                .params("causation", et_reason.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujdddd----", "请求成功" + response.body());

                        CustomToast.showToast(SquareReportTextActivity.this,"举报成功");
                        // Closes this screen and then, by class, SquareReportActivity, which
                        // started it.
                        AppManager.getInstance().finishActivity(SquareReportTextActivity.this);
                        AppManager.getInstance().finishActivity(SquareReportActivity.class);
                    }
                    @Override
                    public void onError(Response<String> response) {
                        // Unlike the list screen, a failure here only logs and shows no message;
                        // the screen and its typed text stay open.
                        super.onError(response);
                        Log.e("sujdddd----", "请求失败" + response.body());
                    }
                });
    }
}
