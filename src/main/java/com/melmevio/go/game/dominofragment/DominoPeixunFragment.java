/*
 * Requests the training list by POSTing a page number and the user's uuid as JSON to
 * HttpConfig.TRAIN_LIST, and shows the reply as a vertical list. The page field starts at 1 and
 * nothing here changes it, so each request asks for page "1". A successful reply hands the data
 * list to a new DominoPxAdapter. A tap on a row opens DominoPxDetailsActivity with that row's
 * uuid.
 */
package com.melmevio.go.game.dominofragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.melmevio.go.R;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.game.adapter.DominoPxAdapter;
import com.melmevio.go.game.bean.DominoPxBean;
import com.melmevio.go.game.dominoactivity.DominoPxDetailsActivity;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.util.JsonUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONObject;

public class DominoPeixunFragment extends Fragment {
    private RecyclerView dmn_peixun_rec;
    /**
     * Passed to initData as its argument; the method parameter of the same name shadows this field
     * inside initData.
     */
    private int page=1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_domino_peixun, container, false);
        initView(view);
        return view;
    }

    private void initView(View v) {
        dmn_peixun_rec = v.findViewById(R.id.dmn_peixun_rec);
        initData(page);
    }

    /**
     * The page number is sent as a string, so page 1 becomes "page":"1" in the body alongside
     * user_uuid.
     */
    private void initData(int page) {
        JSONObject jsonObject = JsonUtils.jsonObject(
                "page",page+"",
                "user_uuid", UserModel.getUserInfo().getUuid()
        );
        OkGo.<String>post(HttpConfig.TRAIN_LIST)
                .headers("Content-Type", "application/json")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // String.valueOf turns a null error body into "null", because Log.d
                        // rejects a null message.
                        Log.d("DominoPeixunFragment",String.valueOf(response.body()));
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("DominoPeixunFragment",response.body());
                        Gson gson = new Gson();
                        DominoPxBean dominoPxBean = gson.fromJson(response.body(), DominoPxBean.class);
                        // Only a code of 200 fills the list; on other codes the RecyclerView keeps
                        // no adapter.
                        if (dominoPxBean.getCode() == 200) {
                            List<DominoPxBean.DataBean> items = dominoPxBean.getData();
                            setResponseData(items);
                        }
                    }
                });

    }

    /**
     * The items list is final so the click callback reads the uuid from the same rows the adapter
     * displays.
     */
    private void setResponseData(final List<DominoPxBean.DataBean> items) {
        DominoPxAdapter pxAdapter=new DominoPxAdapter(getContext(),items);
        dmn_peixun_rec.setLayoutManager(new LinearLayoutManager(getContext()));
        dmn_peixun_rec.setAdapter(pxAdapter);
        pxAdapter.setOnclikcListener(new DominoPxAdapter.OnClick() {
            @Override
            public void setOnClick(View view, int position) {
                // position indexes items directly; for example, tapping the third row reads
                // items.get(2).getUuid().
                String item = items.get(position).getUuid();
                Intent intent=new Intent(getContext(),DominoPxDetailsActivity.class);
                intent.putExtra("uuid",item);
                startActivity(intent);
            }
        });
    }
}
