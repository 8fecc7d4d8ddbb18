/*
 * Shows the current user's groups in a pull-to-refresh list with an alphabet side bar. init
 * inflates the layout, binds the views and calls initData. initData fetches the group list,
 * registers a RongIM member provider backed by GroupManager, adds the search header once, sorts
 * the groups, installs a fresh adapter and wires clicks through select. The list reloads on swipe
 * and on selected EventBus codes. Only the one-argument constructor registers for events, and
 * unRegisterEventBus must be called to stop them.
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
import com.albenix.diandian_android.component.entity.response.GroupEntity;
import com.albenix.diandian_android.component.entity.response.MemberEntity;
import com.albenix.diandian_android.component.httpcallback.OnJsonCallBack;
import com.albenix.diandian_android.component.manager.GroupManager;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.views.adapter.GroupListAdapter;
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
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupListView extends CustomPageView implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.side_bar)
    SideBar sideBar;

    /**
     * Replaced with a new list on each successful load; the header click handlers read it at click
     * time, so they always see the latest load.
     */
    private ArrayList<GroupEntity> groups;

    public GroupListView(Context context) {
        super(context);
        // Registering here is what lets onEventMainThread receive EventCenter posts.
        EventBus.getDefault().register(this);
    }

    public GroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // Passing this as the root attaches the inflated layout to this view, so the bound ids are
        // found under it.
        View view = LayoutInflater.from(context).inflate(R.layout.contact_list_view_refresh, this);
        ButterKnife.bind(view, this);
        refreshLayout.setOnRefreshListener(this);
        initData();
    }

    private void initData() {
        // The path segments are the user id, then 10000 and 1; a user id of 42 gives
        // ".../group/list/42/10000/1".
        String url = String.format("%s/group/list/%d/%d/%d", context.getString(R.string.server_ip), UserManager.getInstance().getUser().getUserId(), 10000, 1);
        HttpUtil.getWeb(url, context, new JsonProcessor() {
            @Override
            public void process(JsonEntity json) {
                // The spinner is stopped before the success check, so both failure and success end
                // the refresh indicator.
                refreshLayout.setRefreshing(false);
                if (!json.isSuccess()) {
                    T.show(json.getMessage());
                    return;
                }
                Log.e("groupList", "listres--------------" + json.getData());
                // Gson parses the string form of the data array; the TypeToken keeps the
                // GroupEntity element type that erasure would otherwise lose.
                groups = new Gson().fromJson(json.getData().toString(), new TypeToken<ArrayList<GroupEntity>>() {
                }.getType());
                // The provider is set again on every load and replaces the previous one; RongIM
                // asks it for a group's members, and the answer arrives asynchronously through
                // getCurrentGroupMembers.
                RongIM.getInstance().setGroupMembersProvider(new RongIM.IGroupMembersProvider() {
                    @Override
                    public void getGroupMembers(String groupId, RongIM.IGroupMemberCallback iGroupMemberCallback) {
                        getCurrentGroupMembers(groupId, iGroupMemberCallback);
                    }
                });
                // The header-count check keeps repeated loads from stacking extra search headers.
                if (listView != null && listView.getHeaderViewsCount() < 1) {
                    View view = LayoutInflater.from(context).inflate(R.layout.contact_listview_header_view, null);
                    view.findViewById(R.id.etSearch).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, LocalSearchPersonalActivity.class);
                            intent.putExtra("isGroup", true);
                            // App.entities is assigned when the header is clicked, so the search
                            // screen gets the list from the latest load.
                            App.entities = groups;
                            context.startActivity(intent);
                        }
                    });
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, LocalSearchPersonalActivity.class);
                            intent.putExtra("isGroup", true);
                            App.entities = groups;
                            context.startActivity(intent);
                        }
                    });
                    listView.addHeaderView(view);
                }
                // Collections.sort then orders the list by GroupEntity's own comparison, so every
                // entry gets sort(groupName) first.
                for (GroupEntity entity : groups) {
                    entity.sort(entity.getGroupName());
                }
                Collections.sort(groups);
                // A new adapter is built for each load and replaces the old one.
                GroupListAdapter adapter = new GroupListAdapter(context, groups);
                adapter.setIsSelected(false);
                listView.setAdapter(adapter);
                select(groups);
            }
        });
    }

    /**
     * Turns each MemberEntity into a RongIM UserInfo (id, nickname, avatar parsed as a Uri) and
     * hands the whole list to the callback; the callback is invoked only from onResponse.
     */
    private void getCurrentGroupMembers(String groupId, RongIM.IGroupMemberCallback iGroupMemberCallback) {
        GroupManager.getInstance(context).getGroupMembers(groupId, new OnJsonCallBack<List<MemberEntity>>() {
            @Override
            public void onResponse(List<MemberEntity> data) {
                List<UserInfo> userInfos = new ArrayList<>();
                for (MemberEntity entity : data) {
                    userInfos.add(new UserInfo(entity.getUserId(), entity.getNickName(), Uri.parse(entity.getAvatar())));
                }
                iGroupMemberCallback.onGetGroupMembersResult(userInfos);
            }
        });
    }

    /**
     * Binds the side bar and item clicks to the list passed in, which is the same object stored in
     * groups.
     */
    private void select(final List<GroupEntity> groups) {
        sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // A linear scan stops at the first group whose first letter matches, ignoring
                // case; if none match, the list does not move. For example, selecting "b" when
                // index 1 holds the first "B" group, with one header, scrolls to position 2.
                for (int i = 0; i < groups.size(); i++) {
                    if (selectStr.equalsIgnoreCase(groups.get(i).getFirstLetter())) {
                        // list positions are shifted by the search header
                        listView.setSelection(i + listView.getHeaderViewsCount());
                        return;
                    }
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Subtracting 1 skips the header row, so list position 1 opens groups.get(0).
                GroupEntity entity = groups.get(position - 1);
                RongIM.getInstance().startGroupChat(context, entity.getGroupId(), entity.getGroupName());
            }
        });
    }

    /**
     * EventBus delivers this on the main thread; codes 2564, 2560 and 2569 reload the list, and
     * every other code is ignored.
     */
    public void onEventMainThread(EventCenter eventCenter) {
        int code = eventCenter.getCode();
        switch (code) {
            case 2564:
            case 2560:
            case 2569:
                initData();
                break;
        }
    }

    /**
     * The owner calls this when the view is discarded; until then the registration made in the
     * constructor keeps it receiving events.
     */
    public void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // A swipe runs the same load; the spinner is turned off in the response callback.
        initData();
    }
}
