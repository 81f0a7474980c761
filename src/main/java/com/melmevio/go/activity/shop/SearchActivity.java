/*
 * Shows a product search screen: it loads the user's search history and hot words, searches
 * products by keyword or by category, and lists the results in a four-column grid with sort tabs,
 * pull-to-refresh and load-more. onCreate reads the search, type and uuid extras, and initScheme
 * picks the route: without uuid it searches by keyword (the preset type first, a typed word
 * later), and with uuid it lists that category. Both routes share page and sort_rule, and every
 * refresh, sort change or load-more goes back through the same uuid, type or keywords choice. Each
 * request signs its parameters into an MD5 header and posts JSON through OkGo. Product replies go
 * through initCommandData, which fills the shared shouyeModels list behind the adapter.
 */
package com.melmevio.go.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.adapter.shop.SearchAdapter;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.model.shop.ShouyeModel;
import com.melmevio.go.response.shop.SearchCommandResponse;
import com.melmevio.go.response.shop.SearchResponse;
import com.melmevio.go.util.JsonUtils;
import com.melmevio.go.util.MD5Util;
import com.melmevio.go.util.ToOtherActivityUtil;
import com.melmevio.go.view.FlowLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Registers itself as click, refresh and load-more listener; it also implements the editor-action
 * interface, but the search field is given its own anonymous listener in initView.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, OnRefreshListener, OnLoadMoreListener {
    private EditText et_search;
    private Intent intent;
    private String search;
    private ImageView back;
    private LayoutInflater mInflater;
    private FlowLayout fl_history, fl_faxian;
    private String keywords;
    private TextView tv_delete, tv_resou, tv_all, tv_new, tv_sale, tv_price;
    private String type;
    private String uuid;
    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView gv_list;
    private SearchAdapter adapter;
    private LinearLayout ll_history, ll_search, ll_price, ll_kong;
    /**
     * Page number sent with each product request; refresh and a new typed search reset it to 1,
     * and load-more adds one before requesting.
     */
    private int page = 1;
    /**
     * Sort rule sent with every product request; the sort tabs set it to all, newest,
     * sales_volumn, highest_price or lowest_price.
     */
    private String sort_rule = "all";
    /**
     * Price-sort toggle: false means the next price tap asks for highest_price, true means it asks
     * for lowest_price.
     */
    private boolean isBigPrice = false;
    private ImageView iv_price,iv_no_internet;
    private String search_key;
    private TextView tv_kong_tell,tv_kong;
    /**
     * Rows shown by the adapter. The adapter is built once on this same list, so it has to be
     * changed in place (cleared on page 1, appended on later pages) and then followed by
     * notifyDataSetChanged.
     */
    private List<ShouyeModel> shouyeModels = new ArrayList<>();
    private RelativeLayout rl_history,rl_faxian;
    /**
     * Set to true by pull-to-refresh and load-more; once true, startRefresh and stopRefresh stop
     * changing the centre progress bar's visibility. Nothing in this class sets it back to false.
     */
    private boolean isRefresh = false;
    private Uri uri;
    private ProgressBar avi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sousuo);
        intent = getIntent();
        // The search extra is used only as the field's hint; type is the preset search word, and
        // uuid, when present, selects a category listing.
        search = intent.getStringExtra("search");
        type = intent.getStringExtra("type");
        uuid = intent.getStringExtra("uuid");
        // initView has to run first, because initScheme writes to et_search and ll_history and may
        // start requests whose callbacks use the views.
        initView();
        initScheme();
    }


    private void initView() {
        avi = (ProgressBar) findViewById(R.id.avi);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        mInflater = LayoutInflater.from(this);
        swipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadMoreListener(this);
        rl_history = (RelativeLayout) findViewById(R.id.rl_history);
        rl_faxian = (RelativeLayout) findViewById(R.id.rl_faxian);
        fl_history = (FlowLayout) findViewById(R.id.fl_history);
        fl_faxian = (FlowLayout) findViewById(R.id.fl_faxian);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setHint(search);
        ll_history = (LinearLayout) findViewById(R.id.ll_history);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_new = (TextView) findViewById(R.id.tv_new);
        tv_sale = (TextView) findViewById(R.id.tv_sale);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_resou = (TextView) findViewById(R.id.tv_resou);
        tv_delete.setOnClickListener(this);
        tv_resou.setOnClickListener(this);
        ll_price = (LinearLayout) findViewById(R.id.ll_price);
        tv_price = (TextView) findViewById(R.id.tv_price);
        iv_price = (ImageView) findViewById(R.id.iv_price);
        ll_kong = (LinearLayout) findViewById(R.id.ll_kong);
        tv_kong_tell = (TextView) findViewById(R.id.tv_kong_tell);
        tv_kong = (TextView) findViewById(R.id.tv_kong);
        tv_kong.setOnClickListener(this);
        iv_no_internet = (ImageView) findViewById(R.id.iv_kong);

        gv_list = (RecyclerView) findViewById(R.id.gv_list);
        // Results are laid out four columns per row.
        gv_list.setLayoutManager(new GridLayoutManager(this, 4));
        gv_list.setItemViewCacheSize(20);

        // Shows the preset type as the current text; with no type extra, setText(null) leaves the
        // field empty.
        et_search.setText(type);
        tv_all.setOnClickListener(this);
        tv_new.setOnClickListener(this);
        tv_sale.setOnClickListener(this);
        ll_price.setOnClickListener(this);
        // A preset type means a search runs at once, so the history panel is hidden from the
        // start.
        if (type != null) {
            ll_history.setVisibility(View.GONE);
        }
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keywords = v.getText().toString();
                    // The typed word replaces a preset type and category, so sorting and paging
                    // search it too.
                    type = null;
                    uuid = null;
                    page = 1;
                    // Load-more is switched back on because initCommandData turns it off after a
                    // short page from the previous search.
                    swipeRefreshLayout.setEnableLoadMore(true);
                    requestSearch(keywords);
                    hideSoftInput(et_search);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * With no uuid extra this is a keyword search: the keyboard is raised and the history and
     * hot-word lists are loaded, and a preset type is searched at once. With a uuid, the category
     * list loads at once and the history panel stays hidden.
     */
    private void  initScheme() {
        uri = getIntent().getData();
        if (uuid == null) {
            //调用系统输入法
            initOut();
            //热搜
            requestHistory();
            if (type != null) {
                requestSearch(type);
            }
        } else {
            ll_history.setVisibility(View.GONE);
            et_search.setText("" + type);
            requestClassifySearch();
        }
    }

    /**
     * 输入法问题
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    private void initOut() {
        // A Timer fires once after 500 ms and asks the input manager to show the keyboard for the
        // search field, running on the Timer's own thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et_search.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_search, 0);
            }

        }, 500);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Each sort tab resets all tab colours with setKong, marks the
        // tapped one green, sets sort_rule and reloads from page 1.
        int i = v.getId();
        if (i == R.id.back) {
            hideSoftInput(et_search);
            AppManager.getInstance().finishActivity(this);
            // 全部
        } else if (i == R.id.tv_all) {
            setKong();
            tv_all.setTextColor(Color.parseColor("#37B46E"));
            sort_rule = "all";
            refresh();
            //新品
        } else if (i == R.id.tv_new) {
            setKong();
            tv_new.setTextColor(Color.parseColor("#37B46E"));
            sort_rule = "newest";
            refresh();
            //热销
        } else if (i == R.id.tv_sale) {
            setKong();
            tv_sale.setTextColor(Color.parseColor("#37B46E"));
            sort_rule = "sales_volumn";
            refresh();
            //价格
        } else if (i == R.id.ll_price) {
            setKong();
            tv_price.setTextColor(Color.parseColor("#37B46E"));
            // Alternates on each tap: the first price tap sends highest_price with the down arrow,
            // the second sends lowest_price with the up arrow, the third highest_price again.
            if (!isBigPrice) {
                sort_rule = "highest_price";
                iv_price.setImageResource(R.drawable.bottom_green);
                isBigPrice = true;
            } else {
                sort_rule = "lowest_price";
                iv_price.setImageResource(R.drawable.top_green);
                isBigPrice = false;
            }
            refresh();
            // 删除
        } else if (i == R.id.tv_delete) {
            // Asks the server to clear the history; the tags on screen are removed in the reply
            // callback.
            deleteHistory();
        } else if (i == R.id.tv_kong) {
            // Retry from the empty or network-error panel reloads page 1 along the current route.
            refresh();

        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        refresh();
    }

    private void refresh() {
        // Any refresh starts again from page 1; load-more is re-enabled since a short earlier page
        // may have turned it off.
        page = 1;
        swipeRefreshLayout.setEnableLoadMore(true);
        // This routes by uuid, as initScheme does. Keyword searches use the preset type until the
        // user searches a typed word, which clears it.
        if (uuid == null) {
            if (type != null) {
                requestSearch(type);
            } else {
                requestSearch(keywords);
            }
        } else {
            requestClassifySearch();

        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        // page is raised before the request, so it asks for the next page: after pages 1 and 2
        // have loaded, this sends page=3. The route is chosen the same way as in refresh.
        page++;
        if (uuid == null) {
            if (type != null) {
                requestSearch(type);
            } else {
                requestSearch(keywords);
            }
        } else {
            requestClassifySearch();
        }
    }

    /**
     * 设置背景
     */
    private void setKong() {
        // Puts all four sort tabs back in the unselected colour before the tapped one is turned
        // green.
        tv_all.setTextColor(Color.parseColor("#4E3E3E"));
        tv_new.setTextColor(Color.parseColor("#4E3E3E"));
        tv_sale.setTextColor(Color.parseColor("#4E3E3E"));
        tv_price.setTextColor(Color.parseColor("#4E3E3E"));
    }

    /**
     * 收起软件盘
     */
    public void hideSoftInput(EditText et_search) {
        // Any exception while hiding the keyboard is printed and otherwise ignored.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeKeyboard() {
        // peekDecorView returns null if no decor view exists yet, and then nothing is hidden.
        View view = this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 跨页访问分类商品页面
     */
    private void requestClassifySearch() {
        // Lists the products of the category given by uuid, with the shared sort_rule and page.
        startRefresh();
        String time = BaseRequest.getTime();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("timestamp", time);
        map.put("uuid", uuid);
        map.put("sort_rule", sort_rule);
        map.put("page", "" + page);
        // Signature: all parameters, timestamp included, are ordered by BaseRequest.sort, prefixed
        // with a fixed string, MD5-hashed and upper-cased.
        String sign = MD5Util.md5("YOUR_SIGN_SALT" + BaseRequest.sort(map)).toUpperCase();
        // Removal comes after signing: the signature covers the timestamp, but the JSON body does
        // not carry it; the timestamp travels only in its own header beside the signature.
        map.remove("timestamp");
        JSONObject jsonObject = JsonUtils.jsonObject(map);
        OkGo.<String>post(HttpConfig.CATEGROY_PRODUCTS)
                .headers("signature", sign)
                .headers("timestamp", time)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("search--------", "请求成功" + response.body());
                        // Loading indicators stop before the reply is parsed or examined.
                        stopRefresh();
                        SearchCommandResponse searchResponse = new Gson().fromJson(response.body(), new TypeToken<SearchCommandResponse>() {
                        }.getType());
                        // Only code 200 fills the list; other codes and their tips are handed to
                        // ToOtherActivityUtil.ReCode.
                        if (200 == searchResponse.getCode()) {
                            initCommandData(searchResponse);
                        } else {
                            ToOtherActivityUtil.ReCode(SearchActivity.this, searchResponse.getCode(), searchResponse.getTips(),  null);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On network failure, history and results are hidden and the empty panel
                        // is shown with the tv_kong retry text; its image and message keep
                        // whatever was last set.
                        super.onError(response);
                        //网络异常
                        stopRefresh();
                        ll_history.setVisibility(View.GONE);
                        ll_search.setVisibility(View.GONE);
                        ll_kong.setVisibility(View.VISIBLE);
                        tv_kong.setVisibility(View.VISIBLE);
                        gv_list.setVisibility(View.GONE);
                    }
                });


    }

    /**
     * 删除
     */
    private void deleteHistory() {
        // Signs only user, token and timestamp, the same way as the search requests.
        String time = BaseRequest.getTime();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("timestamp", time);
        String sign = MD5Util.md5("YOUR_SIGN_SALT" + BaseRequest.sort(map)).toUpperCase();
        map.remove("timestamp");
        JSONObject jsonObject = JsonUtils.jsonObject(map);

        OkGo.<String>post(HttpConfig.DELETEHISTORY)
                .headers("signature", sign)
                .headers("timestamp", time)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("search--------", "请求成功" + response.body());
                        // Runs for any reply OkGo delivers as a success, without reading its code;
                        // on failure the tags stay and only a log line is written.
                        fl_history.removeAllViews();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("search--------", "请求失败" + response.body());
                    }
                });
    }

    /**
     * 分类商品初始化
     *
     * @param searchResponse
     */
    private void initCommandData(SearchCommandResponse searchResponse) {
        // Ends both pull and load-more indicators, whichever one started this request.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
        // An empty first page shows the not-found panel; any non-empty page shows the results
        // panel. An empty later page leaves the panels as they were.
        if (page == 1 && (searchResponse.getData() == null || searchResponse.getData().size() == 0)) {
            ll_history.setVisibility(View.GONE);
            ll_search.setVisibility(View.GONE);
            ll_kong.setVisibility(View.VISIBLE);
            iv_no_internet.setImageResource(R.drawable.empty);
            tv_kong_tell.setText("抱歉，没有找到该商品...");
        } else {
            ll_history.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            ll_kong.setVisibility(View.GONE);
        }
        // An empty reply adds nothing, and returning here leaves the current list uncleared.
        if (searchResponse.getData() == null || searchResponse.getData().size() <= 0) {
            return;
        }
        // Page 1 replaces the list; later pages append to it.
        if (page == 1)
            shouyeModels.clear();
        if (searchResponse.getData().size() < 1) {
            ll_kong.setVisibility(View.VISIBLE);
            iv_no_internet.setImageResource(R.drawable.empty);
            tv_kong_tell.setText("抱歉，没有找到该商品...");
            gv_list.setVisibility(View.GONE);
        } else {
            ll_kong.setVisibility(View.GONE);
            gv_list.setVisibility(View.VISIBLE);
            for (int i = 0; i < searchResponse.getData().size(); i++) {
                // Each product is wrapped as a row of type 5 holding the returned item.
                ShouyeModel shouyeModel = new ShouyeModel();
                shouyeModel.setType(5);
                shouyeModel.setRecommendBean(searchResponse.getData().get(i));
                shouyeModels.add(shouyeModel);
            }
            // A first page of under 20 items means there are no more pages, so load-more is turned
            // off.
            if(page == 1 && searchResponse.getData().size() < 20) {
                swipeRefreshLayout.setEnableLoadMore(false);
            }
            // Adds a type-6 row at the end and turns load-more off: page 1 with 10 items, or page
            // 3 with 7, gets it; page 1 with 3 or fewer items gets load-more off but no type-6
            // row; any full page of 20 leaves load-more on.
            if ((page == 1 && searchResponse.getData().size() > 3 && searchResponse.getData().size()<20)
                    || (page > 1 && searchResponse.getData().size()<20)) {
                swipeRefreshLayout.setEnableLoadMore(false);
                ShouyeModel shouyeModel = new ShouyeModel();
                shouyeModel.setType(6);
                shouyeModels.add(shouyeModel);
            }
            // The adapter is created on the first non-empty reply and reused afterwards, since it
            // shares shouyeModels.
            if(adapter == null) {
                adapter = new SearchAdapter(this, shouyeModels);
                gv_list.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 初始化
     * @param searchResponse
     */
    private void initData(SearchResponse searchResponse) {
        // Builds one clickable tag per history entry and per recommended word; a null or empty
        // list hides its flow layout instead.
        if (searchResponse.getData().getHistories() == null || searchResponse.getData().getHistories().size() <= 0) {
            fl_history.setVisibility(View.GONE);
        } else {
            fl_history.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // One LayoutParams object, with 20 px left and top margins, is shared by every tag in
            // the loop.
            layoutParams.setMargins(20, 20, 0, 0);
            for (int i = 0; i < searchResponse.getData().getHistories().size(); i++) {
                // Inflated without attaching, so the tag is added once, by addView at the end of
                // the loop.
                View inflate = mInflater.inflate(R.layout.item_search, fl_history, false);
                final TextView tv = (TextView) inflate.findViewById(R.id.item_search);
                tv.setLayoutParams(layoutParams);
                tv.setText(searchResponse.getData().getHistories().get(i));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records an analytics event, then puts the tapped word in the field and
                        // searches it with the current page and sort_rule.
                        MobclickAgent.onEvent(getApplicationContext(), "history_seachView");

                        keywords = tv.getText().toString();
                        hideSoftInput(et_search);
                        et_search.setText(keywords);
                        // Moves the caret to the end of the inserted word.
                        et_search.setSelection(et_search.getText().toString().length());
                        requestSearch(keywords);
                    }
                });
                fl_history.addView(tv);
            }
        }

        // Recommended words work the same way as history tags but log a different analytics event
        // and go into fl_faxian.
        if (searchResponse.getData().getRecommends() == null || searchResponse.getData().getRecommends().size() <= 0) {
            fl_faxian.setVisibility(View.GONE);
        } else {
            fl_faxian.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMargins(20, 20, 0, 0);
            for (int i = 0; i < searchResponse.getData().getRecommends().size(); i++) {
                View inflate = mInflater.inflate(R.layout.item_search, fl_history, false);
                final TextView tv = (TextView) inflate.findViewById(R.id.item_search);
                tv.setLayoutParams(layoutParams);
                tv.setText(searchResponse.getData().getRecommends().get(i));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getApplicationContext(), "hot_seachView");

                        keywords = tv.getText().toString();
                        hideSoftInput(et_search);
                        et_search.setText(keywords);
                        et_search.setSelection(et_search.getText().toString().length());
                        requestSearch(keywords);

                    }
                });
                fl_faxian.addView(tv);
            }
        }

    }


    /**
     * 热搜请求
     */

    private void requestHistory() {
        // Loads the history and hot-word lists; the reply is parsed as SearchResponse and passed
        // to initData.
        String time = BaseRequest.getTime();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("timestamp", time);
        String sign = MD5Util.md5("YOUR_SIGN_SALT" + BaseRequest.sort(map)).toUpperCase();
        map.remove("timestamp");
        JSONObject jsonObject = JsonUtils.jsonObject(map);

        OkGo.<String>post(HttpConfig.SEARCHHISTORY)
                .headers("signature", sign)
                .headers("timestamp", time)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("search--------", "请求成功" + response.body());

                        SearchResponse searchResponse = new Gson().fromJson(response.body(), new TypeToken<SearchResponse>() {
                        }.getType());
                        // Only code 200 builds the tags; other codes go to
                        // ToOtherActivityUtil.ReCode, and a failed request is only logged.
                        if (searchResponse.getCode() == 200) {
                            initData(searchResponse);
                        } else {
                            ToOtherActivityUtil.ReCode(SearchActivity.this, searchResponse.getCode(), searchResponse.getTips(), null);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("search--------", "请求失败" + response.body());
                    }
                });
    }

    /**
     * 搜索请求
     */

    private void requestSearch(String key) {
        // Searches products by the given word; the reply goes through initCommandData like the
        // category listing.
        startRefresh();
        String time = BaseRequest.getTime();
        HashMap<String, String> map = new HashMap<>();
        map.put("timestamp", time);
        String token = UserModel.getUserInfo().getToken();
        map.put("token", token);
        String userId = UserModel.getUserInfo().getUuid();
        map.put("user_uuid", userId);
        map.put("keywords", key);
        // sort_rule and page are read from the shared fields, so callers set them before calling.
        map.put("sort_rule", sort_rule);
        map.put("page", "" + page);

        // Signed the same way as the other requests: timestamp in the hash and in a header,
        // removed from the body.
        String sign = MD5Util.md5("YOUR_SIGN_SALT" + BaseRequest.sort(map)).toUpperCase();
        map.remove("timestamp");
        JSONObject jsonObject = JsonUtils.jsonObject(map);
        OkGo.<String>post(HttpConfig.SEARCHPRODUCT)
                .headers("signature", sign)
                .headers("timestamp", time)
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("search--------", "请求成功" + response.body());
                        // Indicators stop before parsing, as in the category request.
                        stopRefresh();
                        SearchCommandResponse searchResponse = new Gson().fromJson(response.body(), new TypeToken<SearchCommandResponse>() {
                        }.getType());
                        if (searchResponse.getCode() == 200) {
                            initCommandData(searchResponse);
                        } else {
                            ToOtherActivityUtil.ReCode(SearchActivity.this, searchResponse.getCode(), searchResponse.getTips(), null);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        //网络异常
                        stopRefresh();
                        // Network failure shows the same empty panel with retry as the category
                        // request.
                        ll_history.setVisibility(View.GONE);
                        ll_search.setVisibility(View.GONE);
                        ll_kong.setVisibility(View.VISIBLE);
                        tv_kong.setVisibility(View.VISIBLE);
                        gv_list.setVisibility(View.GONE);
                    }
                });


    }

    /**
     * 开启等待动画
     */
    public void startRefresh() {
        // The centre progress bar is shown only for requests not started by a pull or load-more
        // gesture.
        if (!isRefresh) {
            avi.setVisibility(View.VISIBLE);
        }
                // While waiting the bar uses the loading_progress drawable; stopRefresh switches
                // it back to loading.
                avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading_progress));
        avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading_progress));
    }

    /**
     * 停止等待动画
     */
    public void stopRefresh() {
        if (!isRefresh) {
            avi.setVisibility(View.GONE);
        }
                avi.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading));
        avi.setProgressDrawable(getResources().getDrawable(R.drawable.loading));
        // Also ends the refresh layout's own pull and load-more indicators.
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Each page start in onResume is paired with a page end here under the same page name.
        MobclickAgent.onPageEnd("搜索页");
        MobclickAgent.onPause(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Starts the page timing under the same name that onPause ends.
        MobclickAgent.onPageStart("搜索页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard when the screen is destroyed.
        closeKeyboard();
    }

}
