/*
 * Binds the matched-contact rows from the server to the item_friend layout, showing each person's
 * avatar, name and status label. Rows of type 1 are people already added, and tapping the row
 * opens PersonMessageActivity with their user_uuid. For any other type, a row tap shows a toast
 * and a tap on the label starts an SMS invite. requestChat posts a signed invite request for one
 * number and, on a 200 reply, updates the label it is given.
 */
package com.melmevio.go.easeui.phone;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.data.easeui.PhonePeopleListData;
import com.melmevio.go.easeui.prople.PersonMessageActivity;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.view.CircleImageView;
import com.melmevio.go.view.CustomToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneFriendListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Holds the caller's list by reference, so rows the activity appends to that list are the rows
     * drawn here.
     */
    private List<PhonePeopleListData> list;

    public PhoneFriendListAdapter(Context mContext, List<PhonePeopleListData> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView shows nothing rather than failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates the row and looks up its child views only when there is no recycled view. The
        // holder is kept as the view's tag, so a recycled row skips the findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_friend, null);
            viewHolder.rlGo = (RelativeLayout) convertView.findViewById(R.id.rl_go);
            viewHolder.ivMessageOther = (CircleImageView) convertView.findViewById(R.id.iv_message_other);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // The fallback also goes through Glide, so a recycled row's earlier avatar is replaced
        // rather than left showing.
        if (list.get(position).getImage() != null && !TextUtils.isEmpty(list.get(position).getImage()))
            Glide.with(mContext).load(list.get(position).getImage()).into(viewHolder.ivMessageOther);
        else Glide.with(mContext).load(R.drawable.head).into(viewHolder.ivMessageOther);
        viewHolder.tvName.setText(list.get(position).getName());
        // Type 1 shows the added label, and 2 and 3 show the invite label. Any other value keeps
        // whatever text the recycled view last had.
        switch (list.get(position).getType()) {
            case 1:
                viewHolder.tvType.setText("已添加");
                break;
            case 2:
                viewHolder.tvType.setText("邀请");
                break;
            case 3:
                viewHolder.tvType.setText("邀请");
                break;
        }
        // Listeners are set on every bind so a recycled view acts for its current position. The
        // final position captured here picks the row.
        viewHolder.rlGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.get(position).getType() == 1) {
                    Intent intent = new Intent(mContext, PersonMessageActivity.class);
                    intent.putExtra("uuid", list.get(position).getUser_uuid());
                    mContext.startActivity(intent);
                } else {
                    CustomToast.showToast(mContext, "还没有和对方匹配成功哦");
                }
            }
        });
        viewHolder.tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only rows not of type 1 send an SMS, to that row's phone with the invite_friend
                // text; on type 1 the label tap does nothing.
                if (list.get(position).getType() != 1) {
                    ContentUtil.sendSmsWithBody(mContext, list.get(position).getPhone(), mContext.getResources().getString(R.string.invite_friend));
                }

            }
        });
        return convertView;
    }

    /*邀请用户*/
    private void requestChat(String phone, final TextView tvType) {
        // Same signing scheme as the activity's requests: user_uuid, token, timestamp and phone
        // are sorted into one string, prefixed, hashed with MD5 and uppercased.
        String time = BaseRequest.getTime();
        Map<String, String> map = new HashMap<>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("timestamp", time);
        map.put("phone", phone);
        String signature = BaseRequest.sort(map);
        String sign = ("SIGNING_KEY_PLACEHOLDER" + signature);
        sign = MD5Util.md5(sign);
        sign = sign.toUpperCase();


        OkGo.<String>post(HttpConfig.chat_phone_invite)
                .headers("signature", sign)
                .headers("timestamp", time)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("phone", phone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------", "请求成功" + response.body());
                        Gson gson = new Gson();
                        BaseResponse baseResponse = gson.fromJson(response.body(), new TypeToken<BaseResponse>() {
                        }.getType());
                        // On 200 the TextView passed in is set to the invited label. Other codes
                        // go with their tips to ToOtherActivityUtil.ReCode, and a transport error
                        // is only logged.
                        if (baseResponse.getCode() == 200) {
                            tvType.setText("已邀请");
                        } else {

                            ToOtherActivityUtil.ReCode(mContext, baseResponse.getCode(), baseResponse.getTips(), null);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("sujd--------", "请求失败" + response.body());

                    }
                });
    }


    /**
     * Cached child views of one item row, stored as that row view's tag.
     */
    class ViewHolder {
        RelativeLayout rlGo;
        CircleImageView ivMessageOther;
        TextView tvName;
        TextView tvType;
    }

}
