/*
 * Shows a paged feed of posts inside a pull-to-refresh list that can also load more at the bottom.
 * Pulling down, the first load one second after setup, and a publish event all reset to page 1.
 * Loading more moves to the next page, and getData sends the current page number to
 * DynamicManager. Its callback stops both spinners and decides whether more pages may load. Page 1
 * replaces the adapter's rows and later pages are appended. Event-bus messages on the main thread
 * patch the praise or comment count of one post, or remove it, in the adapter's rows without a new
 * request.
 */
package com.albenix.diandian_android.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.albenix.diandian_android.EventCenter;
import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.entity.request.CircleChangedEntity;
import com.albenix.diandian_android.component.entity.response.DynamicEntity;
import com.albenix.diandian_android.component.httpcallback.OnJsonCallBack;
import com.albenix.diandian_android.component.manager.DynamicManager;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.views.adapter.GridImageAdapter;
import com.albenix.diandian_android.widget.SwipeRefreshAndLoadLayout;
import com.albenix.diandian_android.widget.listener.OnLoadMoreListener;
import com.albenix.gangwantechlibrary.component.AutoExpendGridView;
import com.albenix.gangwantechlibrary.component.CustomPageView;
import com.albenix.gangwantechlibrary.component.adapter.BaseListAdapter;
import com.albenix.gangwantechlibrary.component.adapter.ViewHolderHelper;
import com.albenix.gangwantechlibrary.component.imageview.CircleImageView;
import com.albenix.gangwantechlibrary.util.T;
import com.albenix.gangwantechlibrary.util.TimeUtil;

import io.rong.eventbus.EventBus;

import java.util.List;

