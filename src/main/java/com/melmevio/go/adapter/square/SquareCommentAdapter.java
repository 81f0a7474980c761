/*
 * Shows a ListView of comments: the commenter's avatar, nickname, time and comment text, the
 * getContents() text, and a picture that falls back to comment_text. The list arrives through
 * setList, not the constructor, and getCount treats a missing list as empty. Tapping a row's
 * detail area opens SquareDetailActivity with its note_id. Tapping the delete icon calls
 * requestDingdan, which posts a signed delete through OkGo. When the response code is 200, it
 * removes that comment from the bound list and calls notifyDataSetChanged. A non-200 code or a
 * failed request leaves the list as it was.
 */
package com.melmevio.go.adapter.square;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.activity.square.SquareDetailActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.bean.square.SquareCommentListBean;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.response.shop.PublicResponse;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.view.CircleImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SquareCommentAdapter extends BaseAdapter {
    private Context mContext;
    /** listView当前列表的数据 */
    private List<SquareCommentListBean> list;

    /**
     * The list stays null until setList is called; until then getCount reports 0.
     */
    public SquareCommentAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * 返回某一位置的数据
     */
    @Override
    public Object getItem(int position) {
        // Needs setList to have been called and a position below getCount().
        return list.get(position);
    }

    /**
     * 返回某一位置的所有Id
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the same list the adapter binds, so callers that change it must call
     * notifyDataSetChanged.
     */
    public List<SquareCommentListBean> getList() {
        return list;
    }

    /**
     * 获得某一位置的View视图，在这个方法中进行View的初始化、动态赋值、及设置监听器 只有列表中的项显示到屏幕上时才进行动态赋值、及设置监听器。
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The tag is set before the holder's fields are filled; this works because the tag keeps a
        // reference to the same holder object.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_square_comment, null);
             convertView.setTag(holder);

             holder.headImage = (CircleImageView) convertView.findViewById(R.id.iv_head);
             holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
             holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
             holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
             holder.distanceText = (TextView) convertView.findViewById(R.id.tv_distance);
             holder.oneImage = (ImageView) convertView.findViewById(R.id.iv_one);
             holder.deleteImage = (ImageView) convertView.findViewById(R.id.iv_delete);
             holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.ll_detail);
        } else {
             holder = (ViewHolder) convertView.getTag();

        }
        // Data is bound first; then the listeners are attached on every bind so they use this
        // call's position.
        setData(holder, position);

        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the row index from the bind that set this listener.
                requestDingdan(list.get(position).getComment_id(), position);
            }
        });
        holder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SquareDetailActivity.class);
                intent.putExtra("note_id", list.get(position).getNote_id());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Every text is rewritten on each bind, but the avatar loads only when getIm_image() is
     * non-null. A recycled row with no avatar URL therefore keeps whatever image it last had.
     */
    public void setData(ViewHolder holder, int position) {
        if (list.get(position).getIm_image() != null) {
            Glide.with(mContext).load(list.get(position).getIm_image()).into(holder.headImage);
        }
        holder.nameText.setText(list.get(position).getIm_nickname());
         holder.timeText.setText(list.get(position).getCreated_at());
         holder.contentText.setText(list.get(position).getComment());
         holder.distanceText.setText(list.get(position).getContents());
        // The else branch loads comment_text so a recycled row never shows another comment's
        // picture.
        if (list.get(position).getImage() != null) {
            Glide.with(mContext).load(list.get(position).getImage()).into(holder.oneImage);
        } else {
            Glide.with(mContext).load(R.drawable.comment_text).into(holder.oneImage);
        }
    }

    class ViewHolder {
        CircleImageView headImage;
        TextView nameText;
        TextView timeText;
        TextView contentText;
        TextView distanceText;
        ImageView oneImage;
        ImageView deleteImage;
        LinearLayout detailLayout;
     }

    /**
     * Replaces the bound list without notifying; callers call notifyDataSetChanged afterwards for
     * the ListView to redraw.
     */
    public void setList(List<SquareCommentListBean> list) {
        this.list = list;
    }
    /**
     * Posts a delete for one comment. On success it removes the comment that was at position when
     * tapped and refreshes the list.
     */
    private void requestDingdan(String id, final int position) {
        // One timestamp goes into both the signed map and the timestamp header, so the server can
        // rebuild the signature from matching values.
        final String time = BaseRequest.getTime();
        final SquareCommentListBean item = list.get(position);
        // The signed values are the three body params plus the timestamp.
        Map<String, String> params1 = new HashMap<String, String>();
        params1.put("user_uuid", UserModel.getUserInfo().getUuid());
        params1.put("token", UserModel.getUserInfo().getToken());
        params1.put("timestamp", time);
        params1.put("comment_id", id);
        // BaseRequest.sort turns the map into one string. The fixed prefix is put in front, and
        // the MD5 of the result, uppercased, becomes the signature header.
        String sortStr = BaseRequest.sort(params1);
        String signSource = "YOUR_SIGNATURE_KEY" + sortStr;
        String signature = MD5Util.md5(signSource).toUpperCase();
        // The body repeats user_uuid, token and comment_id from the signed map; changing one side
        // without the other makes the signature stop matching.
        PostRequest<String> params = OkGo.<String>post(HttpConfig.square_square_comment_delete).headers("signature", signature)
                .headers("timestamp", time)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("comment_id", id);


        params.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("sujd--------", "请求成功" + response.body());
                String json = response.body();
                Gson gson = new Gson();
                Type type = new TypeToken<PublicResponse>() {}.getType();
                PublicResponse data = gson.fromJson(json, type);
                // Appending "" turns the code into a string, so the check works whether getCode
                // returns a number or text. Only exactly "200" removes the row.
                if ("200".equals(data.getCode() + "")) {
                    // This item is the one captured when the delete icon was tapped.
                    list.remove(item);
                    notifyDataSetChanged();
                }

            }

            @Override
            public void onError(Response<String> response) {
                // A failed request is only logged; the comment stays in the list.
                super.onError(response);
                Log.e("sujd--------", "请求失败" + response.body());

            }
        });
    }
}
