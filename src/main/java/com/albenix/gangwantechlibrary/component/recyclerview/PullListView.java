/*
 * Shows a vertical RecyclerView loaded page by page from a URL, refreshed either by a
 * SwipeRefreshLayout pull or by scrolling to the bottom. Both routes post a handler message that
 * calls getData, which builds the page URL and passes jsonProcessor to HttpUtil. The response goes
 * through preProcess for paging, then the caller's subJsonProcessor, and finally sets the tvEmpty
 * view by whether the adapter list is empty. currPage, totalPages and isRefresh hold the paging
 * state. Each path that ends or refuses a request stops the refresh spinner, and setAdapter must
 * come before any request or scroll.
 */
package com.albenix.gangwantechlibrary.component.recyclerview;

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
import android.widget.TextView;
import android.widget.Toast;

import com.albenix.gangwantechlibrary.R;
import com.albenix.gangwantechlibrary.util.HttpUtil;
import com.albenix.gangwantechlibrary.util.JsonEntity;
import com.albenix.gangwantechlibrary.util.JsonProcessor;
import com.albenix.gangwantechlibrary.util.T;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import org.json.JSONException;

/**
 * 下拉刷新列表布局
 */

public class PullListView extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener {

    protected RecyclerView viewList;

    protected LinearLayoutManager layoutManager;

    protected SwipeRefreshLayout viewSwipeRefresh;

    protected RecyclerViewAdapter adapter;

    protected JsonProcessor jsonProcessor;

    public int currPage = 1;

    /**
     * 0 means no last page has been seen yet. Once an empty page arrives it equals currPage, and
     * getData stops fetching.
     */
    public int totalPages = 0;

    public boolean isMulPage = true;

    /**
     * Set by getData when a request is sent and cleared once the response has been processed;
     * while it is true, getData refuses to send.
     */
    public boolean isRefresh = false;

    /**
     * When isMulPage is set, every "{page}" in this url becomes currPage. A null or empty url
     * makes getData send nothing.
     */
    protected String url = "";

    /**
     * Updated on each scroll from the current layoutManager.
     */
    protected int lastVisibleItem;

    /**
     * Called only for responses that preProcess accepts, with currPage already advanced.
     */
    protected JsonProcessor subJsonProcessor;

    /**
     * Empty-state view, shown after a response leaves the adapter list empty and hidden otherwise.
     */
    private TextView textView;

    public String noDataTip = null;

    public boolean showNoDataTip = true;

