/*
 * Renders one comment row of a square post's detail list and lets the user like or unlike that
 * comment. setData binds a SquareDetailModel and must run before any click, because onClick relies
 * on the handler, position and model it stores. A tap on the comment text is passed to the owning
 * screen through the Handler. A tap on the like area sends a signed POST, and its success callback
 * flips the model's like flag and count in place and restyles the row.
 */
package com.melmevio.go.holder;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.model.square.SquareDetailModel;
import com.melmevio.go.util.MD5Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class SquareDetailCommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    public TextView tv_name,tv_comment,tv_time,tv_like;
    public LinearLayout ll_like;
    private ImageView iv_like;
    /**
     * The bound comment. A successful like writes the new count and flag back into this same
     * object, so a later rebind shows the updated state without a reload.
     */
    public SquareDetailModel squareModel;
    private Context context;
    /**
     * Supplied by setData; a tap on the comment text sends it an empty message whose what value is
     * this row's position.
     */
    public Handler handler;
    private int pos;

    public SquareDetailCommentHolder(final View itemView) {
        super(itemView);
        tv_comment=itemView.findViewById(R.id.tv_comment);
        tv_comment.setOnClickListener(this);
        tv_time=itemView.findViewById(R.id.tv_time);
        ll_like=itemView.findViewById(R.id.ll_like);
        ll_like.setOnClickListener(this);
        tv_like=itemView.findViewById(R.id.tv_like);
        iv_like=itemView.findViewById(R.id.iv_like);
    }

    /**
     * Signs the request and posts it. The row changes only when the response body's code is 200; a
     * transport error or any other code just logs and leaves the model and views as they were.
     */
    private void requestLike() {
        String timestamp = BaseRequest.getTime();
        HashMap<String, Object> parmMap = new HashMap<>();
        parmMap.put("user_uuid", UserModel.getUserInfo().getUuid());
        parmMap.put("token", UserModel.getUserInfo().getToken());
        parmMap.put("comment_id", squareModel.getComment_id());
        parmMap.put("note_id", squareModel.getNote_id());
        parmMap.put("to_user_uuid",squareModel.getUser_uuid());
        parmMap.put("timestamp", timestamp);
        // The signed map holds the same fields as the POST params plus the timestamp, which
        // travels as a header instead. The server can then rebuild the signature from the params
        // and header.
        String paramssort = BaseRequest.sort(parmMap);
        String md5Signature = "YOUR_SIGNING_SECRET" + paramssort;
        String totalSignature = MD5Util.md5(md5Signature).toUpperCase();
        OkGo.<String>post(HttpConfig.square_zan)
                .headers("signature", totalSignature)
                .headers("timestamp", timestamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("comment_id",squareModel.getComment_id())
                .params("to_user_uuid", squareModel.getUser_uuid())
                .params("note_id", squareModel.getNote_id())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("sujd--------", "喜欢失败");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------", "喜欢成功" + response.body());
                        BaseResponse<Object> baseResponse = new Gson().fromJson(response.body(), new TypeToken<BaseResponse<Object>>() {
                        }.getType());
                        // The direction comes from the local is_click flag, not from the response.
                        // For example, is_click "true" with zan_num "5" becomes "4" and "false"
                        // with the grey icon; otherwise "5" becomes "6" and "true" with the red
                        // icon.
                        if (baseResponse.getCode() == 200) {
                            if ("true".equals(squareModel.getIs_click())){
                                squareModel.setZan_num((Integer.parseInt(squareModel.getZan_num())-1)+"");
                                tv_like.setText(Integer.parseInt(squareModel.getZan_num())+"");
                                squareModel.setIs_click("false");
                                iv_like.setImageResource(R.drawable.square_comment_zan_no);
                                tv_like.setTextColor(Color.parseColor("#666666"));
                            }else {
                                squareModel.setZan_num((Integer.parseInt(squareModel.getZan_num())+1)+"");
                                tv_like.setText(Integer.parseInt(squareModel.getZan_num())+"");
                                squareModel.setIs_click("true");
                                iv_like.setImageResource(R.drawable.square_comment_zan_yes);
                                tv_like.setTextColor(Color.parseColor("#FF351F"));
                            }
                        }

                    }
                });

    }

    @Override
    public void onClick(View v) {
        // Only the comment text and the like area register this listener in the constructor, so
        // other ids never reach this switch.
        switch (v.getId()){
            case R.id.tv_comment:
              handler.sendEmptyMessage(pos);
              break;
            case R.id.ll_like:
              requestLike();
                break;
        }

    }

    /**
     * Stores the model, handler and position that onClick needs later, then sets the text, time,
     * count and like styling for the row.
     */
    public void setData(Context context, SquareDetailModel squareModel, Handler handler, int pos) {
        this.squareModel=squareModel;
        this.context=context;
        this.handler=handler;
        this.pos=pos;
       String comment=squareModel.getComment();
       String name=squareModel.getIm_nickname();
       String name_to=squareModel.getIm_nickname_to();
        // With no reply target the text is "name:comment", and only the name is greyed. Otherwise
        // it is "name 回复 target:comment", and both names are greyed.
        if (squareModel.getIm_nickname_to()==null || TextUtils.isEmpty(squareModel.getIm_nickname_to())){
            SpannableString sb=new SpannableString(name+":"+comment);
            if (name!=null) {
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0,
                        name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_comment.setText(sb);
        }else {
            SpannableString sb=new SpannableString(name+" 回复 "+name_to+":"+comment);
            // The second span starts right after the name and the reply separator. For name "Ann"
            // and target "Bob", start is 3 + 4 = 7 and the span covers 7 to 10, exactly "Bob".
            int start=(name+" 回复 ").length();
            if (name!=null) {
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),0,
                        name.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),start,
                    start+name_to.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_comment.setText(sb);
        }

        tv_time.setText(squareModel.getCreated_at());
        tv_like.setText(squareModel.getZan_num());
        // Only the exact string "true" shows the liked icon and red count; null or any other value
        // falls to the grey state, matching what requestLike sets.
        if (squareModel.getIs_click()!=null && squareModel.getIs_click().equals("true")){
        iv_like.setImageResource(R.drawable.square_comment_zan_yes);
        tv_like.setTextColor(Color.parseColor("#FF351F"));
        }else {
            iv_like.setImageResource(R.drawable.square_comment_zan_no);
            tv_like.setTextColor(Color.parseColor("#666666"));
        }
    }
}
