/*
 * Shows a user's profile header above a paged list of that user's posts, with pull-to-refresh and
 * load-more. onCreate adds an empty header and an empty adapter, then requests the profile after a
 * 300 ms delay. The profile reply fills the header, installs the item click handler and loads page
 * 1. mPageNum is the shared page cursor: refresh resets it to 1, load-more increments it, and
 * getDynamicList replaces the list on page 1 and appends on later pages. Some EventBus codes
 * reload page 1, and the loaded profile answers the chat library's user-info lookups for its own
 * id.
 */
package com.albenix.diandian_android.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.albenix.diandian_android.EventCenter;
import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.entity.response.DynamicEntity;
import com.albenix.diandian_android.component.entity.response.PersonalEntity;
import com.albenix.diandian_android.component.httpcallback.OnJsonCallBack;
import com.albenix.diandian_android.component.manager.AccountManager;
import com.albenix.diandian_android.component.manager.DynamicManager;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.views.adapter.GridImageAdapter;
import com.albenix.diandian_android.widget.SwipeRefreshAndLoadLayout;
import com.albenix.diandian_android.widget.listener.OnLoadMoreListener;
import com.albenix.gangwantechlibrary.component.AutoExpendGridView;
import com.albenix.gangwantechlibrary.component.adapter.BaseListAdapter;
import com.albenix.gangwantechlibrary.component.adapter.ViewHolderHelper;
import com.albenix.gangwantechlibrary.component.imageview.CircleImageView;
import com.albenix.gangwantechlibrary.util.T;
import com.albenix.gangwantechlibrary.util.TimeUtil;
import com.umeng.analytics.MobclickAgent;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * 描述：个人信息界面
 */
public class PersonalInfoActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, RongIM.UserInfoProvider {


    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshAndLoadLayout refreshLayout;

    private CircleListAdapter circleListAdapter;
    private PersonParticularsHeaderView headerView;

    private String targetId;

    /**
     * One-based page for the next request; only page 1 replaces the adapter contents instead of
     * appending.
     */
    private int mPageNum = 1;

