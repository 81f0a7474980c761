/*
 * Shows a bottom-anchored, full-width sheet with one action row and a cancel row. Callers write
 * the action row's text through the static setText while an instance is showing. When that row is
 * tapped, onClick dismisses and calls ReportSquareListener.SquareReport if the text equals "举报",
 * otherwise alertDialog. The static view reference is set in onCreate and onStart and cleared in
 * onStop, so it tracks the instance that started last.
 */
package com.melmevio.go.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.listener.ReportSquareListener;

public class SquareDetailDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private TextView dialog_cancel;
    /**
     * Static so setText can reach it without an instance. It points at the view of the instance
     * shown last, and is cleared when that instance stops.
     */
    private static TextView dialog_square;
    private ReportSquareListener squareDetailListener;

    public SquareDetailDialog(Context context) {
        super(context, R.style.DialogSelectPicturesButton);
        this.context = context;

    }

    /**
     * Pins the window to the bottom edge, drops the decor view's padding so content can reach the
     * screen edges, and sets full width with height fitted to content. It runs after
     * setContentView in onCreate, once the window holds the inflated layout.
     */
    private void initDialog() {
        Window window = getWindow();
        WindowManager.LayoutParams mParams = window.getAttributes();
        mParams.gravity = Gravity.BOTTOM;
        window.setAttributes(mParams);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Only valid while some instance is shown; otherwise dialog_square is null. The text
     * written here later selects the callback in onClick.
     */
    public static void setText(String content) {
        dialog_square.setText(content);
    }


    public ReportSquareListener getSquareDetailListener() {
        return squareDetailListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_square:
                dismiss();
                // The callback is chosen from the displayed text, so it depends on what setText
                // last wrote; any other text, including the layout's default, routes to
                // alertDialog. The listener must be set beforehand.
                if(((TextView) view).getText().toString().equals("举报"))
                squareDetailListener.SquareReport();
                else
                    squareDetailListener.alertDialog();
                break;
            case R.id.dialog_cancel:

                dismiss();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_square_detail);
        initDialog();

        dialog_square = (TextView) findViewById(R.id.dialog_square);
        dialog_cancel = (TextView) findViewById(R.id.dialog_cancel);

        dialog_square.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reassigned on every start so a re-shown instance reclaims the static after another
        // instance has taken it.
        dialog_square = (TextView) findViewById(R.id.dialog_square);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears only when the static still points at this instance's view, so stopping an older
        // instance does not wipe the reference held by a newer one that is showing.
        if (dialog_square == findViewById(R.id.dialog_square)) {
            dialog_square = null;
        }
    }

    public void setSquareDetailListener(ReportSquareListener squareDetailListener) {
        this.squareDetailListener = squareDetailListener;
    }
}
