/*
 * Shows a screen with three tabs, each a radio button that swaps a child fragment into
 * domino_frame, starting on the video tab. Each time the view is created it also shows a goods
 * dialog. Confirming that dialog, or tapping the huodong image, posts a signed request for the
 * user's order info. The response code then opens a payment screen, opens an application screen,
 * or shows a toast. Video playback started by the child tabs is released when this fragment pauses
 * or stops.
 */
package com.melmevio.go.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melmevio.go.R;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.dialog.DmnGoodsDialog;
import com.melmevio.go.game.activity.ApplyActivity;
import com.melmevio.go.game.activity.PayNextActivity;
import com.melmevio.go.game.bean.OrdersInfoBean;
import com.melmevio.go.game.dominofragment.DominoDaoshiFragment;
import com.melmevio.go.game.dominofragment.DominoVideoFragment;
import com.melmevio.go.game.dominofragment.DominoYirenFragment;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.util.JsonUtils;
import com.melmevio.go.util.MD5Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 多米诺
 */
public class DominoFragment extends Fragment implements View.OnClickListener {
    private RadioButton mDominoVideo;
    private RadioButton mDominoDaoshi;
    private RadioButton mDominoYiren;
    private RadioGroup mDominoRag;
    private FrameLayout mDominoFrame;
    /**
     * The child fragment manager, set in initView. Every tab switch goes through it.
     */
    private FragmentManager manager;
    private FragmentTransaction fragmentTransaction;
    private ImageView huodong;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_domino, container, false);
        initView(view);
        // The dialog is built again on every onCreateView, so it reappears whenever this
        // fragment's view is recreated.
        initDialog();
        return view;
    }

    private void initDialog() {
        // Both text arguments are empty. Only the click callback is used, and it runs the same
        // order-info request as the huodong image.
        DmnGoodsDialog dialog = new DmnGoodsDialog(getContext(), "", "");
        dialog.setOnClick(new DmnGoodsDialog.OnClick() {
            @Override
            public void setOnClick() {
                initIfHuoDong();
            }
        });
        dialog.show();
    }

    private void initIfHuoDong() {
        // One timestamp feeds both the signature input and the timestamp header. Calling getTime
        // twice could make the two values differ.
        String timestamp = BaseRequest.getTime();
        String app_key = "YOUR_APP_KEY";

        // map is only the signature input and includes the timestamp. map2 becomes the JSON body
        // and carries only uuid and token.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("timestamp", timestamp);


        HashMap<String, String> map2 = new HashMap<>();
        map2.put("user_uuid", UserModel.getUserInfo().getUuid());
        map2.put("token", UserModel.getUserInfo().getToken());

        // The signature is the app key followed by BaseRequest.sort(map), MD5-hashed and
        // upper-cased. Adding or removing a key in map changes the signature.
        String sign = app_key + BaseRequest.sort(map);
        String MD5Sign = MD5Util.md5(sign).toUpperCase();

        JSONObject jsonBody = JsonUtils.jsonObject(map2);

        PostRequest<String> post = OkGo.post(HttpConfig.ORDERS_INFO);
        post.headers("signature", MD5Sign);
        post.headers("timestamp", timestamp);
        post.headers("Content-Type", "application/json");
        post.upJson(jsonBody);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The response can arrive after the fragment is detached. Without this check
                // getContext() could be null and the fragment's startActivity would throw.
                if (!isAdded()) return;
                Log.d("FillInActivity", response.body());
                // The whole body is parsed into OrdersInfoBean. Code 200 opens PayNextActivity,
                // 10310 opens ApplyActivity, and any other code shows the server's tips text.
                OrdersInfoBean bean = new Gson().fromJson(response.body(), OrdersInfoBean.class);
                if (bean.getCode() == 200) {
                    Intent intent = new Intent(getContext(), PayNextActivity.class);
                    // Concatenating with an empty string makes the status a String, so
                    // PayNextActivity must read it with getStringExtra.
                    intent.putExtra("status", "" + bean.getData().getOrder_info().getStatus());
                    startActivity(intent);
                } else if (bean.getCode() == 10310) {
                    Intent intent = new Intent(getContext(), ApplyActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), bean.getTips(), Toast.LENGTH_SHORT).show();
                }

            }


            @Override
            public void onError(Response<String> response) {
                // Only the default error handling runs, so the user sees nothing when the request
                // fails.
                super.onError(response);
            }

        });
    }

    private void initView(View view) {
        mDominoVideo = (RadioButton) view.findViewById(R.id.domino_video);
        mDominoDaoshi = (RadioButton) view.findViewById(R.id.domino_daoshi);
        mDominoYiren = (RadioButton) view.findViewById(R.id.domino_yiren);
        mDominoRag = (RadioGroup) view.findViewById(R.id.domino_rag);
        mDominoFrame = (FrameLayout) view.findViewById(R.id.domino_frame);
        huodong = (ImageView) view.findViewById(R.id.huodong);
        mDominoVideo.setOnClickListener(this);
        mDominoDaoshi.setOnClickListener(this);
        mDominoYiren.setOnClickListener(this);
        // The child manager ties the tab fragments to this fragment, so they are removed along
        // with it.
        manager = getChildFragmentManager();
        // Commits the video tab as the default and checks its button to match. setChecked does not
        // fire the click listener, so no second replace follows.
        manager.beginTransaction().replace(R.id.domino_frame, new DominoVideoFragment()).commit();
        mDominoVideo.setChecked(true);
        huodong.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each tab tap commits a new fragment instance, which discards the previous tab's fragment
        // and its state. Tapping the tab that is already selected also rebuilds it.
        switch (view.getId()){
            case R.id.huodong:
                //开启活动
                initIfHuoDong();
                break;
            case R.id.domino_daoshi:
                manager.beginTransaction().replace(R.id.domino_frame, new DominoDaoshiFragment()).commit();
                break;
            case R.id.domino_video:
                manager.beginTransaction().replace(R.id.domino_frame, new DominoVideoFragment()).commit();
                break;
            case R.id.domino_yiren:
                manager.beginTransaction().replace(R.id.domino_frame, new DominoYirenFragment()).commit();
                break;
        }
    }

    /**
     * Releasing on pause stops playback as soon as another screen partly covers this one, not only
     * once it is fully hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 离开页面时释放所有视频
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 离开页面时释放所有视频
        JCVideoPlayer.releaseAllVideos();
    }
}
