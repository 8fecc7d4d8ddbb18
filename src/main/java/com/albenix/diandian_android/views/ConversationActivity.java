/*
 * Hosts a chat screen, made of a conversation fragment under a toolbar. Its title comes from the
 * "title" query parameter of the launching intent's data URI. The fragment is added in `onCreate`,
 * and back presses, the toolbar menu and the home arrow go through it or through its target id and
 * conversation type. EventBus is registered in `onCreate` and unregistered in `onDestroy`. Event
 * 2564 closes the screen and 2569 replaces the title. Analytics sessions are paired in `onResume`
 * and `onPause`.
 */
package com.albenix.diandian_android.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.albenix.diandian_android.EventCenter;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.util.KeyboardUtils;
import com.umeng.analytics.MobclickAgent;

import io.rong.eventbus.EventBus;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.plugin.location.IUserInfoProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ConversationActivity extends AppCompatActivity {
    private ConversationFragment conversationFragment;
    private TextView titleView;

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
        setContentView(R.layout.activity_conversation);
        EventBus.getDefault().register(this);
        initToolBar();

        conversationFragment = new ConversationFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.LayoutConversation, conversationFragment).commit();


        // The user info received in the callback is only logged.
        conversationFragment.getUserInfo(conversationFragment.getTargetId(), new IUserInfoProvider.UserInfoCallback() {
            @Override
            public void onGotUserInfo(UserInfo userInfo) {
                Log.e("conversation", "info-------" + userInfo.getUserId() + " ------" + userInfo.getName());
            }
        });
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.id_tool_bar);
        titleView = (TextView) findViewById(R.id.activity_title);
        View statusView = findViewById(R.id.statusBar);
        statusView.setVisibility(View.GONE);
        toolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.dian_back));
        setSupportActionBar(toolbar);
        // The activity must be started with a data URI. Without one, `getData()` is null and this
        // line throws.
        titleView.setText(getIntent().getData().getQueryParameter("title"));
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.getInstance().hideKeyboard(this);
        // The fragment gets the back press first, and the activity finishes only if the fragment
        // did not consume it.
        if (!conversationFragment.onBackPressed()) {
            finish();
        }
    }

    public void onEventMainThread(EventCenter eventCenter) {

        if (eventCenter.getCode() == 2564) {
            finish();
        } else if (eventCenter.getCode() == 2569 &&
                titleView != null) {
            titleView.setText(eventCenter.getData().toString());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Group conversations get the group menu, and every other conversation type gets the
        // account menu.
        if (conversationFragment.getConversationType() == Conversation.ConversationType.GROUP) {
            getMenuInflater().inflate(R.menu.menu_group, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_account, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        String id = conversationFragment.getTargetId();

        if (item.getItemId() == R.id.actionGroup) {
            Intent intent = new Intent(this, GroupDetailActivity.class);
            intent.putExtra("targetId", id);
            startActivity(intent);
        } else if (item.getItemId() == R.id.actionAccount) {
            Intent intent = new Intent(this, PersonalInfoActivity.class);
            intent.putExtra("targetId", id);
            startActivity(intent);
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
