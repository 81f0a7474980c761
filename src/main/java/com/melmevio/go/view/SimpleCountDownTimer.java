/*
 * Counts down a fixed duration and renders the remaining time into a TextView as hours, minutes,
 * seconds and tenths, ticking every 100 ms by default. Each onTick splits the remaining
 * milliseconds into those fields, stores them as strings for getNow, and updates the text.
 * onFinish shows the default time string and notifies the optional listener. Any message sent to
 * the handler cancels the timer.
 */
package com.melmevio.go.view;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.melmevio.go.R;

public class SimpleCountDownTimer extends CountDownTimer {
    /**
     * 默认倒计时间隔为100ms
     */
    private static final long DEFAULT_INTERVAL = 100;

    private TextView tvDisplay;
    private int sec = 1000;
    private int min = sec * 60;
    private int hr = min * 60;

    private String now_hour;
    private String now_min;
    private String now_sec;
    private String now_lms;

    /**
     * Bound to the looper of the thread that builds the timer.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            cancel();
        }
    };

    /**
     * Per instance, so each timer calls back only its own listener.
     */
    private OnFinishListener onFinishListener;

    public SimpleCountDownTimer(long millisInFuture, TextView tvDisplay) {
        this(millisInFuture, DEFAULT_INTERVAL, tvDisplay);
    }

    public SimpleCountDownTimer(long millisInFuture, long countDownInterval,
                                TextView tvDisplay) {
        super(millisInFuture, countDownInterval);
        this.tvDisplay = tvDisplay;
    }


    /**
     * Takes the sub-second remainder; above 100 it drops the last digit, so 456 becomes "45", and
     * anything up to 100 becomes "00".
     */
    private String getMs(long ms) {

        String string = String.valueOf(ms);

        return ms > 100 ? string.substring(0, string.length() - 1) : "00";
    }

    /**
     * Pads to two digits for values up to 10, so 5 gives "05" and 10 gives "010", which onTick
     * trims back to "10".
     */
    private String getTime(long time) {
        return time > 10 ? String.valueOf(time) : "0" + time;
    }

    //获取当前时间

    public String getNow() {
        int now = Integer.parseInt(now_hour) * 60 * 60 +
                Integer.parseInt(now_min) * 60 +
                Integer.parseInt(now_sec) +
                Integer.parseInt(now_lms) / 10;
        return now + "";
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //小时
        long hour = millisUntilFinished / hr;
        // For 3,725,456 ms: hour 1, then 125,456 / 60,000 gives minute 2, then 5,456 / 1000 gives
        // second 5, leaving 456 ms.
        long minute = (millisUntilFinished - hour * hr) / min;
        long second = (millisUntilFinished - hour * hr - minute * min) / sec;
        String Hour = getTime(hour);
        String Minute = getTime(minute);
        String Second = getTime(second);
        String ms = getMs(millisUntilFinished - hour * hr - minute * min - second * sec);

        if (Hour.equals("010")) {
            Hour = "10";
        }
        if (Minute.equals("010")) {
            Minute = "10";
        }
        if (Second.equals("010")) {
            Second = "10";
        }
        this.now_hour = Hour; //时
        this.now_min = Minute;
        this.now_sec = Second;
        this.now_lms = Integer.parseInt(ms) / 10 + "";

        // The last field is tenths: "45" / 10 gives 4, so the example shows 01:02:05:4.
        tvDisplay.setText(Hour + ":" + Minute + ":" + Second + ":" + Integer.parseInt(ms) / 10);
        Log.e("sujd---", tvDisplay.getText().toString() + "");

        getNow();
    }

    @Override
    public void onFinish() {
        tvDisplay.setText(R.string.default_time);
        if (onFinishListener != null) {
            onFinishListener.onFinish();
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public SimpleCountDownTimer setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
        return this;
    }

    /**
     * CountDown完成后回调
     */
    public interface OnFinishListener {
        void onFinish();
    }
}