    // 0: reload from the first page, 1: load the next page
    protected Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Goes through the handler so that getData runs on the looper of the thread that built
            // the view, after the pull or scroll callback returns.
            switch (msg.what){
                case 0:
                    // While a request is in flight getData refuses the reload, so paging stays.
                    if(!isRefresh){
                        currPage = 1;
                        totalPages = 0;
                    }
                    getData();
                    break;
                case 1 :
                    getData();
                    break;
            }
        }
    };

    protected Context context;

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

    public void init(Context context){
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_pull_list,this);
        // The layout must provide tvEmpty, viewList and viewSwipeRefresh.
        this.textView = (TextView) view.findViewById(R.id.tvEmpty);
        viewList = (RecyclerView) view.findViewById(R.id.viewList);
        viewSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.viewSwipeRefresh);
        viewSwipeRefresh.setColorSchemeResources(R.color.color1,
                R.color.color2,R.color.color3,R.color.color4);
        // A pull calls onRefresh, which posts message 0 to reload from page 1.
        viewSwipeRefresh.setOnRefreshListener(this);
        viewList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int state = 0;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                state = newState;
                // No attached child means nothing has been laid out yet. This check also keeps the
                // getTop call below from failing.
                if(layoutManager.getChildAt(0) == null) return;
                // Loads the next page only when scrolling stops with the last position visible and
                // the top of the first attached child is not at zero. A list resting exactly at
                // its top, such as a short one that fits the screen, does not also load more.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()
                        && layoutManager.getChildAt(0).getTop() != 0){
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

        jsonProcessor = new JsonProcessor() {
            @Override
            public void process(JsonEntity jsonEntity) {
                try {
                    if(preProcess(jsonEntity)){
                        if(subJsonProcessor != null){
                            subJsonProcessor.process(jsonEntity);
                        }
                    }
                    // Also runs after a failed response: preProcess has already cleared a failed
                    // page 1, so the empty view appears.
                    if (adapter.getList().isEmpty()) {
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(PullListView.this.context,"获取列表失败",Toast.LENGTH_SHORT).show();
                }finally {
                    // Whatever happened, the request is over, so new requests are allowed again
                    // and the spinner stops.
                    isRefresh = false;
                    setRefreshing(false);
                }

            }
        };
    }

    public RecyclerView getRecyclerView() {
        return viewList;
    }

    public int getCurrentPage() {
        return  currPage;
    }

    public synchronized void getData(){
        if(url == null || url.isEmpty()){
            // Each refusal here stops the spinner; otherwise a pull that sends nothing would leave
            // it turning.
            setRefreshing(false);
            adapter.setFooterShow(false);
            return;
        }
        if(isRefresh){
            T.show("正在刷新请稍后");
            setRefreshing(false);
            return;
        }
        // Example: after an empty reply for page 4, currPage and totalPages are both 4, so nothing
        // more is fetched.
        if(currPage <= totalPages){
            setRefreshing(false);
            return;
        }
        adapter.setFooterShow(true);
        isRefresh = true;
        String webUrl;
        if(isMulPage){
            // Example: "list?page={page}" with currPage 3 becomes "list?page=3".
            webUrl = url.replace("{page}",""+currPage);
        }else{
            webUrl = url;
        }
        HttpUtil.getWeb(webUrl,context,jsonProcessor);
    }

    @Override
    public void onRefresh() {
        // Message 0 sets paging back to page 1 unless a request is still running.
        handler.sendEmptyMessage(0);
    }

    /**
     * Only resets the paging and empties the list. No request is sent.
     */
    public void setUrl(String url) {
        this.url = url;
        currPage = 1;
        totalPages = 0;
        if(adapter != null){
            adapter.clear();
        }
    }

    public void setSubProcessor(JsonProcessor subJsonProcessor) {
        this.subJsonProcessor = subJsonProcessor;
    }

    public void setAdapter(RecyclerViewAdapter adapter) {
        this.adapter = adapter;
        viewList.setAdapter(adapter);
    }

    public void setLayoutManager(LinearLayoutManager mLayoutManager) {
        // The scroll listener reads this field on each scroll, so the new manager is the one it
        // uses from then on.
        this.layoutManager = mLayoutManager;
        viewList.setLayoutManager(mLayoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        viewList.addItemDecoration(itemDecoration);
    }

    public void setTotalPages(int totalPages) {
        // A value at or above currPage stops further page requests until a reload or setUrl resets
        // it.
        this.totalPages = totalPages;
    }

    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public int getCurrPage() {
        return currPage;
    }

    /**
     * Page 1, or any response in single-page mode, first empties the list and hides the footer,
     * even when the response failed. A successful response then hides the footer and updates
     * paging. The return value decides whether the sub processor runs.
     */
    public boolean preProcess(JsonEntity jsonEntity) throws JSONException {
        // Stops the spinner as soon as any response arrives, before the response is checked.
        viewSwipeRefresh.setRefreshing(false);
        boolean result = jsonEntity.isSuccess();
        String msg = jsonEntity.getMessage();
        if(currPage == 1 || !isMulPage){
            adapter.clear();
            adapter.setFooterShow(false);
        }
        if(!result){
            Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
            return false;
        }
        adapter.setFooterShow(false);
        // An empty data payload ("", "[]" or null) marks the current page as the last. Only a
        // non-empty one advances currPage.
        if(jsonEntity.getData() == null || jsonEntity.getData().toString().matches("|\\[\\]|null")){
            totalPages = currPage;
        }else{
            currPage++;
        }
        return true;
    }

    public RecyclerView getViewList() {
        return viewList;
    }

    public void setRefreshing(boolean isRefreshing){
        // Changes only the spinner; paging and isRefresh stay as they are.
        viewSwipeRefresh.setRefreshing(isRefreshing);
    }

    public void addDivider(){
        // Each call adds one more decoration in the divider library's default style.
        viewList.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(context)
                        .build()
        );
    }
}
