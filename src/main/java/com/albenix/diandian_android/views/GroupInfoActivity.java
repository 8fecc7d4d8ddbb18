/*
 * Shows a group's detail page from a HomeGroupEntity passed under KEY, plus an "isJoin" flag
 * saying whether the user already belongs to the group. onCreate only reads the extras and
 * requests the member list. When the list arrives, fillGroupInfo builds a GroupHeaderView, hands
 * it to a PersonParticularsAdapter on the pull list, and reveals the action button. That button
 * either opens the group chat through RongIM or sends a join request and closes the screen on
 * success. Resume and pause are reported to MobclickAgent.
 */
package com.albenix.diandian_android.views;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.entity.response.HomeGroupEntity;
import com.albenix.diandian_android.component.entity.response.MemberEntity;
import com.albenix.diandian_android.component.httpcallback.OnJsonCallBack;
import com.albenix.diandian_android.component.manager.GroupManager;
import com.albenix.gangwantechlibrary.component.recyclerview.PullListView;
import com.umeng.analytics.MobclickAgent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.rong.imkit.RongIM;

import java.util.List;

public class GroupInfoActivity extends AppCompatActivity {
    /**
     * Intent extra name under which callers must pass the HomeGroupEntity.
     */
    public static final String KEY = "homeGroupEntity";

    @BindView(R.id.tvMakeGroup)
    TextView tvMakeGroup;
    @BindView(R.id.viewPullList)
    PullListView viewPullList;

    private PersonParticularsAdapter adapter;
    private HomeGroupEntity homeGroupEntity;
    /**
     * Taken from the "isJoin" extra, which defaults to false when absent; it is not changed after
     * a join request.
     */
    private boolean isJoin = false;
    private View headerView;
    private View buttonDelete;

    @Override
    public void onResume(){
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
        setContentView(R.layout.activity_person_particulars);
        ButterKnife.bind(this);

        // Translucent status bars exist from KitKat on, so the flag is only added there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        homeGroupEntity = getIntent().getParcelableExtra(KEY);
        isJoin = getIntent().getBooleanExtra("isJoin", false);

        // Nothing is added to the list until this request answers, and the action button is made
        // visible only then.
        getGroupMembers();
    }

    private void getGroupMembers() {
        GroupManager
                .getInstance(this)
                .getGroupMembers(homeGroupEntity.getGroupId(), new OnJsonCallBack<List<MemberEntity>>() {
                    // Only success is handled here; failures go to OnJsonCallBack's default
                    // onError.
                    @Override
                    public void onResponse(List<MemberEntity> data) {
                        fillGroupInfo(data);
                    }
                });
    }

    private void fillGroupInfo(List<MemberEntity> data) {
        tvMakeGroup.setVisibility(View.VISIBLE);
        // The button text names the action onClick will take for the same isJoin value.
        if (isJoin) {
            tvMakeGroup.setText("进入群聊");
        } else {
            tvMakeGroup.setText("加入群组");
        }
        GroupHeaderView headerView = new GroupHeaderView(this);
        headerView.setActivity(this);
        headerView.initGroupData(homeGroupEntity, data);
        adapter = new PersonParticularsAdapter(this, headerView);
        viewPullList.setAdapter(adapter);
        // Adds a divider of size 1 in the background colour between list rows.
        viewPullList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(R.color.backgroundColor).size(1).build());
        adapter.clear();
    }

    @OnClick(R.id.tvMakeGroup)
    public void onClick() {
        if (isJoin) {
            // Opens the group conversation using the group's id and name as its title.
            RongIM.getInstance().startGroupChat(this, homeGroupEntity.getGroupId(), homeGroupEntity.getGroupName());
        } else {
            applyForGroup();
        }
    }

    private void applyForGroup() {
        GroupManager.getInstance(this).joinGroup(homeGroupEntity.getGroupId(), new OnJsonCallBack<String>() {

            @Override
            public void onResponse(String data) {
               // The screen closes as soon as the join request succeeds; no further state is
               // updated here.
               GroupInfoActivity.this.finish();
            }
        });
    }
}
