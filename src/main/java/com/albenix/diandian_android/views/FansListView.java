/*
 * Loads the current user's fans from the server and shows them in a letter-sorted list with a side
 * bar for jumping to a letter and a search header. Tapping a row opens a private chat, and each
 * row's add button follows that user. init inflates and binds the layout and calls initData.
 * initData's HTTP callback replaces users, adds the header once, sorts the list, then hands it to
 * setAdapter and select. Pull-to-refresh and some EventBus codes rerun initData, and getUserInfo
 * answers chat user-info lookups from the adapter's current data. Only the one-argument
 * constructor registers with EventBus, and unRegisterEventBus undoes that.
 */
package com.albenix.diandian_android.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.App;
import com.albenix.diandian_android.EventCenter;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.httpcallback.OnJsonCallBack;
import com.albenix.diandian_android.component.manager.AccountManager;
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

public class FansListView extends CustomPageView implements RongIM.UserInfoProvider, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled by ButterKnife in init; stays null until then, which is why the load callback checks
     * it before adding the header.
     */
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.side_bar)
    SideBar sideBar;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Created on the first successful load by setAdapter and reused afterwards, so it is null
     * until a load has succeeded.
     */
    private SortAdapter adapter;
    /**
     * Replaced by a new list on every successful load; the header click handlers read it when
     * clicked, so they pass the latest list.
     */
    private ArrayList<User> users;

    /**
     * Unlike the one-argument constructor, this one does not register with EventBus, so an
     * instance built from XML gets no onEventMainThread calls.
     */
    public FansListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FansListView(Context context) {
        super(context);
        // Registration lasts until unRegisterEventBus is called.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void init(Context context) {
        // inflate with a root attaches the layout to this view and returns that root, so view is
        // this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.contact_list_view_refresh, this);
        ButterKnife.bind(view, this);
        // The refresh listener is set before the first load so a pull during that load reaches
        // onRefresh.
        refreshLayout.setOnRefreshListener(this);
        initData();
    }

    public void initData() {
        //显示当前用户的粉丝
        String url = String.format("%s/user/fans/%d/%d/%d", context.getString(R.string.server_ip), UserManager.getInstance().getUser().getUserId(), 10000, 1);
        HttpUtil.getWeb(url, context, new JsonProcessor() {
            @Override
            public void process(final JsonEntity entity) {
                // The spinner is stopped before the success check, so it stops on a failed load
                // too.
                refreshLayout.setRefreshing(false);
                // On failure only the message is shown; users and the displayed list keep their
                // previous contents.
                if (!entity.isSuccess()) {
                    T.show(entity.getMessage());
                    return;
                }
                users = new Gson().fromJson(entity.getData().toString(), new TypeToken<ArrayList<User>>() {
                }.getType());
                //添加搜索事件
                if (listView != null && listView.getHeaderViewsCount() < 1) {
                    View view = LayoutInflater.from(context).inflate(R.layout.contact_listview_header_view, null);
                    view.findViewById(R.id.etSearch).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, LocalSearchPersonalActivity.class);
                            // The list is handed over through a static field on App instead of as
                            // an intent extra.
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
                    // The header takes list position 0, which the item click and side bar handlers
                    // account for.
                    listView.addHeaderView(view);
                }

                // getPinYin runs on every user before the sort and before the side bar reads
                // getFirstLetter; its return value is not used.
                for (User user : users) {
                    user.getPinYin();
                }
                // Sorts with User's own natural ordering, so the side bar's linear scan finds the
                // first user of each letter.
                Collections.sort(users);
                setAdapter(users);
                select(users);

            }
        });
    }

    /*
    * 添加好友
    * */
    private void addMyFriend(final View view, final User user) {
        // Follows the given user by id; the view was made unclickable in the adapter callback, and
        // both outcomes below make it clickable again.
        AccountManager.getInstance(getContext()).attention(String.valueOf(user.getUserId()), new OnJsonCallBack() {
            @Override
            public void onResponse(Object data) {
                view.setClickable(true);
                if (adapter != null) {
                    // The followed user leaves this list at once, without a reload.
                    adapter.removeUser(user);
                    EventCenter eventCenter = new EventCenter<>(2561);
                    // FriendsListView reloads its friends on code 2561, while this view's handler
                    // does not listen for it and so does not refetch.
                    EventBus.getDefault().post(eventCenter);
                }
            }

            @Override
            public void onError(String msg) {
                view.setClickable(true);
                // Leaves error reporting to the base callback.
                super.onError(msg);
            }
        });
    }

    /**
     * Rebinds both listeners on every load, so each captures the list from the newest successful
     * response.
     */
    private void select(final List<User> users) {
        sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // Scans from the start and jumps to the first user whose first letter matches,
                // ignoring case; with one header and the first B user at index 3, it selects
                // position 4. No match leaves the list where it is.
                for (int i = 0; i < users.size(); i++) {
                    if (selectStr.equalsIgnoreCase(users.get(i).getFirstLetter())) {
                        listView.setSelection(i + listView.getHeaderViewsCount());
                        return;
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header occupies position 0, so position 1 maps to users.get(0).
                final User user = users.get(position - 1);
                // 此处由于没有判断用户是否是好友，所以所有用户都可以聊天
                RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, String.valueOf(user.getUserId()), user.getNickName());
            }
        });
    }

    public void onEventMainThread(EventCenter eventCenter) {
        int code = eventCenter.getCode();
        // Reloads the whole list on these three codes; 2561, which this view posts itself, is not
        // among them.
        if (code == 2563 || code == 2560 || code == 2565) {
            initData();
        }
    }


    public void unRegisterEventBus() {
        //取消注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    public UserInfo getUserInfo(String s) {
        // A linear search over whatever the adapter currently holds; it returns null before the
        // first load, on an empty list, or when no id matches.
        List<User> datas = adapter == null ? null : adapter.getDatas();
        if (datas == null || datas.size() < 1) {
            return null;
        }
        for (User user : datas) {
            if (String.valueOf(user.getUserId()).equals(s)) {
                // The avatar string is turned into a Uri for the chat library's UserInfo.
                return new UserInfo(String.valueOf(user.getUserId()), user.getNickName(), Uri.parse(user.getAvatar()));
            }
        }
        return null;
    }

    /**
     * The first call builds the adapter in add mode with the follow callback and attaches it;
     * later calls only swap the data and redraw.
     */
    public void setAdapter(ArrayList<User> users) {
        if (adapter == null) {
            adapter = new SortAdapter(context, users);
            adapter.setADD(true);
            adapter.setOnADDFriendCallBack(new SortAdapter.OnADDFriendCallBack() {
                @Override
                public void addFriend(View view, User user) {
                    // Disabling the button before the request blocks repeat taps until
                    // addMyFriend's callback re-enables it.
                    view.setClickable(false);
                    addMyFriend(view, user);
                }
            });
            listView.setAdapter(adapter);
        } else {
            adapter.setDatas(users);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // A pull reruns the full load, which resets the spinner in its callback.
        initData();
    }
}
