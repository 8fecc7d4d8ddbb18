/*
 * Shows the list of users the current user follows, sorted by first letter, with a search header,
 * a letter side bar and pull-to-refresh. The first setup and each refresh run initData, which adds
 * the header once and then calls request. request loads the whole list in one page. It sorts the
 * users and installs a new SortAdapter, and select then rebinds the side-bar and item-click
 * handlers to that same list. Some event-bus codes trigger a reload. getUserInfo serves RongIM
 * chat user lookups from the adapter's current data.
 */
package com.albenix.diandian_android.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.App;
import com.albenix.diandian_android.EventCenter;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.User;
import com.albenix.diandian_android.feature.SortAdapter;
import com.albenix.gangwantechlibrary.component.CustomPageView;
import com.albenix.gangwantechlibrary.component.chatview.SideBar;
import com.albenix.gangwantechlibrary.util.HttpUtil;
import com.albenix.gangwantechlibrary.util.JsonEntity;
import com.albenix.gangwantechlibrary.util.JsonProcessor;
import com.albenix.gangwantechlibrary.util.T;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 关注列表
 */

public class ConcernListView extends CustomPageView implements  RongIM.UserInfoProvider, SwipeRefreshLayout.OnRefreshListener {
    /**
     * With this limit and page 1, the whole followed list comes back in a single request.
     */
    private static final int LIMIT = 1000000;//一页的数量
    private static final int PAGE = 1;//请求的页数
    private ArrayList<User> list;

    private SortAdapter adapter;
    private View view;

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.side_bar)
    SideBar sideBar;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    private ArrayList<User> users = new ArrayList<>();

    public ConcernListView(Context context) {
        super(context);
        EventBus.getDefault().register(this);
    }

    public ConcernListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.contact_list_view_refresh, this);
        // Fills the @BindView fields from the inflated layout. They must be bound before initData
        // touches listView and refreshLayout.
        ButterKnife.bind(v, this);
        refreshLayout.setOnRefreshListener(this);
        initData();

    }

    private void initData() {
        // The header is added only when none exists yet, so refreshes that run initData again
        // don't stack extra search headers.
        if (listView.getHeaderViewsCount() < 1) {
            view = LayoutInflater.from(context).inflate(R.layout.contact_listview_header_view, null);
            view.findViewById(R.id.etSearch).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LocalSearchPersonalActivity.class);
                    // The list is handed over when the search is opened, so the search screen gets
                    // the latest list even after a reload has replaced users.
                    App.users = users;
                    context.startActivity(intent);
                }
            });

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LocalSearchPersonalActivity.class);
                    App.users = users;
                    context.startActivity(intent);
                }
            });

            listView.addHeaderView(view);
        }
        request();
    }

    private void request() {
        String api = context.getString(R.string.server_ip);
        String evenUrl = api + "/user/attention/%d/%d/%d";
        // Fills in user id, limit and page. For example, user 42 gives server_ip followed by
        // /user/attention/42/1000000/1.
        String url = String.format(evenUrl, UserManager.getInstance().getUser().getUserId(), LIMIT, PAGE);
        HttpUtil.getWeb(url, context, new JsonProcessor() {
            @Override
            public void process(JsonEntity entity) {
                // The spinner stops on both success and failure; on failure only the message is
                // shown and the list already on screen stays.
                refreshLayout.setRefreshing(false);
                if (!entity.isSuccess()) {
                    T.show(entity.getMessage());
                    return;
                }
                Type type = new TypeToken<ArrayList<User>>() {
                }.getType();
                users = new Gson().fromJson(entity.getData().toString(),
                        type);
                // A null result is taken as an empty list, so it clears the list as well.
                if (users == null) users = new ArrayList<>();

                for (User user : users) {
                    // Called on each user before the sort, with its result not used.
                    user.getPinYin();
                }
                Collections.sort(users);
                // A new adapter over the sorted list replaces the old one, and getUserInfo then
                // reads from it.
                adapter = new SortAdapter(context, users);
                listView.setAdapter(adapter);
                select(users);

            }
        });
    }

    private void select(final List<User> users) {
        // Jumps to the first user whose first letter matches the chosen side-bar letter, ignoring
        // case; letters with no user leave the list where it is.
        sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {

            @Override

            public void onSelectStr(int index, String selectStr) {

                for (int i = 0; i < users.size(); i++) {

                    if (selectStr.equalsIgnoreCase(users.get(i)

                            .getFirstLetter())) {

                        // Adds the header count to move from a data index to a list position. For
                        // example, one header and a match at index 3 select position 4.
                        listView.setSelection(i + listView.getHeaderViewsCount()); // 选择到首字母出现的位置

                        return;

                    }

                }

            }

        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override

            public void onItemClick(AdapterView<?> parent, View view,

                                    int position, long id) {

                // Subtracts one for the single search header, since the click position counts the
                // header as row 0.
                User user = users.get(position - 1);
                RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, String.valueOf(user.getUserId()), user.getNickName());

            }
        });
    }


    /**
     * Codes 1, 2560, 2561 and 2562 each reload the whole list; any other code is ignored.
     */
    public void onEventMainThread(EventCenter eventCenter) {//观察者模式
        int message = eventCenter.getCode();
        switch (message) {
            case 1:
            case 2561:
            case 2562:
            case 2560:
                request();
                break;
        }
    }

    public void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public UserInfo getUserInfo(String userId) {
        Log.e("concerInfo", "s---------" + userId);
        List<User> users = adapter == null ? null : adapter.getDatas();
        if (users == null || users.size() < 1) return null;
        for (User user : users) {
            if (String.valueOf(user.getUserId()).equals(userId)) {
                return new UserInfo(String.valueOf(user.getUserId()), user.getNickName(), Uri.parse(user.getAvatar()));
            }
        }
        return null;
    }

    @Override
    public void onRefresh() {
        initData();
    }
}
