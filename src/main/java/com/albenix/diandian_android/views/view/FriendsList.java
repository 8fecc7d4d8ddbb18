/*
 * Shows the logged-in user's followed contacts as a multi-select list, with letter section headers
 * and a side letter bar for jumping. init inflates the layout, binds the views, wires the side
 * bar, starts the HTTP fetch and builds the adapter. When the response is processed, the parsed
 * users are sorted and handed to the adapter, and any users stored through setDefaultMemberLists
 * are marked checked and locked. Selection lives in the adapter as position-keyed flags, which
 * getSelectedUser turns back into User objects in list order.
 */
package com.albenix.diandian_android.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.User;
import com.albenix.diandian_android.component.util.GsonUtil;
import com.albenix.gangwantechlibrary.component.CustomPageView;
import com.albenix.gangwantechlibrary.component.chatview.SideBar;
import com.albenix.gangwantechlibrary.util.HttpUtil;
import com.albenix.gangwantechlibrary.util.JsonEntity;
import com.albenix.gangwantechlibrary.util.JsonProcessor;
import com.albenix.gangwantechlibrary.util.T;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录UI组件
 */
public class FriendsList extends CustomPageView {
    /**
     * Null until a fetch succeeds; the side bar callbacks guard against this or capture the loaded
     * list instead.
     */
    protected ArrayList<User> list;//通讯录好友数据源
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.side_bar)
    SideBar sideBar;

    protected FriendListAdapter adapter;//通讯录适配器

    /**
     * Users to preselect; read only inside the fetch callback, so they take effect only if stored
     * before the response is processed.
     */
    private List<User> mDefaultUsers;

    public FriendsList(Context context) {
        super(context);
    }

    public FriendsList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.contact_list_view, this);
        // Binding must come first, because initView and initAdapter use listView and sideBar
        // directly.
        ButterKnife.bind(rootView, this);
        initView();
        initData();
        initAdapter();
    }

    private void initView() {
        sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // Before data loads, letter taps do nothing.
                if (list == null) return;
                // Jumps to the first user whose first letter matches, ignoring case; if nothing
                // matches, the list stays where it is.
                for (int i = 0; i < list.size(); i++) {
                    if (selectStr.equalsIgnoreCase(list.get(i).getFirstLetter())) {
                        listView.setSelection(i);
                        return;
                    }
                }
            }
        });
        // The check marks drawn in rows come from the adapter's own flags, not from the ListView's
        // checked state.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    private void initData() {
        // The request path is built from the server address resource and the current user's id,
        // followed by fixed values.
        String actionURI = String.format("%s/user/attention/%d/%d/%d", context.getString(R.string.server_ip), UserManager.getInstance().getUser().getUserId(), 10000, 1);
        HttpUtil.getWeb(actionURI, context, new JsonProcessor() {
            @Override
            public void process(JsonEntity entity) {
                // On failure, the message is shown and the existing list data is left untouched.
                if (!entity.isSuccess()) {
                    T.show(entity.getMessage());
                    return;
                }
                list = GsonUtil.getGson().fromJson(entity.getData().toString(), new TypeToken<ArrayList<User>>() {
                }.getType());
                for (User user : list) {
                    user.getPinYin();
                }
                // Sorts with User's natural ordering; section headers appear only on the first
                // user of each letter, so they read correctly when equal letters are adjacent.
                Collections.sort(list);
                adapter.setDatas(list);
                adapter.notifyDataSetChanged();
                // Replaces the side bar callback with one bound to this loaded list.
                select(list);
                // Default members are matched only against the data just loaded, after the adapter
                // already holds it.
                if (mDefaultUsers!=null&&mDefaultUsers.size()>0){
                    adapter.setDefaultGroupMembers(mDefaultUsers);
                }
            }
        });
    }

    /**
     * Only stores the list; the marking happens later, in the fetch callback.
     */
    public void setDefaultMemberLists(List<User> users){
        mDefaultUsers=users;
    }

    private void select(List<User> users) {
        sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                for (int i = 0; i < users.size(); i++) {
                    if (selectStr.equalsIgnoreCase(users.get(i).getFirstLetter())) {
                        listView.setSelection(i);
                        return;
                    }
                }
            }
        });
    }

    /**
     * init Adapter and set Adapter
     */
    protected void initAdapter() {
        // The list may still be null here, in which case the adapter starts with an empty list.
        adapter = new FriendListAdapter(list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long
                    id) {
                // Header rows are subtracted so the position indexes the adapter data; e.g. with
                // one header, a tap on row 3 toggles item 2.
                if (listView.getHeaderViewsCount() > 0) {
                    position -= listView.getHeaderViewsCount();
                }
                User info = (User) adapter.getItem(position);
                // Users flagged as group members stay checked and cannot be unchecked by tapping.
                if (!info.isBelongGroup) {
                    adapter.check(position);
                }

            }
        });
    }

    public ArrayList<User> getSelectedUser() {
        return adapter.getSelectedUser();
    }

    /**
     * 通讯录好友列表适配器
     */
    class FriendListAdapter extends BaseAdapter {
        /**
         * Never null, because setDatas substitutes an empty list.
         */
        private List<User> mDatas;
        private LayoutInflater mInflater;
        /**
         * Checked flags keyed by data position rather than by user; setDatas does not clear them,
         * so they stay on the same indices when the data changes.
         */
        private SparseBooleanArray checkStates;


        /**
         * 构造函数
         *
         * @param data 好友列表
         */
        public FriendListAdapter(List<User> data) {
            mInflater = LayoutInflater.from(getContext());
            setDatas(data);
            checkStates = new SparseBooleanArray(0);
        }

        private void setDatas(List<User> data) {
            // A null or empty list is replaced by a new empty list, which is separate from the
            // outer list field.
            if (data != null && data.size() > 0) {
                mDatas = data;
            } else {
                mDatas = new ArrayList<User>();
            }
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are simply positions.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final FriendListViewHolder holder;
            User user = mDatas.get(position);

            // Child views are looked up only when a new row is inflated; recycled rows reuse the
            // holder stored in the tag.
            if (view == null) {
                holder = new FriendListViewHolder();
                view = mInflater.inflate(R.layout.contact_friend_item, null);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.avatar = (ImageView) view.findViewById(R.id.imageView);
                holder.catalog = (TextView) view.findViewById(R.id.catalog);
                holder.layoutSelectStatus = (LinearLayout) view.findViewById(R.id.layoutSelectStatus);
                holder.ivSelectStatus = (ImageView) view.findViewById(R.id.ivSelectStatus);
                view.setTag(holder);
            } else {
                holder = (FriendListViewHolder) view.getTag();
            }

            holder.layoutSelectStatus.setVisibility(View.VISIBLE);
            //根据position获取分类的首字母
            String catalog = mDatas.get(position).getFirstLetter();
            //如果当前位置等于该分类首字母第一次出现的位置，则显示分类标题
            if (position == getPositionForSection(catalog)) {
                holder.catalog.setVisibility(View.VISIBLE);
                holder.catalog.setText(user.getFirstLetter().toUpperCase());
            } else {
                holder.catalog.setVisibility(View.GONE);
            }
            holder.name.setText("" + mDatas.get(position).getNickName());
            // Glide loads the avatar and shows the default avatar image if loading fails.
            Glide.with(getContext()).load(mDatas.get(position).getAvatar()).error(R.mipmap.icon_default_user_avatar).into(holder.avatar);

            // A missing key reads as false, so rows without a flag show the unselected image.
            if (checkStates.get(position)) {
                holder.ivSelectStatus.setImageResource(R.mipmap.selected);
            } else {
                holder.ivSelectStatus.setImageResource(R.mipmap.unselected);
            }
            return view;
        }

        /**
         * Walks positions in order, so the result follows the display order and contains only
         * checked rows.
         */
        public ArrayList<User> getSelectedUser() {
            ArrayList<User> selectLists = new ArrayList<>();
            for (int i = 0; i < mDatas.size(); i++) {
                if (checkStates.get(i)) {
                    selectLists.add(mDatas.get(i));
                }
            }
            return selectLists;
        }

        public void setDefaultGroupMembers(List<User> defaultGroupMembers) {
            // Null or empty input returns without a refresh.
            if (defaultGroupMembers == null || defaultGroupMembers.size() < 1) {
                return;
            }
            for (int i = 0; i < defaultGroupMembers.size(); i++) {
                findMemberFromDatas(defaultGroupMembers.get(i));
            }
            notifyDataSetChanged();
        }

        private void findMemberFromDatas(User user) {
            for (int i = 0; i < mDatas.size(); i++) {
                // Ids are compared as strings; every matching row is flagged as a group member and
                // checked, so duplicates in the data are all marked.
                if (String.valueOf(user.getUserId()).equals(String.valueOf(mDatas.get(i).getUserId()))) {
                    mDatas.get(i).isBelongGroup = true;
                    checkStates.put(i, true);
                }
            }
        }

        /**
         * 用于设置选中的item
         *
         * @param checkedItemPositions
         */
        public void setDefaultCheckedItemPositions(int... checkedItemPositions) {
            // Sets flags without calling notifyDataSetChanged, so the rows update only on the next
            // redraw.
            for (int item : checkedItemPositions) {
                checkStates.put(item, true);
            }
        }

        /**
         * Toggles the flag: a checked position is removed, an unchecked one is set, and then the
         * rows are redrawn.
         */
        public void check(int position) {
            if (checkStates.get(position)) {
                checkStates.delete(position);
            } else {
                checkStates.put(position, true);
            }
            notifyDataSetChanged();
        }

        /**
         * 获取该分类首字母第一次出现的位置，没有则返回-1
         */
        public int getPositionForSection(String catalog) {
            // Linear, case-insensitive scan; e.g. with data letters a, A, b, section "A" gives 0,
            // "b" gives 2, and "c" gives -1.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = mDatas.get(i).getFirstLetter();
                if (catalog.equalsIgnoreCase(sortStr)) {
                    return i;
                }
            }
            return -1;
        }

        class FriendListViewHolder {
            TextView name;
            ImageView avatar;
            TextView catalog;
            LinearLayout layoutSelectStatus;
            ImageView ivSelectStatus;
        }
    }
}
