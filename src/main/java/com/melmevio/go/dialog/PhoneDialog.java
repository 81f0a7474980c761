/*
 * Asks the user to confirm calling a number. onCreate reuses the dialog_update layout, sets its
 * title and shows the phone string given to the constructor. The dialog does not dial anything
 * itself: confirm dismisses and then calls CallPhone() on the listener from setCallPhoneListener,
 * and cancel only dismisses.
 */
package com.melmevio.go.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.listener.CallPhoneListener;

/**
 * 拨打电话对话框
 */
public class PhoneDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private TextView tv_content;
    private TextView tv_tell;
    private CallPhoneListener callPhoneListener;

    private String phone ;

    private TextView dialog_count_input_cancel;
    private TextView dialog_count_input_sure;

    public CallPhoneListener getCallPhoneListener() {
        return callPhoneListener;
    }

    public void setCallPhoneListener(CallPhoneListener callPhoneListener) {
        this.callPhoneListener = callPhoneListener;
    }

    public PhoneDialog(Context context ,String phone) {
        super(context, R.style.Dialog);
        this.context = context;
        this.phone = phone;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_count_input_cancel://取消
                dismiss();
                break;

            case R.id.dialog_count_input_sure://确定
                dismiss();
                callPhoneListener.CallPhone();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the title and content are replaced; the two button texts stay as the layout defines
        // them.
        setContentView(R.layout.dialog_update);

        tv_tell = (TextView)findViewById(R.id.tv_tell);
        tv_tell.setText("拨打电话");
        tv_content = (TextView)findViewById(R.id.tv_content);
        dialog_count_input_cancel = (TextView)findViewById(R.id.dialog_count_input_cancel);
        dialog_count_input_sure = (TextView)findViewById(R.id.dialog_count_input_sure);

        // The number follows a space with no formatting; by Java string concatenation a null phone
        // would show as "null".
        tv_content.setText("拨打电话 "+phone);

        dialog_count_input_cancel.setOnClickListener(this);
        dialog_count_input_sure.setOnClickListener(this);

    }
}
