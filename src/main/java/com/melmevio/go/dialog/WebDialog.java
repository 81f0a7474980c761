/*
 * Shows a pop-up image that Glide loads from a URL, sized to two-thirds of the screen width with
 * height at 1.5 times that width. Tapping the image fires an ACTION_VIEW intent for the scheme
 * string and dismisses, and the close icon and the surrounding layout only dismiss. The
 * single-argument constructor leaves the image and scheme null.
 */
package com.melmevio.go.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;

public class WebDialog extends Dialog {
    private Context context;
    private String pop_up_image;
    private String pop_up_scheme;


    private ImageView iv_close;
    private ImageView iv_active;
    LinearLayout activeLayout;

    /**
     * Example: on a 1080-pixel-wide display, lp.width is 1080*2/3 = 720 and lp.height is 720*3/2 =
     * 1080, and integer division rounds down at each step. It relies on the layout having given
     * iv_active layout params.
     */
    private void setSize(ImageView iv_active) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams lp = iv_active.getLayoutParams();
        lp.width = width * 2 / 3;
        lp.height = lp.width * 3 / 2;
        Log.e("sujd----", width + "  " + lp.width);
        iv_active.setLayoutParams(lp);
    }

    public WebDialog(Context context, String pop_up_image, String pop_up_scheme) {
        super(context, R.style.WebDialog);
        this.context = context;
        this.pop_up_image = pop_up_image;
        this.pop_up_scheme = pop_up_scheme;

    }

    /**
     * Uses R.style.Dialog instead of R.style.WebDialog and leaves pop_up_image and pop_up_scheme
     * null.
     */
    public WebDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_web);
        activeLayout = (LinearLayout) findViewById(R.id.ll_active);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Taps on the outer layout close the dialog just like the close icon.
        activeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_active = (ImageView) findViewById(R.id.iv_active);
        // Size is applied before the Glide load starts, so the image is loaded into the adjusted
        // bounds.
        setSize(iv_active);
        Glide.with(context).load(pop_up_image).into(iv_active);

        iv_close.setVisibility(View.VISIBLE);
        iv_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uri.parse throws on a null string, so this tap needs the three-argument
                // constructor.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pop_up_scheme));
                context.startActivity(intent);
                dismiss();
            }
        });
    }
}
