/*
 * Fills a ListView of blocked contacts, one row per PeopleBlackData with avatar, nickname and a
 * switch that stays on while the contact is blocked. Flipping a row's switch updates offUuids and
 * sends a signed block or unblock request for that row's user_uuid. A failed request reverts
 * offUuids and redraws the list through undo. offUuids is the only record of each row's switch
 * state, so that state survives row recycling.
 */
package com.melmevio.go.easeui.prople;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melmevio.go.R;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.data.easeui.PeopleBlackData;
import com.melmevio.go.listener.AddCancelFollowEvent;
import com.melmevio.go.listener.FollowEvent;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.view.CircleImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhoneBlackAdapter extends BaseAdapter {
    private List<PeopleBlackData> list;
    private Context mContext;
    /**
     * User uuids whose switch currently shows off; any uuid not in the set shows on. The set
     * starts empty, so every row begins switched on.
     */
    private HashSet<String> offUuids = new HashSet<>();
    public PhoneBlackAdapter(Context context, List<PeopleBlackData> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return list == null ? 0 :list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so an item's id changes if it moves in the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Views are reused; a new row is inflated, and its holder stored as the tag, only when no
        // convertView is supplied.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_people_black, null);
            holder.headImage = (CircleImageView)convertView.findViewById(R.id.ci_head);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.blackSwitch = (SwitchView) convertView.findViewById(R.id.sv_black);
            holder.blackSwitch.setOpened(true);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        holder.nameText.setText(list.get(position).getIm_nickname());
        // The switch is reset from offUuids on every bind, because a recycled view still shows the
        // previous row's switch position.
        holder.blackSwitch.setOpened(!offUuids.contains(list.get(position).getUser_uuid()));

        // A null or empty image URL falls back to the bundled head drawable.
        if(list.get(position).getIm_image() != null && !TextUtils.isEmpty(list.get(position).getIm_image())){
            Glide.with(mContext).load(list.get(position).getIm_image()).into(holder.headImage);
        }else{
            Glide.with(mContext).load(R.drawable.head).into(holder.headImage);
        }

        // The listener is replaced on every bind so that it captures this row's position rather
        // than the position the view was first built for.
        holder.blackSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                view.toggleSwitch(true);
                // offUuids is changed before the request to match the switch's new state; undo
                // reverses the change if the request fails.
                offUuids.remove(list.get(position).getUser_uuid());

                requestPull(HttpConfig.chat_phone_pull, list.get(position).getUser_uuid());

            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
                offUuids.add(list.get(position).getUser_uuid());
                requestPull(HttpConfig.chat_phone_pull_cancel, list.get(position).getUser_uuid());
            }
        });

        return convertView;
    }

    private void requestPull(final String url, final String to_user_uuid) {
        String timestamp = BaseRequest.getTime();
        HashMap map = new HashMap();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("timestamp", timestamp);
        map.put("to_user_uuid", to_user_uuid);
        String sign = MD5Util.md5("YOUR_SIGN_KEY" + BaseRequest.sort(map)).toUpperCase();

        PostRequest post = OkGo.<String>post(url)
                .headers("signature", sign)
                .headers("timestamp", timestamp)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("to_user_uuid", to_user_uuid);

        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("sujd--------", "请求成功" + response.body());
                // Parses straight into BaseResponse.class; a null result is treated as a failure.
                BaseResponse result = new Gson().fromJson(response.body(), BaseResponse.class);
                if (result != null && result.getCode() == 200) {
                    EventBus.getDefault().post(new FollowEvent("follow"));
                    EventBus.getDefault().post(new AddCancelFollowEvent("refresh"));
                } else {
                    undo(url, to_user_uuid);
                    if (result != null) {
                        ToOtherActivityUtil.ReCode(mContext, result.getCode(), result.getTips(), null);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("sujd--------", "请求失败" + response.body());
                undo(url, to_user_uuid);
            }
        });
    }

    /** Puts the row's switch back after a failed block or unblock. */
    private void undo(String url, String to_user_uuid) {
        // E.g. unblocking row X puts X in offUuids; if that cancel call fails, the else branch
        // removes X, and the redraw shows X switched on again. A failed block adds the uuid back
        // instead.
        if (HttpConfig.chat_phone_pull.equals(url)) {
            offUuids.add(to_user_uuid);
        } else {
            offUuids.remove(to_user_uuid);
        }
        // Rebinding makes getView apply the restored state to whichever view currently shows that
        // row.
        notifyDataSetChanged();
    }

    class ViewHolder{
        CircleImageView headImage;
        TextView nameText;
        SwitchView blackSwitch;
    }
}
