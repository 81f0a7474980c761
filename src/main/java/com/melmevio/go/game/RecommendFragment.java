/*
 * Shows a two-column grid of videos fetched page by page from a video list service, with
 * pull-to-refresh and load-more driving the page number. onCreateView builds the views, shows the
 * loading spinner and requests the first page. Each successful response appends its items to
 * videoItems, which the adapter is built on, and then the grid is redrawn. Every finished request
 * hides the spinner and ends the refresh layout's pending gesture. Refresh resets the page to 1
 * and empties the list before requesting again, while load-more increments the page, and a failed
 * request steps it back unless it is 1. Requests are held in a CompositeDisposable that is cleared
 * when the view is destroyed.
 */
package com.melmevio.go.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ProgressBar;

import com.melmevio.go.R;
import com.melmevio.go.game.activity.ReleaseVideosActivity;
import com.melmevio.go.game.activity.VideoPlayActivity;
import com.melmevio.go.game.adapter.Video_RecyclerAdapter;
import com.melmevio.go.game.apis.VideoApis;
import com.melmevio.go.game.bean.VideoListBeanBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

//推荐
public class RecommendFragment extends Fragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private static final int RECORD_VIDEO = 100;
    private FloatingActionButton pai_video;
    private CalendarView calendar_rili;
    private String TAG = "日历选择";
    private File file;
    private RecyclerView video_rec;
    private Video_RecyclerAdapter video_recyclerAdapter;
    private List<VideoListBeanBean.DataBean.VideoListBean> video_list;
    private int size;
    /**
     * Accumulates items across pages; onRefresh clears it, and the item click listener indexes
     * into it by grid position.
     */
    List<VideoListBeanBean.DataBean.VideoListBean> videoItems = new ArrayList<>();//列表数据
    private SmartRefreshLayout refreshLayout;
    private ProgressBar avi;
    /**
     * One-based page sent with each request; load-more increments it before requesting, refresh
     * resets it to 1 and onError decrements it when above 1, so after a failed load of page 3 the
     * next load-more asks for page 3 again.
     */
    private int page=1;
    /**
     * Each request's subscription is added in onSubscribe so onDestroyView can dispose requests
     * still in flight.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    protected void initData() {

    }


    /**
     * Builds a Retrofit client with Gson parsing and the RxJava 2 call adapter, requests the
     * current page for a fixed category, and handles the result on the main thread.
     */
    private void recData(){
        //创建服务管理
        Retrofit retrofit=new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(com.melmevio.go.base.HttpConfig.server("video/", "http://api.example/"))
                .build();
        VideoApis videoApis=retrofit.create(VideoApis.class);

        // page is read when this map is filled, so callers must set page before calling recData.
        Map<String, String> map = new ArrayMap<>();


        map.put("page", "" + page);
        map.put("cate_id", "1000039996");
        // The network call runs on the IO scheduler and the callbacks on the main thread, because
        // the callbacks change views.
        videoApis.getVideoList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VideoListBeanBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(VideoListBeanBean videoListBeanBean) {
                        // The spinner and gestures are reset for any delivered response, whether
                        // or not its code is 200.
                        stopRefresh();
                        videoListBeanBean.getCode();
                        // Only a 200 code appends items; any other code leaves both the list and
                        // page as they were.
                        if(videoListBeanBean.getCode()==200){
                            setVideoData(videoListBeanBean);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopRefresh();
                        // Undoes the increment made by onLoadMore, so the failed page is asked for
                        // again next time; page 1 stays 1.
                        if (page > 1) page--;
                        Log.d("cuowu", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Appends the page's items, redraws the whole grid, and marks the end of paging when a page
     * comes back without a list or with an empty one.
     */
    private void setVideoData(VideoListBeanBean videoListBeanBean) {
        //所有的数据的个数
        size = videoItems.size();
        //videoItems数据源添加数据
        if (videoListBeanBean.getData().getVideo_list() != null) {
            videoItems.addAll(videoListBeanBean.getData().getVideo_list());
        }
        //刷新adapter
        video_recyclerAdapter.notifyDataSetChanged();
        //判断加载状态
        if(videoListBeanBean.getData().getVideo_list()==null||videoListBeanBean.getData().getVideo_list().size()==0){
            // After this, load-more stays off until onRefresh calls setNoMoreData(false).
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

        //设置适配器监听事件
        video_recyclerAdapter.setOnImageViewClick(new Video_RecyclerAdapter.OnImageViewClick() {
            @Override
            public void setOnImageViewClick(View view, int poition) {

                // The listener reads videoItems at click time, so it also covers items appended by
                // later pages; the play screen gets the item's video url, its uuid as video_id,
                // and its user id.
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("video_url", videoItems.get(poition).getVideo_url());
                intent.putExtra("video_id", videoItems.get(poition).getUuid());
                intent.putExtra("user_id", videoItems.get(poition).getUser_id());
                startActivity(intent);
            }
        });
    }

    /**
     * The first request starts before the adapter is created, which works because the response is
     * delivered later on the main thread, after this method has set the adapter.
     */
    protected void initView(View view) {
        video_rec = view.findViewById(R.id.video_rec);
        pai_video = view.findViewById(R.id.pai_video);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        avi = view.findViewById(R.id.avi);
        initData();
        startRefresh();
        recData();
        pai_video.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);//是否在列表滚动到底部时自动加载更多


        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        video_rec.setLayoutManager(layoutManager);

        // The adapter is given videoItems, the same list that responses append to and refresh
        // clears.
        video_recyclerAdapter = new Video_RecyclerAdapter(videoItems, getContext());

        video_rec.setAdapter(video_recyclerAdapter);


    }


    @Override
    public void onClick(View v) {
        // Only the floating button is handled; it opens the video release screen.
        switch (v.getId()) {
            case R.id.pai_video:

                Intent intent = new Intent(getContext(), ReleaseVideosActivity.class);

                startActivity(intent);
                break;

            default:
                break;
        }

    }

    /**
     * Inflates the layout and hands it to initView, which also starts the first request.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // clear disposes the pending requests so their callbacks no longer touch the spinner or
        // refresh layout, and it keeps the container usable if the view is created again.
        disposables.clear();
        super.onDestroyView();
    }

    /**
     * Moves to the next page and requests it; onError moves the page back if the request fails.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        recData();

    }

    /**
     * Empties the list and redraws before requesting so old items are not shown, and clears the
     * no-more-data flag that an earlier empty page set.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        videoItems.clear();
        video_recyclerAdapter.notifyDataSetChanged();
        refreshLayout.setNoMoreData(false);
        recData();

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes visible with its views set up and nothing shown yet, the
        // current page is requested and its items are appended to videoItems.
        if (isVisibleToUser && video_recyclerAdapter != null && videoItems.isEmpty()) {
            // The spinner is not shown for this request, but stopRefresh still runs when it ends.
            recData();
        }
    }
    /**
     * Shows the indicator with the loading_progress drawable; stopRefresh swaps back to the
     * loading drawable and hides it.
     */
    public void startRefresh() {
        avi.setVisibility(View.VISIBLE);
        avi.setIndeterminateDrawable(getResources().getDrawable( R.drawable.loading_progress));
        avi.setProgressDrawable(getResources().getDrawable( R.drawable.loading_progress));
    }
    public void stopRefresh() {
        avi.setVisibility(View.GONE);
        avi.setIndeterminateDrawable(getResources().getDrawable( R.drawable.loading));
        avi.setProgressDrawable(getResources().getDrawable( R.drawable.loading));
        // Ends both a pending pull-to-refresh and a pending load-more, since one request path
        // serves both gestures.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
