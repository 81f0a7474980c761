/*
 * Lets the user pick one label in each style category and a quantity, then confirm an order.
 * typeList holds one entry per category, and an empty string means nothing is chosen yet. Each
 * chip tap reaches surOrder, which joins typeList with "####" and posts it, signed, to the
 * product-style endpoint. A 200 response refreshes the picture, price, prompt and style list
 * through initData; any other result restores typeList from the chips through resetTypeList.
 * Confirming hands style_uuid and the quantity to the SureOrderListener only when no entry is
 * empty. The listener must be set before confirm or close is tapped.
 */
package com.melmevio.go.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.activity.shop.ShowBigPicActivity;
import com.melmevio.go.adapter.shop.CommandStyleAdapter;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.bean.shop.LablesBean;
import com.melmevio.go.bean.shop.StylesBean;
import com.melmevio.go.listener.SelectTypeListener;
import com.melmevio.go.listener.SureOrderListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.response.shop.CommodityTypeResponse;
import com.melmevio.go.util.JsonUtils;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.view.CustomToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CommandMessageDialog extends Dialog implements View.OnClickListener, SelectTypeListener {
    private Context activity;
    private List<StylesBean> stylesBeanList;
    private CommandStyleAdapter adapter;
    private StringBuilder labelsBuilder;
    private SureOrderListener sureOrderListener;
    private ListView ll_style;
    private ImageView iv_reduce, iv_command_pic, iv_add;
    private TextView tv_get_number, tv_command_price, tv_command_shuxing;
    private View footView;
    /**
     * max_quantity is parsed as an int on every plus tap, so it must be an integer string.
     */
    private String max_quantity, firstPicture, price, style_name, uuid, type;
    /**
     * style_uuid is set only by initData, so it stays null until the first successful response.
     * Confirm and close both pass it on as it is.
     */
    private String style_uuid;
    private String pre_pic;//展示的图片
    private String pre_price;//展示的价格
    private int pos = -1;//-1代表可以点确定
    /**
     * Entry i belongs to stylesBeanList index i.
     */
    private List<String> typeList = new ArrayList<>();
    /**
     * bannerlist always holds just the picture currently shown, for the enlarged view.
     */
    private List<String> bannerlist = new ArrayList<>();

    public CommandMessageDialog(Context activity, String uuid, List<StylesBean> stylesBeanList, String max_quantity, String firstPicture, String price, String style_name, String type) {
        super(activity, R.style.DialogRobSelect);
        this.activity = activity;
        this.stylesBeanList = stylesBeanList;
        this.max_quantity = max_quantity;
        this.firstPicture = firstPicture;
        this.price = price;
        this.style_name = style_name;
        this.uuid = uuid;
        this.type = type;
        pre_pic = firstPicture;
        pre_price = price;
    }

    /**
     * Applies a successful style response to the views and to the shared style list.
     */
    private void initData(CommodityTypeResponse productDetail) {
        style_uuid = productDetail.getData().getStyle_uuid();
        //根据条目展示预览图
        if (productDetail.getData().getImage() != null) {
            // When the response has no image, the last picture shown is kept.
            pre_pic = productDetail.getData().getImage();
        }
        if (pre_pic != null) {
            Glide.with(activity).load(pre_pic).into(iv_command_pic);
        }
        bannerlist.clear();
        bannerlist.add(pre_pic);
        //根据条目显示价格
        if (type.equals("1")) {
            if (productDetail.getData().getPrice() != null) {
                String original_price = productDetail.getData().getOriginal_price();
                tv_command_price.setText(original_price);
            }
        } else {
            if (productDetail.getData().getPrice() != null) {
                pre_price = productDetail.getData().getPrice();
                tv_command_price.setText(pre_price);
            }
        }
        //根据条目选择款式
        if (productDetail.getData().getStyle_name() == null) {
            // pos becomes the index of the first empty entry, or 0 when all are filled. For
            // example, ["红", "", "L"] gives 1. The category name is read from stylesBeanList
            // before it is replaced below. An empty typeList leaves pos at its previous value.
            for (int i = 0; i < typeList.size(); i++) {
                if (TextUtils.isEmpty(typeList.get(i))) {
                    pos = i;
                    break;
                } else {
                    pos = 0;
                }
            }
            if (stylesBeanList.get(pos).getCategory_name() != null) {
                tv_command_shuxing.setText("请选择  " + stylesBeanList.get(pos).getCategory_name());
            }
        } else {
            tv_command_shuxing.setText("已选款式  " + productDetail.getData().getStyle_name());
        }
        // This list is the object passed to the constructor, so the caller's list is cleared and
        // refilled too.
        stylesBeanList.clear();
        stylesBeanList.addAll(productDetail.getData().getStyles());
        if (adapter == null) {
            adapter = new CommandStyleAdapter(activity);
            adapter.setList(stylesBeanList);
            ll_style.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // setList is given the same list again, and the notify redraws the chips with the
            // server's selections.
            adapter.setList(stylesBeanList);
            adapter.notifyDataSetChanged();
        }
    }

    private void requestMessage() {
        Log.e("devtag款式", labelsBuilder.toString());
        // The timestamp is signed in, then removed from the body and sent as a header, so the
        // server can rebuild the same signature.
        String timestamp = BaseRequest.getTime();
        HashMap map = new HashMap<>();
        // getUserInfo() must return a user, or getUuid throws.
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("uuid", uuid);
        map.put("labels", labelsBuilder.toString());
        map.put("timestamp", timestamp);
        // The signature is the upper-case MD5 of a fixed prefix followed by BaseRequest.sort of
        // all four parameters.
        String auth = MD5Util.md5("YOUR_SIGNATURE_KEY" + BaseRequest.sort(map)).toUpperCase();
        map.remove("timestamp");
        JSONObject jsonObject = JsonUtils.jsonObject(map);
        PostRequest request =
                OkGo.<String>post(HttpConfig.PRODUCTSTYLE)
                        .headers("signature", auth)
                        .headers("timestamp", timestamp)
                        .upJson(jsonObject);
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("devtag--------", "请求失败" + response.body());
                CustomToast.showToast(activity, "网络错误");
                // A failed request still leaves the tapped chip selected, so typeList is rebuilt
                // from the chips.
                resetTypeList();
            }

            @Override
            public void onSuccess(final Response<String> response) {
                Log.e("devtag--------", "请求成功款式" + response.body());
                CommodityTypeResponse productDetail = new Gson().fromJson(response.body(),
                        new TypeToken<CommodityTypeResponse>() {
                        }.getType());
                // Tips are toasted whatever the code. Only 200 applies the data; other codes go to
                // ToOtherActivityUtil.ReCode and take the refused pick back.
                if (productDetail.getTips() != null && !TextUtils.isEmpty(productDetail.getTips())) {
                    CustomToast.showToast(activity, productDetail.getTips());
                }
                if (productDetail.getCode() == 200) {
                    initData(productDetail);
                } else {
                    ToOtherActivityUtil.ReCode(activity, productDetail.getCode(), productDetail.getTips(), null);
                    resetTypeList();
                }
            }
        });
    }

    /**
     * After a pick the server did not apply, each category's entry goes back to the label its
     * chips show selected, so confirming orders the variant on screen.
     */
    private void resetTypeList() {
        // The loop is bounded by both sizes, so a style list of a different length cannot index
        // past typeList. If several labels are selected, the last one wins. If none is, the entry
        // stays empty.
        for (int i = 0; i < stylesBeanList.size() && i < typeList.size(); i++) {
            typeList.set(i, "");
            for (LablesBean label : stylesBeanList.get(i).getLabels()) {
                if (label.isSelected()) {
                    typeList.set(i, label.getLabel());
                }
            }
        }
    }

    public SureOrderListener getSureOrderListener() {
        return sureOrderListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_reduce:
                // The quantity is read back from the TextView text. At 1, the minus tap would give
                // 0, so a toast is shown instead.
                if (Integer.parseInt(tv_get_number.getText().toString()) - 1 < 1) {
                    CustomToast.showToast(activity, "至少购买一件");
                } else {
                    tv_get_number.setText(Integer.parseInt(tv_get_number.getText().toString()) - 1 + "");
                }
                break;
            case R.id.iv_add:
                // For example, with max_quantity "5" and 5 shown, 6 > 5, so the toast is shown and
                // the count stays at 5.
                if (Integer.parseInt(tv_get_number.getText().toString()) + 1 > Integer.parseInt(max_quantity)) {
                    CustomToast.showToast(activity, "超过最大购买数量");
                } else {
                    tv_get_number.setText(Integer.parseInt(tv_get_number.getText().toString()) + 1 + "");
                }
                break;
            case R.id.tv_tell:
                // pos ends as the first empty index, or -1 when all are filled. For example, ["红",
                // ""] gives 1 and a prompt naming category 1. An empty typeList keeps the earlier
                // pos.
                for (int i = 0; i < typeList.size(); i++) {
                    if (TextUtils.isEmpty(typeList.get(i))) {
                        pos = i;
                        break;
                    } else {
                        pos = -1;
                    }
                }
                if (pos == -1) {
                    sureOrderListener.surOrder(style_uuid, tv_get_number.getText().toString());
                    dismiss();
                } else {
                    CustomToast.showToast(activity, "请选择" + stylesBeanList.get(pos).getCategory_name());
                }
                break;
            case R.id.iv_command_close:
            case R.id.rl_close:
            case R.id.rl_bg:
                // Each of the three close targets reports the current style_uuid, which may be
                // null, before dismissing.
                sureOrderListener.dismissDialogRefresh(style_uuid);
                dismiss();
                break;
            case R.id.iv_command_pic:
                Intent intent = new Intent(activity, ShowBigPicActivity.class);
                // The activity gets bannerlist, which holds only the current picture, with
                // position 1.
                intent.putExtra("position", 1);
                intent.putStringArrayListExtra("urlList", (ArrayList<String>) bannerlist);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_command);
        findViewById(R.id.iv_command_close).setOnClickListener(this);
        findViewById(R.id.rl_close).setOnClickListener(this);
        findViewById(R.id.rl_bg).setOnClickListener(this);
        findViewById(R.id.tv_tell).setOnClickListener(this);
        // Taps on rl_child_bg reach the default branch of onClick and do nothing.
        findViewById(R.id.rl_child_bg).setOnClickListener(this);
        ll_style = findViewById(R.id.ll_style);
        // The minus, count and plus controls live in a footer view, so they scroll below the style
        // rows. The footer is added before the adapter is set.
        footView = View.inflate(activity, R.layout.item_select_num, null);
        iv_reduce = footView.findViewById(R.id.iv_reduce);
        tv_get_number = footView.findViewById(R.id.tv_get_number);
        iv_add = footView.findViewById(R.id.iv_add);
        ll_style.addFooterView(footView);
        iv_reduce.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        tv_command_price = findViewById(R.id.tv_command_price);
        tv_command_shuxing = findViewById(R.id.tv_command_shuxing);
        iv_command_pic = findViewById(R.id.iv_command_pic);
        iv_command_pic.setOnClickListener(this);
        // The first state comes from the constructor arguments until a style response replaces it.
        Glide.with(activity).load(firstPicture).into(iv_command_pic);
        bannerlist.clear();
        bannerlist.add(firstPicture);
        tv_command_price.setText(price);
        tv_command_shuxing.setText("已选择  " + style_name);
        // labelsBuilder is created only here, so surOrder must not run before onCreate.
        labelsBuilder = new StringBuilder("");
        // Each selected label adds an entry, and a category with none adds "". For example, colour
        // with red chosen and size with nothing chosen gives ["红", ""].
        for (int i = 0; i < stylesBeanList.size(); i++) {
            int sizeBefore = typeList.size();
            for (int j = 0; j < stylesBeanList.get(i).getLabels().size(); j++) {
                if (stylesBeanList.get(i).getLabels().get(j).isSelected()) {
                    if (stylesBeanList.get(i).getLabels().get(j).isSelected()) {
                        typeList.add(stylesBeanList.get(i).getLabels().get(j).getLabel());
                    }
                }
            }
            if (typeList.size() == sizeBefore) {
                typeList.add("");
            }
        }
        if (adapter == null) {
            adapter = new CommandStyleAdapter(activity);
            adapter.setList(stylesBeanList);
            ll_style.setAdapter(adapter);
        } else {
            adapter.setList(stylesBeanList);
            adapter.notifyDataSetChanged();
        }
        // The adapter calls surOrder when a chip is tapped.
        adapter.setSelectTypeListener(this);
    }

    public void setSureOrderListener(SureOrderListener sureOrderListener) {
        this.sureOrderListener = sureOrderListener;
    }

    @Override
    public void surOrder(String type, int parentPos, String isSelect) {
        // The builder is emptied first, so each request carries only the current picks.
        labelsBuilder.delete(0, labelsBuilder.length());
        // Only isSelect "2" stores the label. Other values leave typeList unchanged but still
        // resend it.
        if (isSelect.equals("2")) {
            typeList.set(parentPos, type);
        }
        for (int i = 0; i < typeList.size(); i++) {
            if (parentPos == i && isSelect.equals("2")) {
                typeList.set(parentPos, type);
            }
            // "####" goes between entries only. For example, ["红", "L"] gives "红####L", and ["红",
            // ""] gives "红####".
            if (i < typeList.size() - 1) {
                labelsBuilder.append(typeList.get(i) + "####");
            } else {
                labelsBuilder.append(typeList.get(i));
            }
        }
        // A request is sent on every chip tap.
        requestMessage();
    }
}
