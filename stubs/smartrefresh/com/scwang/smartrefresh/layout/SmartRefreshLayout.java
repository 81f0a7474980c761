// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served: a vertical layout holding
// its content between a header and a footer line. A drag down with the content at its top refreshes, a
// drag up with it at its bottom (or, with auto load-more, scrolling it to its bottom) loads more; like
// autoRefresh()/autoLoadMore() they call the listener, and the header/footer show the state until the
// matching finish call. Written from the app's callers.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Keeps refresh and load-more state in two flags. A drag release, autoRefresh, autoLoadMore or
 * scrolling the content to its bottom starts one and calls the matching listener. updateViews
 * shows or hides the header and footer text lines until finishRefresh or finishLoadMore clears the
 * flag. Unlike the library's layout, nothing slides or animates here: the header and footer only
 * switch their visibility.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private View content;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private boolean enableOverScrollDrag;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The first child that is not a header or footer is the content; it takes the height left over. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof ClassicsHeader) {
            header = (ClassicsHeader) child;
        } else if (child instanceof ClassicsFooter) {
            footer = (ClassicsFooter) child;
        } else if (content == null) {
            content = child;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
            child.setLayoutParams(lp);
            child.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                    if (enableAutoLoadMore && v.canScrollVertically(-1) && !v.canScrollVertically(1)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                autoLoadMore();
                            }
                        });
                    }
                }
            });
        }
        updateViews();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addDefaultHeaderFooter();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addDefaultHeaderFooter();
    }

    private void addDefaultHeaderFooter() {
        if (header == null) {
            addView(new ClassicsHeader(getContext()), 0,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footer == null) {
            addView(new ClassicsFooter(getContext()),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Takes over a vertical drag that the content can't scroll: down at its top, up at its bottom. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            dragging = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && content != null) {
            float dy = e.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // Any vertical drag past the touch slop counts here, whereas the library refreshes or
            // loads only once the pull passes its trigger distance.
            dragging = dy > slop && !content.canScrollVertically(-1) || dy < -slop && !content.canScrollVertically(1);
        }
        return dragging;
    }

    /** Releasing such a drag refreshes (pulled down) or loads more (pulled up). */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() != MotionEvent.ACTION_UP) {
            onInterceptTouchEvent(e);
        } else if (dragging) {
            dragging = false;
            if (e.getY() > downY) {
                autoRefresh();
            } else {
                autoLoadMore();
            }
        }
        return true;
    }

    private void updateViews() {
        if (header != null) {
            header.setVisibility(refreshing ? VISIBLE : GONE);
        }
        if (footer != null) {
            footer.setNoMoreData(noMoreData && !loading);
            footer.setVisibility(enableLoadMore && (loading || noMoreData) ? VISIBLE : GONE);
        }
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        updateViews();
        return this;
    }

    /** When on, scrolling the content to its bottom loads more. */
    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    /** Kept for callers; the stand-in has no drag gesture. */
    @Override
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        // The flag is stored but ignored in this stub, unlike the library, where it lets the
        // content be dragged past its ends.
        enableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading) {
            return false;
        }
        refreshing = true;
        updateViews();
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (!enableLoadMore || noMoreData || refreshing || loading) {
            return false;
        }
        loading = true;
        updateViews();
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        updateViews();
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        updateViews();
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoadMore();
            }
        }, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        return setNoMoreData(true);
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        updateViews();
        return this;
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean isNoMoreData() {
        return noMoreData;
    }

    @Override
    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    @Override
    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public boolean isEnableAutoLoadMore() {
        return enableAutoLoadMore;
    }

    public boolean isEnableOverScrollDrag() {
        return enableOverScrollDrag;
    }
}
