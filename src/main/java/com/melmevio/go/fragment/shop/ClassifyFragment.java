/*
 * Shows a two-level category browser: a vertical list of top categories on the left and a
 * three-column grid of their subcategories on the right, plus a search bar and an empty-state
 * panel. onCreateView binds the views and calls requestClassify, which sends a signed GET. A
 * success with code 200 fills both lists through initMessageData, while an error or a cached reply
 * falls back to getData, which reads the cached response. bigSortList and classifyModels are
 * handed to the two adapters once and after that only cleared and refilled in place. onDestroyView
 * cancels pending requests and drops the adapters.
 */
package com.melmevio.go.fragment.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.activity.shop.SearchActivity;
import com.melmevio.go.adapter.shop.ClassifyLeftAdapter;
import com.melmevio.go.adapter.shop.ClassifyRightAdapter;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.bean.shop.ClassifyChildrenBean;
import com.melmevio.go.bean.shop.ClassifyChildrenSecondBean;
import com.melmevio.go.bean.shop.ClassifyChildrenThirdBean;
import com.melmevio.go.model.shop.ClassifyModel;
import com.melmevio.go.response.shop.ClassifyResponse;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.SpaceItemDecoration;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.util.UIREquestUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassifyFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout rl_guding_title;
    private TextView tv_guding_sousuo;
    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;
    public LinearLayout suosou_guding_linear;//搜索框
    /**
     * Top-level category names, one per entry of the response data and in response order; this is
     * the list the left adapter shows.
     */
    private List<String> bigSortList = new ArrayList<>();
    /**
     * Flattened rows for the right grid, built by initRightData from one top category as type 0
     * and type 1 models.
     */
    private List<ClassifyModel> classifyModels = new ArrayList<>();
    private RecyclerView.LayoutManager leftLayoutManager;
    private RecyclerView.LayoutManager rightLayoutManager;
    private ClassifyLeftAdapter leftAdapter;
    private ClassifyRightAdapter rightAdapter;

    /**
     * The last parsed response, from the network or the cache; the left-list click handler reads
     * it at click time to rebuild the right side.
     */
    private ClassifyResponse classifyResponse;
    private ProgressBar avi;

    //缺省页
    private LinearLayout ll_kong;
    private ImageView iv_kong;
    private TextView tv_kong_tell;
    private TextView tv_kong;
    private LinearLayout ll_classify;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_classify, container, false);
        initView(view);
        // Runs after initView, because startRefresh and the callbacks use avi and the empty-state
        // views found there.
        requestClassify();
        return view;
    }

    private void initView(View view) {
        avi = (ProgressBar) view.findViewById(R.id.avi);
        suosou_guding_linear = (LinearLayout) view.findViewById(R.id.suosou_guding_linear);
        suosou_guding_linear.setOnClickListener(this);
        ll_classify = (LinearLayout) view.findViewById(R.id.ll_classify);
        ll_kong = (LinearLayout) view.findViewById(R.id.ll_kong);
        iv_kong = (ImageView) view.findViewById(R.id.iv_kong);
        tv_kong_tell = (TextView) view.findViewById(R.id.tv_kong_tell);
        tv_kong = (TextView) view.findViewById(R.id.tv_kong);
        tv_kong.setOnClickListener(this);
        rl_guding_title = (RelativeLayout) view.findViewById(R.id.rl_guding_title);
        tv_guding_sousuo = (TextView) view.findViewById(R.id.tv_guding_sousuo);


        leftRecyclerView = (RecyclerView) view.findViewById(R.id.rv_sort_left);
        rightRecyclerView = (RecyclerView) view.findViewById(R.id.rv_sort_right);
        rightRecyclerView.addItemDecoration(new SpaceItemDecoration(20));

        //1.创建布局管理器
        leftLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        //2.给RecyclerView设置布局管理器
        leftRecyclerView.setLayoutManager(leftLayoutManager);

        //1.创建布局管理器
        rightLayoutManager = new GridLayoutManager(getActivity(), 3);
        //2.给RecyclerView设置布局管理器
        rightRecyclerView.setLayoutManager(rightLayoutManager);
    }

    /**
     * Switches from the empty panel to the category view and fills both sides, with the right side
     * showing the first top category. It is called from onSuccess and from getData, so it can run
     * more than once for the same view.
     */
    private void initMessageData(ClassifyResponse classifyResponse) {
        ll_kong.setVisibility(View.GONE);
        ll_classify.setVisibility(View.VISIBLE);
        bigSortList.clear();
        // Example: data named A, B and C gives bigSortList [A, B, C], so left row i maps to data
        // index i, which the click handler relies on when it passes position to initRightData.
        for (int i = 0; i < classifyResponse.getData().size(); i++) {
            bigSortList.add(classifyResponse.getData().get(i).getName());
        }
        // The left adapter is built on a view's first fill. Later fills only notify it.
        if (leftAdapter == null) {
            leftAdapter = new ClassifyLeftAdapter(getActivity(), bigSortList, leftRecyclerView);
            leftRecyclerView.setAdapter(leftAdapter);
        } else {
            leftAdapter.notifyDataSetChanged();
        }
        // Cleared here because initRightData only appends to the list.
        classifyModels.clear();
        initRightData(classifyResponse, 0);
        // The left click listener is set again on every fill; it reads the classifyResponse field,
        // so a click uses whatever response is stored at that moment.
        initListener();
    }

    private void initListener() {
        leftAdapter.setItemClickListener(new ClassifyLeftAdapter.LeftListener() {
            @Override
            public void onItemClick(int position) {
                // Both adapters are told the new position before the right rows are rebuilt for
                // it.
                leftAdapter.getSelectedPosition(position);
                rightAdapter.getSelectedPosition(position);
                classifyModels.clear();
                initRightData(classifyResponse, position);
            }
        });
    }

    /**
     * Flattens data[position] into classifyModels. For each second-level child it adds a type 0
     * row with the child's name and scheme. If that child has no children of its own, it adds one
     * type 1 row copying the child's name, scheme and image; otherwise it adds one type 1 row per
     * third-level child. Example: children X (no children) and Y (children p and q) give X type 0,
     * X type 1, Y type 0, p type 1, q type 1.
     */
    private void initRightData(ClassifyResponse classifyResponse, int position) {
        // A null response adds nothing and leaves both adapters untouched; otherwise position must
        // be a valid index into the data list.
        if (classifyResponse != null) {
            for (int i = 0; i < classifyResponse.getData().get(position).getChildren().size(); i++) {
                ClassifyModel classifyModel = new ClassifyModel();
                classifyModel.setType(0);
                classifyModel.setText(classifyResponse.getData().get(position).getChildren().get(i).getName());
                classifyModel.setScheme(classifyResponse.getData().get(position).getChildren().get(i).getScheme());
                classifyModels.add(classifyModel);
                // A size below 1 means empty; getChildren() has to return a list, not null, both
                // for this check and for the loop below.
                if (classifyResponse.getData().get(position).getChildren().get(i).getChildren().size() < 1) {
                    ClassifyModel classifyModel1 = new ClassifyModel();
                    classifyModel1.setType(1);
                    classifyModel1.setText(classifyResponse.getData().get(position).getChildren().get(i).getName());
                    classifyModel1.setScheme(classifyResponse.getData().get(position).getChildren().get(i).getScheme());
                    classifyModel1.setImage(classifyResponse.getData().get(position).getChildren().get(i).getImage());
                    classifyModels.add(classifyModel1);
                }
                for (int j = 0; j < classifyResponse.getData().get(position).getChildren().get(i).getChildren().size(); j++) {
                    ClassifyModel classifyModel1 = new ClassifyModel();
                    classifyModel1.setType(1);
                    classifyModel1.setText(classifyResponse.getData().get(position).getChildren().get(i).getChildren().get(j).getName());
                    classifyModel1.setImage(classifyResponse.getData().get(position).getChildren().get(i).getChildren().get(j).getImage());
                    classifyModel1.setScheme(classifyResponse.getData().get(position).getChildren().get(i).getChildren().get(j).getScheme());
                    classifyModels.add(classifyModel1);
                }
            }
            // The right adapter is created and given classifyModels on a view's first fill. Later
            // calls only notify it.
            if (rightAdapter == null) {
                rightAdapter = new ClassifyRightAdapter(getActivity());
                rightAdapter.setData(classifyModels,rightRecyclerView);
                rightRecyclerView.setAdapter(rightAdapter);
            } else {
                rightAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Shows the spinner, signs the request and fetches the categories with OkGo.
     * BaseRequest.getTime supplies a timestamp that goes both into the signed map and into a
     * header. The signature is the upper-cased MD5Util.md5 digest of a fixed prefix followed by
     * BaseRequest.sort applied to a map holding only that timestamp.
     */
    private void requestClassify() {
        startRefresh();
        String timeStamp = BaseRequest.getTime();
        HashMap<String, String> map = new HashMap<>();
        map.put("timestamp", timeStamp);
        String signSource = "<SIGNATURE_KEY>" + BaseRequest.sort(map);
        String signature = MD5Util.md5(signSource).toUpperCase();
        // Tagged with this fragment so that onDestroyView can cancel it through cancelTag.
        GetRequest<String> stringGetRequest = OkGo.<String>get(HttpConfig.CATEGORIES)
                .tag(this)
                .headers("signature", signature)
                .headers("timestamp", timeStamp);

        stringGetRequest.cacheKey(HttpConfig.classify_prouct)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Each of the three callbacks hides the spinner before it uses the result.
                        stopRefresh();
                        getData();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        stopRefresh();
                        getData();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("sujd--------", "请求成功" + response.body());
                        stopRefresh();
                        Gson gson = new Gson();
                        // The body is parsed before its code is checked, and a body that is not
                        // valid JSON makes fromJson throw at this point.
                        classifyResponse = gson.fromJson(response.body(), new TypeToken<ClassifyResponse>() {
                        }.getType());
                        // Only code 200 fills the lists. Any other code goes to
                        // ToOtherActivityUtil.ReCode with the server's code and tips, and the
                        // current views are left as they were.
                        if (classifyResponse.getCode() == 200) {
                            initMessageData(classifyResponse);
                        } else {
                            ToOtherActivityUtil.ReCode(getActivity(), classifyResponse.getCode(), classifyResponse.getTips(), null);
                        }
                    }
                });
    }

    /**
     * Rebuilds the view from the cached response. With no entry it sets UI state 1 and hides the
     * category view. An entry whose data is null gets state 2 with the category view hidden.
     * Otherwise state 0 is set and both lists are filled.
     */
    public void getData() {
        //获取缓存的数据在加载出来
        CacheEntity<ClassifyResponse> entity = CacheManager.getInstance().get(HttpConfig.classify_prouct, ClassifyResponse.class);
        Gson gson = new Gson();
        if (entity == null) {
            UIREquestUtil.setUI(1, ll_kong, iv_kong);
            ll_classify.setVisibility(View.GONE);
            return;
        } else {
            // String.valueOf calls the cached object's toString, and that text is what Gson parses
            // into a new ClassifyResponse.
            classifyResponse = gson.fromJson(String.valueOf(entity.getData()), new TypeToken<ClassifyResponse>() {
            }.getType());
            if (classifyResponse.getData() == null) {
                UIREquestUtil.setUI(2, ll_kong, iv_kong);
                ll_classify.setVisibility(View.GONE);
            } else {
                UIREquestUtil.setUI(0, ll_kong, iv_kong);
                initMessageData(classifyResponse);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // These are the only two views that initView gives this listener.
        switch (v.getId()) {
            case R.id.tv_kong://刷新
                requestClassify();
                break;
            case R.id.suosou_guding_linear:
                // Logs the search-bar tap to analytics first, then opens search with the bar's
                // current text as the search extra.
                MobclickAgent.onEvent(getActivity(), "seachBar_home");
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("search", tv_guding_sousuo.getText().toString());
                startActivity(intent);
                break;
        }
    }


    /**
     * Shows the spinner with the loading_progress drawable. stopRefresh hides it and puts the
     * loading drawable back, and each request callback calls stopRefresh after this.
     */
    public void startRefresh() {
        avi.setVisibility(View.VISIBLE);
        avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading_progress));//自定义图形
        avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading_progress));//自定义图形
    }

    public void stopRefresh() {
        avi.setVisibility(View.GONE);
        avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading));
        avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply after the view is gone is dropped, and a new view gets new adapters.
        OkGo.getInstance().cancelTag(this);
        // Nulling the adapters makes the next initMessageData build new ones bound to the new
        // view's RecyclerViews, while the list fields and classifyResponse are kept.
        leftAdapter = null;
        rightAdapter = null;
    }
}
