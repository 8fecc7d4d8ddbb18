/*
 * Shows a RecyclerView inside a SwipeRefreshLayout and loads its rows page by page from a url. A
 * pull down posts message 0, which resets paging and calls getData; scrolling to rest on the last
 * item posts message 1, which asks for the next page. getData builds the request url and hands the
 * reply to processor, which runs preProcess to check success, clear or keep rows and advance
 * currPage, then passes the data field to subProcessor to fill the adapter. isRefresh, currPage
 * and totalPages are shared by these steps, and isRefresh makes getData refuse a second request
 * while one is running.
 */
package com.albenix.diandian_android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.gangwantechlibrary.component.recyclerview.RecyclerViewAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PullListView extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener {
    protected RecyclerView viewList;
    protected SwipeRefreshLayout viewSwipeRefresh;
    protected LinearLayoutManager layoutManager;
    protected RecyclerViewAdapter adapter;
    /**
     * Updated on every scroll from the layout manager so the idle check can tell whether the last
     * row is on screen.
     */
    protected int lastVisibleItem;

    public int currPage = 1; // 当前页
    public int totalPages = 0; // 总页数
    public boolean isMulPage = true; // 是否分页
    public boolean isRefresh = false; // 判断当前是否正在刷新数据
    protected String url = ""; // 请求的Url
    public String noDataTip = null; // 暂无数据提示信息
    public boolean showNoDataTip = true; // 是否显示暂无数据

    protected Context context;
    protected IProcessor processor;
    protected IProcessor subProcessor;

    public PullListView(Context context) {
        super(context);
        init(context);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        // 通过layout文件来搭建界面
        View view = LayoutInflater.from(context).inflate(R.layout.view_pull_list, this);

        viewList = (RecyclerView) view.findViewById(R.id.viewList);
        viewSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.viewSwipeRefresh);
        viewSwipeRefresh.setColorSchemeResources(R.color.color1, R.color.color2,
                R.color.color3, R.color.color4);
        viewSwipeRefresh.setOnRefreshListener(this);
        viewList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int state = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                state = newState;

                if (adapter == null) {
                    return;
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // When the first child on screen starts exactly at the top edge, as when every
                    // row fits without scrolling, no page is requested.
                    if (layoutManager.getChildAt(0).getTop() == 0) {
                        return;
                    }
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        viewList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        viewList.setLayoutManager(layoutManager);
        viewList.setItemAnimator(new DefaultItemAnimator());

        // Default reply handler; its finally block clears isRefresh and the spinner whether
        // parsing succeeds, throws or the server reports failure, so the next getData is not
        // refused.
        processor = new IProcessor() {
            @Override
            public void process(String response) {
                try {
                    JSONObject obj = preProcess(response);
                    if (subProcessor != null && obj != null) {
                        // subProcessor receives the raw text of data, not a parsed array, and is
                        // skipped when success is false.
                        subProcessor.process(obj.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "获取列表失败", Toast.LENGTH_SHORT).show();
                } finally {
                    isRefresh = false;
                    setRefreshing(false);
                }
            }

        };

    }

    /**
     * adapter must be set before this runs, since every branch touches it through setFooterShow or
     * setRefreshing.
     */
    public synchronized void getData() {
        if (url == null || url.isEmpty()) {
            setRefreshing(false);
            adapter.setFooterShow(false);
            return;
        }
        // A request made while one is running is refused with a toast, not queued.
        if (isRefresh) {
            Toast.makeText(context, "正在刷新请稍后", Toast.LENGTH_SHORT).show();
            setRefreshing(false);
            return;
        }
        // Paging stops once an empty page is seen. With currPage 3, an empty reply sets totalPages
        // to 3, and 3 > 3 fails until a refresh or a new url resets both counters.
        if (currPage > totalPages) {
            // 正在刷新数据
            adapter.setFooterShow(true);
            isRefresh = true;
            String webUrl;
            if (isMulPage) {
                // With isMulPage the page number is appended as a path segment: a base url with
                // currPage 3 becomes base/3.
                webUrl = String.format("%s/%d", url, currPage);
            } else {
                webUrl = url;
            }
            HttpUtil.getWeb(webUrl, processor);
        } else {
            this.setRefreshing(false);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so getData
     * from both scroll and refresh runs on that thread.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // While a request is in flight getData refuses the reload, so paging stays.
                    if (!isRefresh) {
                        currPage = 1;
                        totalPages = 0;
                    }
                    getData();
                    break;
                case 1:
                    getData();
                    break;
            }
        }
    };


    @Override
    public void onRefresh() {
        handler.sendEmptyMessage(0);
    }

    public void setUrl(String url){
        this.url = url;
        // A new url pages from its start, whatever end the old one reached.
        currPage = 1;
        totalPages = 0;
        if (adapter != null)
            adapter.clear();
    }
    /**
     * A replacement processor skips preProcess and subProcessor, and must clear isRefresh itself
     * through setIsRefresh or getData refuses every later load.
     */
    public void setProcessor(IProcessor processor) {
        this.processor = processor;
    }

    public void setAdapter(RecyclerViewAdapter adapter) {
        this.adapter = adapter;
        viewList.setAdapter(adapter);
    }

    public void setLayoutManager(LinearLayoutManager mLayoutManager) {
        this.layoutManager = mLayoutManager;
        viewList.setLayoutManager(mLayoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        viewList.addItemDecoration(decor);
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public int getCurrPage() {
        return this.currPage;
    }

    public void setSubProcessor(IProcessor processor) {
        this.subProcessor = processor;
    }

    public JSONObject preProcess(String response) throws JSONException {
        viewSwipeRefresh.setRefreshing(false);
        JSONObject res = new JSONObject(response);
        boolean success = res.getBoolean("success");
        String message = res.getString("message");
        // Page 1 or an unpaged list replaces the rows, so a refresh or unpaged reload never adds
        // to old ones; later pages keep the rows already shown.
        if (currPage == 1 || !isMulPage) {
            adapter.clear();
            adapter.setFooterShow(false);
        }
        if (!success) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            // Returning null makes processor skip subProcessor; currPage is unchanged, so the next
            // load asks for the same page again.
            return null;
        }
        JSONArray data = res.getJSONArray("data");
        adapter.setFooterShow(false);
        // isNull(0) is true for an empty array as well as for a leading JSON null, so either marks
        // the last page.
        if (data.isNull(0) && isMulPage) {
            totalPages = currPage;
            return res;
        } else {
            // Unpaged lists also advance currPage, but totalPages stays 0 for them, so every
            // unpaged getData fetches again.
            currPage = currPage + 1;
            return res;
        }

    }

    public RecyclerView getViewList() {
        return viewList;
    }

    /**
     * Always hides the footer too, so calling this with true shows the spinner without the
     * load-more footer.
     */
    public void setRefreshing(boolean refreshing) {
        viewSwipeRefresh.setRefreshing(refreshing);
        adapter.setFooterShow(false);
    }
}
