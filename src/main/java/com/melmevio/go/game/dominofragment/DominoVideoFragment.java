/*
 * Shows a paged video list inside a SmartRefreshLayout that supports pull-to-refresh and
 * load-more. The page number and the videoItems list are shared state: load-more increments the
 * page and appends results, refresh resets to page 1 and clears the list, and both go through one
 * GET request to HttpConfig.DMN_VOD. The adapter holds videoItems itself, so it is changed in
 * place and then notified. Playing videos are released when the fragment starts or pauses.
 */
package com.melmevio.go.game.dominofragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.melmevio.go.game.adapter.DominoVideoAdapter;
import com.melmevio.go.game.bean.DominoVideoBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class DominoVideoFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {
    private RecyclerView domino_video_rec;
    /**
     * Page to request next. It starts at 1, rises with each load-more, and falls back by one when
     * such a request fails.
     */
    private int page = 1;
    private DominoVideoAdapter videoAdapter;
    /**
     * The same list instance is handed to the adapter in initView, so it must be changed in place
     * with clear and addAll; assigning a new list would leave the adapter showing the old one.
     */
    List<DominoVideoBean.DataBean.VideoListBean> videoItems = new ArrayList<>();
    private int firstVisible;
    private int visibleCount;
    private int size;
    private SmartRefreshLayout refreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_domino_video, container, false);
        initView(view);
        return view;
    }

    private void initView(View v) {
        domino_video_rec = v.findViewById(R.id.domino_video_rec);
        refreshLayout = v.findViewById(R.id.refreshLayout);
        // This fragment implements both listener interfaces, so it receives both the pull-down and
        // pull-up gestures.
        refreshLayout.setOnRefreshListener(this);//刷新
        refreshLayout.setOnLoadMoreListener(this);//加载
        // The adapter is attached with the empty list before the first request, so later responses
        // only need notifyDataSetChanged.
        videoAdapter = new DominoVideoAdapter(videoItems, getContext());
        domino_video_rec.setLayoutManager(new LinearLayoutManager(getContext()));
        domino_video_rec.setAdapter(videoAdapter);
        initData();


    }

    private void initData() {
        OkGo.<String>get(HttpConfig.DMN_VOD)
                .params("page", page+"")
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // One request serves both gestures, so each outcome ends both the
                        // load-more and the refresh animations.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // Undoes the increment from onLoadMore so that a retry asks for the same
                        // page. For example, a failed request for page 3 returns page to 2, and
                        // the next load-more asks for 3 again. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("ztf+++", response.body());
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        Gson gson = new Gson();
                        DominoVideoBean dominoVideoBean = gson.fromJson(response.body(), DominoVideoBean.class);
                        // On any code other than 200 the list is left as it was, although the page
                        // counter keeps its new value.
                        if (dominoVideoBean.getCode() == 200) {
                            setRequestbody(dominoVideoBean);
                        }
                    }
                });
    }

    private void setRequestbody(DominoVideoBean dominoVideoBean) {
        final List<DominoVideoBean.DataBean.VideoListBean> videoList = dominoVideoBean.getData().getVideoList();

        // Appends rather than replaces, so page 2 results follow page 1 in the list.
        videoItems.addAll(videoList);
        videoAdapter.notifyDataSetChanged();

        domino_video_rec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Acts only once scrolling has stopped, not during flings or drags.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVideo(recyclerView);
                }
            }


        });

    }

    private void autoPlayVideo(RecyclerView recyclerView) {


    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Increments before fetching, so initData reads the new page number.
        page++;
        initData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // The list is cleared and the adapter notified at once, so the RecyclerView does not keep
        // stale rows while the first page loads.
        videoItems.clear();
        videoAdapter.notifyDataSetChanged();
        // Re-enables load-more on the layout after a refresh.
        refreshLayout.setNoMoreData(false);
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Releasing on start as well as on pause keeps no video from an earlier session playing
        // when the fragment shows again.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }
}
