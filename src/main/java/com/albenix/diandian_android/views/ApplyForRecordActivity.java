/*
 * Lists the group applications the current user has made, each with its status, in a
 * pull-to-refresh list. onCreate inflates the layout, binds the list view and calls initView.
 * initView sets the query URL for the user's id, a divider, the adapter and a response parser,
 * then starts the first load.
 */
package com.albenix.diandian_android.views;

import android.graphics.Color;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.GroupUser;
import com.albenix.gangwantechlibrary.component.activity.toolbar.ToolBarActivity;
import com.albenix.gangwantechlibrary.component.recyclerview.PullListView;
import com.albenix.gangwantechlibrary.util.GsonUtil;
import com.albenix.gangwantechlibrary.util.JsonEntity;
import com.albenix.gangwantechlibrary.util.JsonProcessor;
import com.google.gson.reflect.TypeToken;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class ApplyForRecordActivity extends ToolBarActivity {

    private ApplyForRecordAdapter applyForRecordAdapter;

    @BindView(R.id.applyRecordPullListView)
    PullListView applyRecordPullListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_record);
        // Must come after setContentView so applyRecordPullListView resolves, and before initView,
        // which configures it.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The user id is the only variable part of the path.
        String url = String.format("%s/group//queryMyGroupApplys/%s", getString(R.string.server_ip), UserManager.getInstance().getUser().getUserId());
        applyRecordPullListView.setUrl(url);
        applyRecordPullListView.setBackgroundColor(Color.WHITE);
        applyRecordPullListView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(getResources().getColor(R.color.backgroundColor)).build());
        applyForRecordAdapter = new ApplyForRecordAdapter(context);
        applyRecordPullListView.setAdapter(applyForRecordAdapter);
        // The data array of each successful response becomes GroupUser rows appended to the
        // adapter. Unsuccessful entities are ignored without any feedback.
        applyRecordPullListView.setSubProcessor(new JsonProcessor() {
            @Override
            public void process(JsonEntity entity) {
                if (!entity.isSuccess()) {
                    return;
                }
                ArrayList<GroupUser> userArrayList = GsonUtil.fromJson(entity.getData().toString(), new TypeToken<ArrayList<GroupUser>>() {
                }.getType());
                applyForRecordAdapter.addAll(userArrayList);
                applyForRecordAdapter.notifyDataSetChanged();
            }
        });
        // Turns off paging for this list before the first load.
        applyRecordPullListView.isMulPage = false;
        // Called last, so the first request already has its URL, adapter and processor.
        applyRecordPullListView.onRefresh();
    }
}