    /**
     * Null until the profile reply arrives, and getUserInfo(String) answers null until then.
     */
    private PersonalEntity personalEntity = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refresh_listview);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= 19)
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        targetId = getIntent().getStringExtra("targetId");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setLoadingListener(this);

        headerView = new PersonParticularsHeaderView(this);
        // Setting even a null listener marks the header clickable, so taps on its empty areas are
        // consumed by the header itself.
        headerView.setOnClickListener(null);
        headerView.setActivity(this);
        // fillData(null) returns at once, so the header shows its layout defaults until the
        // profile arrives.
        headerView.fillData(null);
        listView.addHeaderView(headerView);

        circleListAdapter = new CircleListAdapter(this, null);
        listView.setAdapter(circleListAdapter);

        autoRefresh();

        // Registration here is matched by unregister in onDestroy, so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each posted EventCenter. Codes 2576, 2577 and 2578 reset to page
     * 1 and reload; all other codes are ignored.
     */
    public void onEventMainThread(EventCenter eventCenter)
    {
        if (eventCenter.getCode() == 2578 || eventCenter.getCode() == 2577 || eventCenter.getCode() == 2576)
        {
            mPageNum = 1;
            getDynamicList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void autoRefresh() {
        // Posted on the refresh layout, so the profile request starts 300 ms after onCreate.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                getUserInfo();
            }
        }, 300);
    }

    private void getUserInfo()
    {
        AccountManager.getInstance(this).getUserInfo(targetId, new OnJsonCallBack<PersonalEntity>(){

            @Override
            public void onResponse(PersonalEntity entity) {
                personalEntity = entity;
                getData(entity);
            }
        });
    }

    private void getData(PersonalEntity entity)
    {
        headerView.fillData(entity);

        // The click handler is installed only once the profile has loaded, so rows cannot be
        // opened before then.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opening a post requires a logged-in user; otherwise a message is shown and the
                // login screen opens instead.
                if ( !UserManager.getInstance().isLogin() )
                {
                    T.show(R.string.please_first_login);
                    startActivity(new Intent(PersonalInfoActivity.this,LoginActivity.class));
                    return;
                }
                Intent intent = new Intent(PersonalInfoActivity.this, CircleInfoActivity.class);
                // The ListView counts the header as position 0, so list position p maps to adapter
                // item p - 1.
                intent.putExtra("dynamicId", circleListAdapter.getItem(position - 1).getDynamicId());
                intent.putExtra("userId", circleListAdapter.getItem(position - 1).getUserId());
                startActivity(intent);
            }
        });

        getDynamicList();
    }

    private void getDynamicList()
    {
        DynamicManager.getInstance(this).getDynamicListByTargetId(targetId, mPageNum, new OnJsonCallBack<List<DynamicEntity>>() {
            @Override
            public void onError(String msg) {
                super.onError(msg);
                // On error both spinners stop and load-more is turned off until a pull-to-refresh
                // enables it again.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                refreshLayout.setCanLoad(false);
            }

            @Override
            public void onResponse(List<DynamicEntity> data) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // A page of fewer than 10 posts is treated as the last one. For example, 7 posts
                // on page 2 turn load-more off, while exactly 10 leave it on, so a further load
                // may return an empty page.
                if (data.size() < 10) {
                    refreshLayout.setCanLoad(false);
                }
                if (mPageNum == 1) {
                    circleListAdapter.clearAddData(data);
                } else {
                    circleListAdapter.addMoreDatas(data);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        mPageNum = 1;
        // Refresh re-enables load-more, which an error or a short page may have turned off.
        refreshLayout.setCanLoad(true);
        getDynamicList();
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the request is sent.
        mPageNum++;
        getDynamicList();
    }

    @Override
    public UserInfo getUserInfo(String s) {
        // Answers only for the loaded profile's own id; any other id, or any call before the
        // profile loads, gets null. The argument must be non-null.
        if ( personalEntity == null) return null;
        if ( s.equals(personalEntity.getUserId()))
        {
            return new UserInfo( personalEntity.getUserId(), personalEntity.getNickName(), Uri.parse(personalEntity.getAvatar()));
        }
        return null;
    }

    /**
     * Binds post rows from circle_list_item_view and computes, once, the side length of each
     * thumbnail in a three-column image grid.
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

            // Thumbnail side is the screen width minus dp_63, minus two dp_8 gaps, divided by
            // three. For example, a 1080 px screen with dp_63 = 189 px and dp_8 = 24 px gives (891
            // - 48) / 3 = 281 px, with integer division dropping any remainder.
            DisplayMetrics dm = PersonalInfoActivity.this.getResources().getDisplayMetrics();
            int viewWidth = dm.widthPixels;
            int width = viewWidth - context.getResources().getDimensionPixelOffset(R.dimen.dp_63);
            int columnSpace = PersonalInfoActivity.this.getResources().getDimensionPixelOffset(R.dimen.dp_8);
            columnWidth = (width - columnSpace * 2) / 3;
        }


        /**
         * Updates every post whose id matches, ignoring case. Code 2576 sets that post's praise
         * count to data, and any other code sets its comment count. The list is then redrawn.
         */
        public void refreshList(int code,String id,String data)
        {
            for (int i = 0; i< mDatas.size(); i++)
            {
                if (mDatas.get(i).getDynamicId().equalsIgnoreCase(id))
                {
                    if (code == 2576)
                        mDatas.get(i).setPraiseNum(data);
                    else
                        mDatas.get(i).setCommentNum(data);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        protected void fillData(ViewHolderHelper holderHelper, int position, DynamicEntity item) {


            // Views are looked up again on every bind and stored in adapter fields, so those
            // fields always hold the views of the last row bound.
            circleImageView = holderHelper.getView(R.id.circleImageView);
            textViewUserNanme = holderHelper.getView(R.id.textViewUserNanme);
            textViewContent = holderHelper.getView(R.id.textViewContent);
            textViewTime = holderHelper.getView(R.id.textViewTime);
            gridView = holderHelper.getView(R.id.gridView);
            textViewPraise = holderHelper.getView(R.id.textViewPraise);
            textViewComment = holderHelper.getView(R.id.textViewComment);
            Glide.with(mContext).load(item.getAvatar()).error(R.mipmap.icon_default_user_avatar).into(circleImageView);
            textViewUserNanme.setText(item.getNickName());
            textViewContent.setText(item.getContent());
            // createTime must be a decimal string that fits in a long; otherwise Long.parseLong
            // throws NumberFormatException.
            textViewTime.setText(TimeUtil.long2DateTime(Long.parseLong(item.getCreateTime() )));
            textViewPraise.setText(item.getPraiseNum());
            textViewComment.setText(item.getCommentNum());

            // A post without images clears the grid's adapter, because a recycled row could
            // otherwise still show another post's pictures.
            if (item.getDynamicImages().size() < 1) {
                gridView.setAdapter(null);
                return;
            }
            // A new grid adapter is made on each bind, sized to columnWidth. Making the grid
            // non-focusable keeps it from taking focus from the row, so row clicks still reach the
            // list's item click handler.
            GridImageAdapter imageAdapter = new GridImageAdapter(mContext, null);
            imageAdapter.setItemSize(columnWidth);
            gridView.setAdapter(imageAdapter);
            gridView.setFocusable(false);
            imageAdapter.clearAddData(item.getDynamicImages());
        }

        /**
         * Removes, through removeItem, every post whose id matches, ignoring case.
         */
        public void remove(String id) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getDynamicId().equalsIgnoreCase(id)) {
                    removeItem(mDatas.get(i));
                }
            }
        }
    }
}
