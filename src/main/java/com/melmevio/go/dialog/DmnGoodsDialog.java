/*
 * Shows a full-image promotional dialog. onCreate inflates dialog_web, sizes the image from the
 * screen width and loads the drawable yubei into it with Glide. The close icon and the surrounding
 * ll_active layout both dismiss the dialog. A tap on the image itself only forwards to the OnClick
 * callback set through setOnClick, so the caller decides what happens next and whether to dismiss.
 */
package com.melmevio.go.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;

public class DmnGoodsDialog extends Dialog {
    private ImageView iv_close, iv_active;
    private OnClick mOnClick;
    LinearLayout activeLayout;
    private String pop_up_image;
    private Context context;
    private String pop_up_scheme;


    public DmnGoodsDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    /**
     * Sets the image to two thirds of the display width with a 2:3 width-to-height ratio, using
     * integer arithmetic: a 1080-pixel-wide screen gives 720 by 1080. It edits the view's existing
     * layout params, so it has to run after setContentView has inflated the view.
     */
    private void setSize(ImageView view) {
        WindowManager wm1 = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm1.getDefaultDisplay().getWidth();
        int height = wm1.getDefaultDisplay().getHeight();

        ViewGroup.LayoutParams layParams = view.getLayoutParams();

        layParams.width = width * 2 / 3;
        layParams.height = layParams.width * 3 / 2;
        Log.e("sujd----", width + "  " + layParams.width);

        view.setLayoutParams(layParams);
    }

    /**
     * setSize and Glide read context, which both constructors assign.
     */
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.dialog_web);
        activeLayout = findViewById(R.id.ll_active);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        this.iv_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DmnGoodsDialog.this.dismiss();
            }
        });
        activeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DmnGoodsDialog.this.dismiss();
            }
        });
        iv_active = (ImageView) findViewById(R.id.iv_active);
        setSize(iv_active);
        Glide.with(this.context).load(R.drawable.yubei).into(iv_active);

        iv_close.setVisibility(View.VISIBLE);
        iv_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick != null) {
                    mOnClick.setOnClick();
                }
            }
        });
    }

    /**
     * Callback for a tap on the image; onClick reads mOnClick at tap time, so setOnClick can be
     * called before or after the dialog is shown.
     */
    public interface OnClick {
        void setOnClick();
    }

    public void setOnClick(OnClick onClick) {
        mOnClick = onClick;
    }
    /**
     * Variant that applies the WebDialog theme instead of Dialog and keeps pop_up_scheme; onCreate
     * behaves the same for both constructors.
     */
    public DmnGoodsDialog(Context context,String pop_up_image, String pop_up_scheme) {
        super(context,R.style.WebDialog);
        this.context = context;
        this.pop_up_scheme = pop_up_scheme;
    }
}
