/*
 * An EditText that acts as its own touch listener. On each finger lift it checks whether the touch
 * landed over the right-hand compound drawable, and prints to standard output when it does. It
 * never consumes the event, so normal editing behaviour is kept.
 */
package com.melmevio.go.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 捕获点击事件
 */
@SuppressLint("AppCompatCustomView")
public class EditText_PassWordDisplay extends EditText implements View.OnTouchListener {


    public EditText_PassWordDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditText_PassWordDisplay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public EditText_PassWordDisplay(Context context) {
        super(context);
        init();
    }

    public void init() {
        setOnTouchListener(this);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {


        if (event.getAction() == MotionEvent.ACTION_UP) {

            // getCompoundDrawables() orders its drawables left, top, right, bottom, so index 2 is
            // the right one.
            Drawable drawableRight = getCompoundDrawables()[2];

            //如果右边没有图片，不再处理
            if (drawableRight == null) {
                return false;
            }

            // The hit zone is the drawable's width just inside the right padding; for example,
            // width 600, paddingRight 20 and a 40px drawable give x > 540.
            if (event.getX() > getWidth() - getPaddingRight() - drawableRight.getIntrinsicWidth()) {

                System.out.println("点击区域");

            }
        }

        // Returning false lets EditText still handle the touch for cursor placement and focus.
        return false;
    }


}