public class CircleRefreshListView extends CustomPageView implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    /**
     * Event codes this view reacts to in onEventMainThread; any other code is ignored.
     */
    private static final int EVENT_CENTER_CIRCLE_TEXT_RELEASE_COMPLETE = 2566;
    private static final int EVENT_CENTER_CIRCLE_PRAISE_CHANGE = 2576;
    private static final int EVENT_CENTER_CIRCLE_COMMENT_CHANGE = 2577;
    private static final int EVENT_CENTER_CIRCLE_DELETE_SINGLE = 2578;

    SwipeRefreshAndLoadLayout refreshLayout;
    ListView listView;
    private CircleListAdapter circleListAdapter;//圈子 adapter

    private int mPageNum;
    private Activity mActivity;

    /**
     * Only this one-argument constructor registers with the event bus, so unRegisterEventBus must
     * be called on views built this way.
     */
    public CircleRefreshListView(Context context) {
        super(context);
        EventBus.getDefault().register(this);
    }

    public CircleRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_refresh_listview, this);
        refreshLayout = (SwipeRefreshAndLoadLayout) v.findViewById(R.id.refreshLayout);
        listView = (ListView) v.findViewById(R.id.listView);
        refreshLayout.setListView(listView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setLoadingListener(this);
        // The first refresh is posted with a delay, so the adapter set just below is already
        // attached when its response arrives.
        autoRefresh();
        circleListAdapter = new CircleListAdapter(context, null);
        listView.setAdapter(circleListAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opening a post's detail page needs a logged-in user; otherwise a notice is shown
                // and the login screen is opened instead.
                if (!UserManager.getInstance().isLogin()) {
                    T.show(R.string.please_first_login);
                    context.startActivity(new Intent(context,LoginActivity.class));
                    return;
                }
                Intent intent = new Intent(context, CircleInfoActivity.class);
                intent.putExtra("dynamicId", circleListAdapter.getItem(position).getDynamicId());
                intent.putExtra("userId", circleListAdapter.getItem(position).getUserId());
                context.startActivity(intent);
            }
        });
    }


    private void autoRefresh() {
        //延迟一秒后触发首次刷新
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {//下拉刷新
        // Resets to the first page and allows loading more again, since an earlier short page or
        // error may have turned it off.
        mPageNum = 1;
        refreshLayout.setCanLoad(true);
        getData();
    }

    @Override
    public void onLoadMore() {//上拉加载
        // The page number goes up before the request, and getData reads it both to build the
        // request and to pick append over replace.
        mPageNum++;
        getData();
    }


    /**
     * 网络请求 圈子数据
     */
    void getData() {
        DynamicManager.getInstance(context).getCircleList(mPageNum, new OnJsonCallBack<List<DynamicEntity>>() {
            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                // On failure both spinners stop and loading more is turned off until the next
                // pull-down refresh sets it back on.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                refreshLayout.setCanLoad(false);
            }


            @Override
            public void onResponse(List<DynamicEntity> data) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // A page with fewer than 10 items is taken as the last one. For example, 7 results
                // turn off loading more, while exactly 10 keep it on.
                if (data.size() < 10) {//刷新至没有更多数据
                    refreshLayout.setCanLoad(false);
                }
                // Page 1 replaces all rows, which also drops posts deleted since the last load;
                // any later page is appended after the existing rows.
                if (mPageNum == 1)
                    circleListAdapter.clearAddData(data);
                else circleListAdapter.addMoreDatas(data);
            }
        });
    }


    /**
     * The event bus calls this on the main thread, so the adapter can be changed here directly.
     */
    public void onEventMainThread(EventCenter eventCenter) {//观察者模式
        int message = eventCenter.getCode();
        switch (message) {
            case EVENT_CENTER_CIRCLE_TEXT_RELEASE_COMPLETE://动态发布,刷新数据
                onRefresh();
                break;
            case EVENT_CENTER_CIRCLE_PRAISE_CHANGE://点赞数变化
                // The praise and comment events carry a CircleChangedEntity with the post id and
                // the new count as a string; refreshList picks the field from the event code.
                CircleChangedEntity entity = (CircleChangedEntity) eventCenter.getData();
                circleListAdapter.refreshList(message, entity.getId(), entity.getData());

                break;
            case EVENT_CENTER_CIRCLE_COMMENT_CHANGE:
                CircleChangedEntity commentEntity = (CircleChangedEntity) eventCenter.getData();
                circleListAdapter.refreshList(message, commentEntity.getId(), commentEntity.getData());
                break;
            case EVENT_CENTER_CIRCLE_DELETE_SINGLE://动态删除
                // The delete event carries the post id, and its string form is matched against
                // each row.
                String dynamicId = eventCenter.getData().toString();
                circleListAdapter.remove(dynamicId);
                break;

        }
    }

    public void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }


    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * 圈子列表 adapter
     */
    class CircleListAdapter extends BaseListAdapter<DynamicEntity> {

        CircleImageView circleImageView;
        TextView textViewUserNanme;
        TextView textViewContent;
        TextView textViewTime;
        AutoExpendGridView gridView;
        TextView textViewPraise;
        TextView textViewComment;

        private int columnWidth = 0;

        public CircleListAdapter(Context context, List<DynamicEntity> mDatas) {
            super(context, R.layout.circle_list_item_view, mDatas);

            // Three image columns share the screen width minus a fixed dp_63 margin and two dp_8
            // gaps. For example, with 1080 px width and offsets of 189 and 24 px, (891 − 48) / 3
            // gives 281 px per image.
            DisplayMetrics dm = CircleRefreshListView.this.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int width = screenWidth - context.getResources().getDimensionPixelOffset(R.dimen.dp_63);
            int columnSpace = CircleRefreshListView.this.getResources().getDimensionPixelOffset(R.dimen.dp_8);
            this.columnWidth = (width - 2 * columnSpace) / 3;
        }

        public void refreshList(int message, String dynamicId, String data) {
            // Every row whose id matches, ignoring case, gets the new count, and the list is
            // redrawn even when nothing matched.
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getDynamicId().equalsIgnoreCase(dynamicId)) {
                    if (message == EVENT_CENTER_CIRCLE_PRAISE_CHANGE) {
                        mDatas.get(i).setPraiseNum(data);
                    } else {
                        mDatas.get(i).setCommentNum(data);
                    }
                }
            }
            notifyDataSetChanged();
        }


        @Override
        protected void fillData(ViewHolderHelper viewHolderHelper, int position, DynamicEntity model) {
            // These fields are reassigned for each bound row, so they only ever point at the views
            // of the row being filled.
            circleImageView = viewHolderHelper.getView(R.id.circleImageView);
            textViewUserNanme = viewHolderHelper.getView(R.id.textViewUserNanme);
            textViewContent = viewHolderHelper.getView(R.id.textViewContent);
            textViewTime = viewHolderHelper.getView(R.id.textViewTime);
            gridView = viewHolderHelper.getView(R.id.gridView);
            textViewPraise = viewHolderHelper.getView(R.id.textViewPraise);
            textViewComment = viewHolderHelper.getView(R.id.textViewComment);

            Glide.with(mContext).load(model.getAvatar()).error(R.mipmap.icon_default_user_avatar).into(circleImageView);
            textViewUserNanme.setText(model.getNickName());
            textViewContent.setText(model.getContent());
            // createTime is parsed as a long before being formatted as a date and time.
            textViewTime.setText(TimeUtil.long2DateTime(Long.parseLong(model.getCreateTime())));
            textViewPraise.setText(model.getPraiseNum());
            textViewComment.setText(model.getCommentNum());
            // A post with no images clears any adapter left on the reused grid, so images from an
            // earlier row don't show.
            if (model.getDynamicImages().size() < 1) {
                gridView.setAdapter(null);
                return;
            }
            // Each image row gets its own GridImageAdapter sized to the column width computed in
            // the constructor.
            GridImageAdapter gridImageAdapter = new GridImageAdapter(CircleRefreshListView.this.context, null);
            gridImageAdapter.setItemSize(columnWidth);
            gridView.setAdapter(gridImageAdapter);
            // Keeps the grid from taking focus, so taps on the row still reach the list's
            // item-click listener.
            gridView.setFocusable(false);
            gridImageAdapter.clearAddData(model.getDynamicImages());
        }


        /**
         * 删除动态
         */
        public void remove(String dynamicId) {

            // Each row with a matching id, ignoring case, is handed to removeItem.
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getDynamicId().equalsIgnoreCase(dynamicId)) {
                    removeItem(mDatas.get(i));
                }
            }
        }
    }
}
