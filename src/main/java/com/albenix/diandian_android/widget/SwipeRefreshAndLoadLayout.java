/*
 * Adds paging to SwipeRefreshLayout's pull-down refresh. The layout registers itself as the list's
 * scroll listener, and when a scroll settles on the last row it sets loading, adds a footer and
 * calls the load-more listener. The caller must call setLoading(false) when the page arrives and
 * setCanLoad(false) after the last page. No new load starts while loading is true or a refresh is
 * running.
 */
package com.albenix.diandian_android.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.albenix.diandian_android.widget.listener.OnLoadMoreListener;

/**
 * 下拉刷新、上拉加载的布局：用户把列表滑到最后一行时调用 OnLoadMoreListener.onLoadMore，
 * 加载期间列表底部显示"正在加载..."。列表可用 setListView 指定，否则取第一个 ListView 子控件。
 */
public class SwipeRefreshAndLoadLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    private ListView listView;
    private TextView footerView;
    private OnLoadMoreListener loadMoreListener;
    private boolean canLoad = true;
    /**
     * Set on trigger and cleared only by the caller, so this flag keeps one page request in flight
     * at a time.
     */
    private boolean loading = false;

    public SwipeRefreshAndLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
        // This replaces any scroll listener the list already had.
        listView.setOnScrollListener(this);
    }

    public void setLoadingListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * 是否还能加载更多（最后一页之后设为 false）
     */
    public void setCanLoad(boolean canLoad) {
        this.canLoad = canLoad;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // When no list is known yet, only the flag changes and no footer is added.
        if (listView == null) {
            return;
        }
        // The footer is built once and reused for every load.
        if (footerView == null) {
            footerView = new TextView(getContext());
            footerView.setText("正在加载...");
            footerView.setGravity(Gravity.CENTER);
            // Converts 12 dp to pixels: at a density of 2.0 this is 24 px.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            footerView.setPadding(padding, padding, padding, padding);
        }
        if (loading) {
            // The footer is added only when the list has no footer at all, so a list with a footer
            // of its own does not get this one.
            if (listView.getFooterViewsCount() == 0) {
                // The false argument makes the footer row non-selectable.
                listView.addFooterView(footerView, null, false);
            }
        } else {
            // When the footer is not attached, removeFooterView changes nothing.
            listView.removeFooterView(footerView);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // onLayout runs on every layout pass, but the search happens only until a list is found.
        // It takes the first direct child that is a ListView.
        if (listView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ListView) {
                    setListView((ListView) child);
                    break;
                }
            }
        }
    }

    /**
     * 用户滑动（拖动或惯性滑动）停下时，列表中有数据且最后一行已显示则加载下一页；
     * 布局刷新（如刷新中列表重绘、短列表一屏放得下）不会触发
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Counts only the data rows: 22 items with 1 header and 1 footer leave 20.
        int dataCount = view.getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
        // The last visible position equals the adapter's last position only when the final row is
        // on screen.
        if (scrollState == SCROLL_STATE_IDLE && canLoad && !loading && !isRefreshing() && loadMoreListener != null
                && dataCount > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
            setLoading(true);
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
