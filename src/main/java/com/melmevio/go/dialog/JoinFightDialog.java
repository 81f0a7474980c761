/*
 * Invitation to join another user's group order. The six-argument constructor stores the group id,
 * the starter's nickname, the avatar list, a remainder text and a countdown in seconds, and
 * onCreate renders them. The avatars go to a GridView through JointFightHeadAdapter, and a
 * SimpleCountDownTimer writes into tv_time until onStop cancels it. Tapping tv_pindan dismisses
 * and passes fight_group_uuid to the JoinFightListener; rl_close only dismisses.
 */
package com.melmevio.go.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.adapter.shop.JointFightHeadAdapter;
import com.melmevio.go.listener.JoinFightListener;
import com.melmevio.go.view.SimpleCountDownTimer;

import java.util.List;

public class JoinFightDialog extends Dialog implements View.OnClickListener, SimpleCountDownTimer.OnFinishListener {

    private Context context;

    private  String nickname ;
    //拼单头像列表
    private  List<String> head_images;

    private  String remainder;

    private String fight_group_uuid;

    //倒计时间
    private  int remaining_time ;

    private TextView tv_title, tv_content,tv_time;
    private RelativeLayout rl_close;
    private TextView tv_pindan;
    private GridView gv_join_fight;

    public JoinFightListener getJoinFightListener() {
        return joinFightListener;
    }

    private JoinFightListener joinFightListener;

    private SimpleCountDownTimer simpleCountDownTimer;

    /**
     * Applies only the theme; every data field stays at its default value.
     */
    public JoinFightDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public JoinFightDialog(Context context, String fight_group_uuid, String nickname, List<String> head_images, String remainder, int remaining_time) {
        super(context, R.style.Dialog);
        this.context = context;
        this.fight_group_uuid = fight_group_uuid;
        this.nickname = nickname;
        this.head_images = head_images;
        this.remainder = remainder;
        this.remaining_time = remaining_time;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close://关闭
                dismiss();
                break;
            // Dismisses first, then hands the stored group id to the listener, which has to be set
            // through setJoinFightListener before this tap.
            case R.id.tv_pindan://加入拼单
                dismiss();
                joinFightListener.JoinFight(fight_group_uuid);
                break;

            default:
                break;
        }
    }

    /**
     * Called by the timer when it reaches zero; nothing happens here, so the dialog stays open
     * after the countdown ends.
     */
    @Override
    public void onFinish() {
        
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_join_fight);
        rl_close = (RelativeLayout)findViewById(R.id.rl_close);
        rl_close.setOnClickListener(this);

        tv_pindan = (TextView)findViewById(R.id.tv_pindan);
        tv_pindan.setOnClickListener(this);

        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_content = (TextView)findViewById(R.id.tv_content);
        tv_time = (TextView)findViewById(R.id.tv_time);
        gv_join_fight = (GridView)findViewById(R.id.gv_join_fight);


        tv_title.setText("参与"+nickname+"的拼单");
        tv_content.setText(remainder+"，");


        // Column count follows the avatar count: fewer than 3 gives 2 columns, exactly 3 or 4 give
        // that many, and 5 or more are capped at 5, so 7 avatars fill one row of 5 and wrap into a
        // second row of 2.
        if(head_images.size()<3){
            gv_join_fight.setNumColumns(2);
        }else if (head_images.size()==3){
            gv_join_fight.setNumColumns(3);
        }else if (head_images.size()==4){
            gv_join_fight.setNumColumns(4);
        }else {
            gv_join_fight.setNumColumns(5);
        }

        gv_join_fight.setAdapter(new JointFightHeadAdapter(context,head_images));

        // Built in onCreate rather than in the constructor because it needs tv_time from the
        // inflated layout; the seconds value is converted to milliseconds here.
        simpleCountDownTimer = new SimpleCountDownTimer(remaining_time * 1000, tv_time);
        simpleCountDownTimer.setOnFinishListener(this);
        simpleCountDownTimer.start();

    }

    public void setJoinFightListener(JoinFightListener joinFightListener) {
        this.joinFightListener = joinFightListener;
    }

    /**
     * Cancels the timer when the dialog stops, so it no longer writes to tv_time once the dialog
     * is off screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (simpleCountDownTimer != null) {
            simpleCountDownTimer.cancel();
        }
    }
}
