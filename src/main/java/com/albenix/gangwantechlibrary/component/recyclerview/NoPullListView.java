/*
 * Shows a vertical RecyclerView whose rows come page by page from a URL, with no pull-to-refresh
 * gesture. Reload and next-page requests go through the handler to getData, which builds the page
 * URL and passes jsonProcessor to HttpUtil. The response goes through preProcess, which clears the
 * list or advances paging, and then to the caller's subJsonProcessor; this class itself only ever
 * clears rows. currPage, totalPages and isRefresh hold the shared paging state. setAdapter must be
 * called before any request or scroll, because getData, preProcess and the scroll listener all use
 * the adapter.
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
import android.widget.Toast;

import com.albenix.gangwantechlibrary.R;
import com.albenix.gangwantechlibrary.util.HttpUtil;
import com.albenix.gangwantechlibrary.util.JsonEntity;
import com.albenix.gangwantechlibrary.util.JsonProcessor;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import org.json.JSONException;

/**
 * 无下拉刷新列表布局
 */

public class NoPullListView extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener {

    protected RecyclerView viewList;

    protected LinearLayoutManager layoutManager;

    protected RecyclerViewAdapter adapter;

    protected JsonProcessor jsonProcessor;

    /**
     * Next page to request. preProcess raises it by one after each non-empty page, and a reload
     * sets it back to 1.
     */
    public int currPage = 1;

    /**
     * Last page known to exist, where 0 means no end has been seen yet. An empty page makes
     * preProcess set this to currPage, and after that getData stops because currPage <=
     * totalPages.
     */
    public int totalPages = 0;

    /**
     * When false, the url is used unchanged and every response replaces the list as if it were
     * page 1.
     */
    public boolean isMulPage = true;

    /**
     * True from the moment getData sends a request until jsonProcessor has finished with the
     * response; any getData call in between is turned away.
     */
    public boolean isRefresh = false;

    /**
     * When isMulPage is set, every "{page}" in this url is replaced by currPage. A null or empty
     * url makes getData hide the footer and send nothing.
     */
    protected String url = "";

    /**
     * Adapter position of the last visible row, refreshed on each scroll and compared with the
     * item count when scrolling stops.
     */
    protected int lastVisibleItem;

    /**
     * Receives the response only after preProcess accepts it, and by then currPage already points
     * at the following page.
     */
    protected JsonProcessor subJsonProcessor;

    public String noDataTip = null;

    public boolean showNoDataTip = true;

    // 0: reload from the first page, 1: load the next page
    protected Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Posting through the handler runs getData on the looper of the thread that built the
            // view, after the current scroll or refresh callback has returned.
            switch (msg.what){
                case 0:
                    // While a request is in flight getData refuses the reload, so paging stays.
                    if(!isRefresh){
                        currPage = 1;
                        totalPages = 0;
                    }
                    getData();
                    break;
                // No reset here: getData requests currPage, which preProcess has already moved
                // past the last loaded page.
                case 1 :
                    getData();
                    break;
            }
        }
    };

    protected Context context;

    public NoPullListView(Context context) {
        super(context);
        init(context);
    }

    public NoPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoPullListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        this.context = context;
        // inflate with this as root attaches the layout and returns this view, so the layout must
        // contain a RecyclerView with id viewList.
        View view = LayoutInflater.from(context).inflate(R.layout.view_no_pull_list,this);
        viewList = (RecyclerView) view.findViewById(R.id.viewList);
        viewList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int state = 0;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                state = newState;
                // Fires when scrolling stops with the last adapter position visible, which is the
                // footer while it shows. Example: 10 rows plus the footer give a count of 11, so
                // lastVisibleItem 10 asks for the next page.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()){
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The layoutManager field is read on each call, so a manager set later through
                // setLayoutManager is the one that gets used.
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
                    // preProcess returns false for a failed response, and the sub processor is
                    // then skipped.
                    if(preProcess(jsonEntity)){
                        if(subJsonProcessor != null){
                            subJsonProcessor.process(jsonEntity);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(NoPullListView.this.context,"获取列表失败",Toast.LENGTH_SHORT).show();
                }finally {
                    // Cleared on every outcome so that the next scroll or refresh can send a
                    // request.
                    isRefresh = false;
                }

            }
        };
    }

    public synchronized void getData(){
        if(url == null || url.isEmpty()){
            adapter.setFooterShow(false);
            return;
        }
        if(isRefresh){
            Toast.makeText(context,"正在刷新请稍后",Toast.LENGTH_SHORT).show();
            return;
        }
        // Past the last page there is nothing to fetch. Example: after an empty reply for page 3,
        // currPage and totalPages are both 3.
        if(currPage <= totalPages) return;
        // The footer serves as the loading row until preProcess hides it.
        adapter.setFooterShow(true);
        isRefresh = true;
        String webUrl;
        if(isMulPage){
            // Example: "list?page={page}" with currPage 2 becomes "list?page=2".
            webUrl = url.replace("{page}",""+currPage);
        }else{
            webUrl = url;
        }
        HttpUtil.getWeb(webUrl,context,jsonProcessor);
    }

    @Override
    public void onRefresh() {
        // Message 0 resets paging before fetching, unless a request is already running.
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
     * Runs on every response before the sub processor. Page 1, or any response in single-page
     * mode, first empties the list and hides the footer, even when the response failed. A
     * successful response then either records the current page as the last one (no data) or moves
     * currPage on by one. The return value decides whether the sub processor runs.
     */
    public boolean preProcess(JsonEntity jsonEntity) throws JSONException {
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
        // Example: pages 1 and 2 have data, so currPage goes 1, 2, 3. Page 3 comes back empty, so
        // totalPages becomes 3 and later next-page requests stop.
        if(jsonEntity.getData() == null || jsonEntity.getData().toString().isEmpty()){
            totalPages = currPage;
        }else{
            currPage++;
        }
        return true;
    }

    public RecyclerView getViewList() {
        return viewList;
    }

    public void addDivider(){
        // Each call adds one more decoration in the divider library's default style.
        viewList.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(context)
                        .build()
        );
    }
}
