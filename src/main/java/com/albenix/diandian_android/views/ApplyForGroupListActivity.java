/*
 * Lists the group applications for the current user, which the item views let them agree to or
 * reject. onCreate inflates the layout, binds the list view and calls initView. initView points
 * the list at the apply-list endpoint for the user's id, attaches the adapter, a divider and a
 * response parser, then starts the first load. The toolbar menu opens ApplyForRecordActivity.
 */
package com.albenix.diandian_android.views;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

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

public class ApplyForGroupListActivity extends ToolBarActivity {

    @BindView(R.id.pullListView)
    PullListView pullListView;

    private ApplyForGroupListAdapter groupListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_group_list);
        // Binding must follow setContentView so the list view exists, and must precede initView,
        // which configures it.
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        // Example: server_ip S and user id 7 give S/group/applylist/7.
        String url = String.format("%s/group/applylist/%s", getString(R.string.server_ip), UserManager.getInstance().getUser().getUserId());
        pullListView.setUrl(url);
        pullListView.setBackgroundColor(Color.WHITE);
        // The adapter is created before the sub-processor is set, because that processor adds the
        // parsed rows to it.
        groupListAdapter = new ApplyForGroupListAdapter(context);
        pullListView.setAdapter(groupListAdapter);
        pullListView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(context)
                .color(getResources().getColor(R.color.backgroundColor)).build());
        // Runs for each response. An unsuccessful entity is dropped silently; otherwise the data
        // array is parsed into GroupUser objects, appended to what the adapter already holds, and
        // the list is redrawn.
        pullListView.setSubProcessor(new JsonProcessor() {
            @Override
            public void process(JsonEntity entity) {
                if (!entity.isSuccess()) {
                    return;
                }
                ArrayList<GroupUser> userList = GsonUtil.fromJson(entity.getData().toString(), new TypeToken<ArrayList<GroupUser>>() {
                }.getType());
                groupListAdapter.addAll(userList);
                groupListAdapter.notifyDataSetChanged();
            }
        });
        // Turns off paging for this list before the first load.
        pullListView.isMulPage = false;
        // Starts the first request now that the URL, the adapter and the processor are all set.
        pullListView.onRefresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.group_apply_for_record_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the record item opens ApplyForRecordActivity, but every item is still passed on to
        // the superclass handler.
        if (item.getItemId() == R.id.action_record) {
            Intent intent = new Intent(this, ApplyForRecordActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
