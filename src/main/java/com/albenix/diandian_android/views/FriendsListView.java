/*
 * Loads the current user's friends from the server and shows them in a letter-sorted list with a
 * side bar for jumping to a letter and a search header. Tapping a row opens a private chat. init
 * inflates and binds the layout, registers with EventBus and calls initData. initData adds the
 * header once, starts getData and attaches a new adapter. getData's callback replaces users, sorts
 * them and pushes them into the adapter the field holds when it runs. Refresh reruns initData,
 * while some EventBus codes rerun only getData. getUserInfo answers the current user's own id from
 * UserManager and other ids from the adapter's data.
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
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendsListView extends CustomPageView implements RongIM.UserInfoProvider, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.listView)
    ListView listview;
    /**
     * Replaced by a new adapter on each initData call, that is on first init and on every
     * pull-to-refresh.
     */
    private SortAdapter adapter;
    @BindView(R.id.side_bar)
    SideBar sideBar;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    private LinearLayout layoutContact;
    /**
     * Starts as an empty list so the first adapter has a non-null list; successful loads replace
     * it.
     */
    private ArrayList<User> users = new ArrayList<>();


    public FriendsListView(Context context) {
        super(context);
    }

    public FriendsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.contact_list_view_refresh, this);
        ButterKnife.bind(view, this);
        // Registered here for every construction path; unRegisterEventBus undoes it.
        EventBus.getDefault().register(this);
        refreshLayout.setOnRefreshListener(this);
        initData();
    }

    private void initData() {
        // Adding the header only while none exists keeps refreshes from stacking search headers.
        if (listview.getHeaderViewsCount() < 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.contact_listview_header_view, null);
            layoutContact = (LinearLayout) view.findViewById(R.id.layoutContact);
            view.findViewById(R.id.etSearch).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LocalSearchPersonalActivity.class);
                    // The list is handed to the search screen through a static field on App.
                    App.users = users;
                    context.startActivity(intent);
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LocalSearchPersonalActivity.class);
                    App.users = users;
                    context.startActivity(intent);
                }
            });
            listview.addHeaderView(view);
        }

        // The adapter below is built from users as it stands now, and getData's callback later
        // sets the fetched list on whichever adapter the field then holds.
        getData();
        adapter = new SortAdapter(context, users);
        listview.setAdapter(adapter);

    }

    private void getData() {
        // For example, a user id of 42 gives the path /user/friend/42/10000/1 after the server
        // base string.
        String url = String.format("%s/user/friend/%d/%d/%d", context.getString(R.string.server_ip), UserManager.getInstance().getUser().getUserId(), 10000, 1);
        Log.d("url", "friend------" + url);
        HttpUtil.getWeb(url, context, new JsonProcessor() {
            @Override
            public void process(JsonEntity entity) {
                // The spinner is stopped before the success check, so it stops on a failed load
                // too.
                refreshLayout.setRefreshing(false);
                // On failure only the message is shown, and the adapter keeps its previous data.
                if (!entity.isSuccess()) {
                    T.show(entity.getMessage());
                    return;
                }
                users = new Gson().fromJson(entity.getData().toString(), new TypeToken<ArrayList<User>>() {
                }.getType());
                Collections.sort(users);
                for (User user : users) {
                    // 此处还要进行第一个字母的加工
                    user.getPinYin();
                }
                // The second sort runs after getPinYin, so the order the side bar and clicks rely
                // on is the one computed after that step.
                Collections.sort(users);
                adapter.setDatas(users);
                adapter.notifyDataSetChanged();
                select(users);
            }
        });
    }

    /**
     * Rebinds both listeners on every load so they capture the newest list.
     */
    private void select(final List<User> users) {
        sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // Jumps to the first user whose first letter matches, ignoring case, offset by the
                // header count; one header and a match at index 0 selects position 1.
                for (int i = 0; i < users.size(); i++) {
                    if (selectStr.equalsIgnoreCase(users.get(i).getFirstLetter())) {
                        listview.setSelection(i + listview.getHeaderViewsCount());
                        return;
                    }
                }
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so position 1 maps to users.get(0).
                final User user = users.get(position - 1);
                // 此处由于没有判断用户是否是好友，所以所有用户都可以聊天
                RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, String.valueOf(user.getUserId()), user.getNickName());
            }
        });
    }


    public void unRegisterEventBus() {
        //取消注册
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventCenter eventCenter) {
        // These codes refetch only the data and keep the adapter and header; 2561 is the code
        // FansListView posts after following a fan.
        if (eventCenter.getCode() == 2560 || eventCenter.getCode() == 2561 ||
                eventCenter.getCode() == 2565 || eventCenter.getCode() == 2562) {
            getData();
        }
    }

    @Override
    public UserInfo getUserInfo(String s) {
        // The current user's own id is answered from UserManager and not from the list, so it
        // is answered while no friends are loaded too.
        if (s.equals(String.valueOf(UserManager.getUserId()))) {
            return new UserInfo(String.valueOf(s), UserManager.getNickName(),
                    Uri.parse(UserManager.getInstance().getUser().getAvatar()));
        }
        // Relies on initData having created the adapter.
        List<User> datas = adapter.getDatas();
        if (datas == null || datas.size() < 1) {
            return null;
        }
        // A linear search by id over the adapter's current data; no match returns null.
        for (User user : datas) {
            if (String.valueOf(user.getUserId()).equals(s)) {
                return new UserInfo(String.valueOf(user.getUserId()), user.getNickName(), Uri.parse(user.getAvatar()));
            }
        }
        return null;
    }

    @Override
    public void onRefresh() {
        // A pull reruns initData, which attaches a fresh adapter as well as reloading.
        initData();
    }
}
