/*
 * Builds its three children in code, laid out in a row: a "-" Button, a centered TextView at least
 * two ems wide, and a "+" Button. Clicks go to a single OnAddDelClickListener. The view never
 * changes number by itself, so after handling a click the owner must call setNumber, or the
 * display stays as it was.
 */
package com.melmevio.go.game.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Counter with a "-" button, the number and a "+" button. The buttons only report clicks; the
 * owner decides the new number and shows it with setNumber. "-" is not reported at 0.
 */
public class AddDeleteView extends LinearLayout {
    private TextView tvNumber;
    private int number;
    private OnAddDelClickListener listener;

    public AddDeleteView(Context context) {
        // Delegates so that code and XML inflation build the same children.
        this(context, null);
    }

    public AddDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button del = new Button(context);
        del.setText("-");
        tvNumber = new TextView(context);
        tvNumber.setGravity(Gravity.CENTER);
        tvNumber.setMinEms(2);
        Button add = new Button(context);
        add.setText("+");
        addView(del);
        addView(tvNumber);
        addView(add);
        // Starts at 0, so "-" does nothing until the owner sets a positive number.
        setNumber(0);
        del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is number > 0, so a negative value from setNumber also blocks "-". For
                // example, after setNumber(1) a "-" click reaches the listener; once the owner
                // calls setNumber(0), the next "-" click is ignored.
                if (listener != null && number > 0) {
                    listener.onDelClick(v);
                }
            }
        });
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // "+" has no upper limit here; any cap is up to the owner.
                if (listener != null) {
                    listener.onAddClick(v);
                }
            }
        });
    }

    /**
     * Accepts any int, including negatives, and updates both the stored value and the text.
     */
    public void setNumber(int number) {
        this.number = number;
        tvNumber.setText(String.valueOf(number));
    }

    public int getNumber() {
        return number;
    }

    /**
     * Replaces any earlier listener; null stops all reports.
     */
    public void setOnAddDelClickListener(OnAddDelClickListener listener) {
        this.listener = listener;
    }

    public interface OnAddDelClickListener {
        void onAddClick(View v);

        void onDelClick(View v);
    }
}
