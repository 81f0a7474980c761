/*
 * Shows one web section in a RecyclerView row: a WebView, set up and with cookies synced, loads
 * the section URL. An image sized like it opens the section's activity scheme URI with ACTION_VIEW
 * when tapped. setData sizes both views to the screen width using the section's width/height
 * ratio.
 */
package com.melmevio.go.holder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.melmevio.go.R;
import com.melmevio.go.bean.shop.SectionsBean;
import com.melmevio.go.util.WebViewUtil;

public class WebHolder extends RecyclerView.ViewHolder {

    public WebView wb_active;
    private ImageView iv_active_go;

    public WebHolder(View itemView) {
        super(itemView);
        wb_active = itemView.findViewById(R.id.wb_active);
        iv_active_go = itemView.findViewById(R.id.iv_active_go);
    }

    /**
     * Sets only the height, as h * width / w using the full display width and integer math.
     * Example: w=750, h=300 and a 1080-pixel screen give 300*1080/750 = 432. A w of 0 throws
     * ArithmeticException. The layout width is left unchanged.
     */
    private void setSize(Context context, View view, int w, int h) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams linearParams = view.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = h * width / w;// 按宽高比和屏幕宽度设置控件的高
        Log.e("sujd+++++++", width + "  " + linearParams.width + "   " + linearParams.height);
        view.setLayoutParams(linearParams);
    }

    public void setData(Context context, SectionsBean sectionsBean) {
        // Settings and cookies are applied before loadUrl so that the first load already uses
        // them.
        WebViewUtil.webSettings(wb_active);
        //同步cookie到webview
        WebViewUtil.synCookies(context, sectionsBean.getUrl());
        wb_active.loadUrl(sectionsBean.getUrl());

        setSize(context, wb_active, sectionsBean.getWidth(), sectionsBean.getHight());
        setSize(context, iv_active_go, sectionsBean.getWidth(), sectionsBean.getHight());

        // Each bind replaces the previous listener, so a tap always uses the most recently bound
        // bean's scheme.
        iv_active_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sectionsBean.getActivity_scheme()));
                context.startActivity(intent);
            }
        });
    }
}
