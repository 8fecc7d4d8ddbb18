/*
 * Filters a list of chat contacts or groups as the user types, and opens a conversation with the
 * tapped entry. onCreate reads the isGroup extra, takes either App.users or App.entities, and
 * hands that list to a SortAdapter or a GroupListAdapter. Each text change filters the same source
 * list again and pushes the matches into the adapter, leaving the source untouched. Only one
 * mode's fields are set per instance, so every later step branches on isGroup the same way.
 */
package com.albenix.diandian_android.views;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albenix.diandian_android.App;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.entity.response.GroupEntity;
import com.albenix.diandian_android.component.model.User;
import com.albenix.diandian_android.feature.SortAdapter;
import com.albenix.diandian_android.util.KeyboardUtils;
import com.albenix.diandian_android.views.adapter.GroupListAdapter;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class LocalSearchPersonalActivity extends AppCompatActivity {

    public static String KEY_VALUE = "key.value";
    @BindView(R.id.common_top_back)
    ImageButton commonTopBack;
    @BindView(R.id.autoCompleteTextView)
    EditText autoCompleteTextView;
    @BindView(R.id.listView)
    ListView listView;
    private SortAdapter sortAdapter;
    private GroupListAdapter groupListAdapter;
    /**
     * Set once in initData from the isGroup extra, which defaults to false (user mode) when the
     * intent lacks it.
     */
    private boolean isGroup=false;
    /**
     * Assigned the lists held by App rather than new lists, so filtering reads whatever App holds
     * at onCreate and never alters it.
     */
    private ArrayList<User> mUsers;
    private ArrayList<GroupEntity> groupEntities;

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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_localsearch);
        ButterKnife.bind(this);

        // initData must run first, because initView builds its adapter from the mode and list that
        // initData sets.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Only when the screen is left for good; a screen recreated after a rotation reads
        // App.users and App.entities again in initData.
        if (isFinishing())
            App.clearUsers();
        super.onDestroy();
    }

    /**
     * description: 初始化data数据
     */
    private void initData() {
        isGroup = getIntent().getBooleanExtra("isGroup",false);
        if (!isGroup)
            mUsers=App.users;
        else
            groupEntities=App.entities;
    }

    /**
     * description: 初始化多控件操作
     */
    private void initView() {
        if (!isGroup) {
            sortAdapter = new SortAdapter(LocalSearchPersonalActivity.this,mUsers);
            listView.setAdapter(sortAdapter);
        }else {
            groupListAdapter=new GroupListAdapter(LocalSearchPersonalActivity.this,groupEntities);
            groupListAdapter.setIsSelected(false);
            listView.setAdapter(groupListAdapter);
        }

        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Runs on every change, deletions included, and always filters the full source
                // list. The rows shown therefore match the whole current text rather than
                // narrowing the previous result.
                onSearch(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //单点
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's current, possibly filtered rows, so the item is
                // read from the adapter and not from the source list.
                if (!isGroup) {
                    if (sortAdapter != null) {
                        User user = sortAdapter.getItem(position);
                        RongIM.getInstance().startConversation(LocalSearchPersonalActivity.this, Conversation.ConversationType.PRIVATE, String.valueOf(user.getUserId()), user.getNickName());
                    }
                } else {
                    if (groupListAdapter != null) {
                        GroupEntity entity= groupListAdapter.getItem(position);
                        RongIM.getInstance().startGroupChat(LocalSearchPersonalActivity.this, entity.getGroupId(),entity.getGroupName());

                    }
                }
            }
        });
    }

    /**
     * description: 输入内容变化时过滤列表
     */
    private void onSearch(String keyword) {
        if (!isGroup)
            searchUser(keyword);
        else
            searchGroup(keyword);
    }

    private void searchGroup(String keyword){
        List<GroupEntity> filterDatas = new ArrayList<>();
        for (GroupEntity entity : groupEntities) {

            // Case-sensitive substring match on the group name. With keyword "Team", groups named
            // "Team A" and "team b" keep only "Team A". The inner contains check, which relies on
            // GroupEntity.equals, keeps one copy of a repeated entity.
            if (entity.getGroupName().contains(keyword)) {
                if (!filterDatas.contains(entity))
                    filterDatas.add(entity);
            }
        }
        groupListAdapter.clearAddData(filterDatas);
    }

    private void searchUser(String keyword){
        List<User> filterDatas = new ArrayList<>();
        for (User user : mUsers) {

            // A user matches when the keyword appears, case-sensitively, in either the nickname or
            // the mobile number, so typed digits find users by phone.
            if (user.getNickName().contains(keyword) || user.getMobile().contains
                    (keyword)) {
                if (!filterDatas.contains(user))
                    filterDatas.add(user);
            }

        }
        sortAdapter.setDatas(filterDatas);
        // Makes the ListView rebuild its rows from the list just handed to the adapter.
        sortAdapter.notifyDataSetChanged();
    }

    /**
     * description: 取消搜索事件
     */
    @OnClick(R.id.common_top_back)
    public void onClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the default back handling finishes the activity, so the system
        // back key and the top back button close the screen the same way.
        KeyboardUtils.getInstance().hideKeyboard(LocalSearchPersonalActivity.this);
        super.onBackPressed();
    }
}
