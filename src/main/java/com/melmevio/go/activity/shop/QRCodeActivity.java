/*
 * Opens a QR scanner as soon as the screen is created and, when a scan comes back, turns the
 * scanned link into an order-confirmation screen. onCreate sets the layout and title bar,
 * configures the scanner (beep, vibration, barcode decoding, green frame, scanning only inside the
 * frame) and starts CaptureActivity for a result. onActivityResult reads the scanned text, parses
 * it as a URI and forwards its buy_method, style_uuid and quantity values to SureOrderActivity
 * when the current user has a non-empty uuid.
 */
package com.melmevio.go.activity.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.melmevio.go.R;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.bean.shop.OrderItemsBean;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.ui.TitlebarUI;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

public class QRCodeActivity extends BaseActivity implements TitlebarListener {
    private TitlebarUI titlebar;
    private String type_buy;
    OrderItemsBean orderItemsBean;
    /**
     * Tags the scanner launch in onCreate so onActivityResult handles only results that belong to
     * it.
     */
    private int REQUEST_CODE_SCAN = 111;

    private void initTitleBar() {
        titlebar = (TitlebarUI)findViewById(R.id.QRtitlebarUI);
        titlebar.setTitle("扫一扫");
        titlebar.setLeftImage(R.drawable.product_back);
    }

    /**
      * 这里处理解析二维码
      */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                Uri uri = Uri.parse(content);
                if (uri.isOpaque()) {
                    return;
                }
                String user_uuid = uri.getQueryParameter("user_uuid");
                String token = uri.getQueryParameter("token");

                String buyMethod =  uri.getQueryParameter("buy_method");       //购买方式
                String style_uuid = uri.getQueryParameter("style_uuid");      //款式UUID
                String quantity = uri.getQueryParameter("quantity");          //购买数量

                // Without a non-empty user uuid the scan result is silently discarded and no order
                // screen opens.
                if(UserModel.getUserInfo().getUuid() != null && !UserModel.getUserInfo().getUuid().equals(""))
                {
                    Intent intent = new Intent(this, SureOrderActivity.class);
                    // Any query parameter missing from the scanned link arrives in
                    // SureOrderActivity as a null string extra.
                    intent.putExtra("type_buy",buyMethod);
                    intent.putExtra("quantity",quantity);
                    intent.putExtra("style_uuid",style_uuid);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        initTitleBar();
        Intent intent = new Intent(QRCodeActivity.this, CaptureActivity.class);
        /*ZxingConfig是配置类  可以设置是否播放提示音  震动等
         */
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);
        config.setShake(true);
        config.setDecodeBarCode(true);
        config.setReactColor(R.color.color_green_my);//设置扫描框四个角的颜色
        config.setFrameLineColor(R.color.color_green_my);//设置扫描框边框颜色
        config.setScanLineColor(R.color.color_green_my);//设置扫描线的颜色
        config.setFullScreenScan(false);//是否全屏扫描  设为false则只会在扫描框中进行扫描

        // The whole config object travels to the scanner screen as a single extra.
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    /**
     * Empty callbacks are here only because TitlebarListener requires them; only zuobian acts, by
     * finishing this screen through AppManager.
     */
    @Override
    public void zhongjian(View view)
    {

    }

    @Override
    public void zuobian(View view)
    {
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void zuobian1(View view)
    {

    }

    @Override
    public void you1bian(View view) {

    }

    @Override
    public void youbian(View view) {

    }

}
