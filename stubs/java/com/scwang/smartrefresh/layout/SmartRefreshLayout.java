// Stand-in for SmartRefreshLayout 1.x: a small pull-to-refresh layout around one content view.
// A downward drag while the content can't scroll up calls onRefresh; an upward drag while it
// can't scroll down calls onLoadMore. finishRefresh/finishLoadMore end them. The header, when
// set, sits above the content.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Unlike the library's layout, which slides the content and header with the finger and animates
 * them back, this stub moves no view: a drag only changes the header text and, when released past
 * the trigger, calls a listener.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static final int NONE = 0, DOWN = 1, UP = 2;

    private final int touchSlop;
    private final int trigger;
    private ClassicsHeader header;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean refreshing;
    private boolean loading;
    private float startY;
    private int drag = NONE;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    public SmartRefreshLayout setRefreshHeader(ClassicsHeader newHeader) {
        if (header != null) {
            removeView(header);
        }
        header = newHeader;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        if (header != null) {
            header.onFinish();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    private View content() {
        return getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                drag = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - startY;
                if (dy > touchSlop && enableRefresh && refreshListener != null && !refreshing
                        && content != null && !content.canScrollVertically(-1)) {
                    drag = DOWN;
                } else if (dy < -touchSlop && loadMoreListener != null && !loading && content != null
                        && !content.canScrollVertically(1)
                        && (enableLoadMoreWhenContentNotFull || content.canScrollVertically(-1))) {
                    drag = UP;
                }
                break;
        }
        return drag != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - startY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drag == NONE) {
                    onInterceptTouchEvent(ev);
                }
                if (drag == DOWN && header != null) {
                    if (dy >= trigger) {
                        header.onReleaseReached();
                    } else {
                        header.onPullCancelled();
                    }
                }
                return drag != NONE;
            case MotionEvent.ACTION_UP:
                if (drag == DOWN && dy >= trigger) {
                    refreshing = true;
                    if (header != null) {
                        header.onRefreshing();
                    }
                    refreshListener.onRefresh(this);
                } else if (drag == UP && -dy >= trigger) {
                    loading = true;
                    loadMoreListener.onLoadMore(this);
                } else if (header != null && !refreshing) {
                    header.onPullCancelled();
                }
                drag = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (header != null && !refreshing) {
                    header.onPullCancelled();
                }
                drag = NONE;
                return true;
        }
        return false;
    }
}
