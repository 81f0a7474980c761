/*
 * Shows eight fixed report reasons in a list, keeps at most one selected, and posts a signed
 * report for the note whose id arrives in the "note_id" Intent extra. Selection lives in two
 * places that must agree: the type flag on each SquareReportData row (1 selected, 0 not) drives
 * the adapter, and the reason string is what gets sent. The last row does not select anything; it
 * opens SquareReportTextActivity with the same note id for a typed reason. onCreate must call
 * initTitleBar before initData, because initData attaches the adapter to the ListView that
 * initTitleBar looks up.
 */
package com.melmevio.go.activity.square;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.adapter.square.SquareReportAdapter;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.bean.square.SquareReportData;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.view.CustomToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 举报
 */

public class SquareReportActivity extends BaseActivity implements TitlebarListener, AdapterView.OnItemClickListener {
    private TitlebarUI titlebar;
    private ListView phone_notice;
    private SquareReportAdapter squareReportAdapter;
    /**
     * One row object per label, at the same index as in list, so a tapped position indexes both
     * lists alike.
     */
    private List<SquareReportData> data;
    /**
     * Display labels, which are also the exact causation text sent to the server; row 7 is the
     * free-text entry point.
     */
    private List<String> list;
    private TextView tv_report;
    /**
     * Stays "" until a row other than the last is tapped, and that value is what gets signed and
     * posted. While it is "", submitting only asks the user to pick a reason.
     */
    private String reason="";
    /**
     * Replaced in initTitleBar by the Intent extra, which is null when the caller sets none; the
     * value is then signed, posted and forwarded unchanged.
     */
    private String note_id="";

    /**
     * Starts every row at type 0, so nothing is selected and reason stays "" until a tap.
     */
    private void initData() {
        list=new ArrayList<>();
        data=new ArrayList<>();
        list.add("出售禁售品");
        list.add("假冒品牌");
        list.add("疑似欺诈");
        list.add("垃圾营销");
        list.add("不实信息");
        list.add("涉黄违法");
        list.add("抄袭违规");
        list.add("其他原因");
        for (int i = 0; i <list.size() ; i++) {
            SquareReportData squareReportData=new SquareReportData();
            squareReportData.setReason(list.get(i));
            squareReportData.setType(0);
            data.add(squareReportData);
        }


        // In the onCreate path the adapter is always still null, so the else branch only runs if
        // this method is called again later.
        if (squareReportAdapter == null) {
            squareReportAdapter = new SquareReportAdapter(this, data);
            phone_notice.setAdapter(squareReportAdapter);
        } else {
            squareReportAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_report);
        initTitleBar();
        // Must come after initTitleBar, which sets phone_notice; reversing them would make
        // setAdapter run on a null field.
        initData();
    }

    private void initTitleBar() {
        titlebar = (TitlebarUI) findViewById(R.id.titlebarUI);
        tv_report=(TextView) findViewById(R.id.tv_report);
        titlebar.setTitle("举报");
        titlebar.setLeftImage(R.drawable.product_back);
        titlebar.setListener(this);
        phone_notice =(ListView) findViewById(R.id.phone_notice);
        phone_notice.setOnItemClickListener(this);
        // Read here, not in a field initializer, because getIntent is only meaningful once the
        // activity is created.
        note_id = getIntent().getStringExtra("note_id");
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the request: with no row picked, reason is "" and nothing is sent.
                if (reason.isEmpty()) {
                    CustomToast.showToast(SquareReportActivity.this, "请选择举报原因");
                    return;
                }
                requestNoticeSend();
            }
        });
    }

    /**
     * Among the TitlebarListener callbacks only zuobian does anything here; the rest are empty.
     */
    @Override
    public void youbian(View view) {

    }

    @Override
    public void you1bian(View view) {

    }

    @Override
    public void zuobian1(View view) {

    }

    /**
     * Closes through AppManager rather than finish(), so that manager also handles closing this
     * screen.
     */
    @Override
    public void zuobian(View view) {
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void zhongjian(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With eight rows the last position is 7, "其他原因": it opens the text screen and leaves
        // selection and reason as they were. Tapping position 2 instead sets data[2] to type 1,
        // every other row to 0, and reason to "疑似欺诈".
        if(position==data.size()-1){
            //其他原因
            Intent intent=new Intent(this,SquareReportTextActivity.class);
            intent.putExtra("note_id",note_id);
            startActivity(intent);
        }else{
            // Resets every other row so a new tap replaces the previous choice and only one row
            // ever has type 1.
            for (int i = 0; i <data.size() ; i++) {
                if(i==position){
                    data.get(i).setType(1);
                    reason=list.get(i);
                }else{
                    data.get(i).setType(0);
                }
            }
            // Without this the list would keep drawing the old selection, since only the row
            // objects were changed.
            squareReportAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 提交举报
     */
    private void requestNoticeSend() {
        //时间戳
        String time = BaseRequest.getTime();
        //签名
        HashMap<String, String> params = new HashMap<>();
        // This map is used only to build the signature; the same values are added to the request
        // below, except the timestamp, which goes in a header.
        params.put("timestamp", time);
        params.put("user_uuid", UserModel.getUserInfo().getUuid());
        params.put("token", UserModel.getUserInfo().getToken());
        params.put("note_id", note_id);
        params.put("causation", reason);
        // The signature input is whatever BaseRequest.sort returns for the five entries, so the
        // posted values must match the ones put in the map.
        String signature = BaseRequest.sort(params);
        // MD5 of the fixed literal followed by that string, converted to upper case and sent as
        // the signature header.
        String sign = MD5Util.md5("SIGN_SECRET_PLACEHOLDER" + signature).toUpperCase();
        // User uuid and token are read again from UserModel here; they match the signed values as
        // long as the user info does not change between the two reads.
        OkGo.<String>post(HttpConfig.square_report)
                .headers("signature", sign)
                .headers("timestamp", time)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("note_id", note_id)
                .params("causation", reason)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujdddd----", "请求成功" + response.body());

                        CustomToast.showToast(SquareReportActivity.this,"举报成功");
                        // Closes only on success. onError only logs and shows a message, so the
                        // screen and the chosen row stay put for another try.
                        AppManager.getInstance().finishActivity(SquareReportActivity.this);
                    }
                    @Override
                    public void onError(Response<String> response) {
                        // Keeps the default StringCallback error handling, then logs the body and
                        // tells the user the report failed.
                        super.onError(response);
                        Log.e("sujdddd----", "请求失败" + response.body());
                        CustomToast.showToast(SquareReportActivity.this, "举报失败");
                    }
                });
    }


}
