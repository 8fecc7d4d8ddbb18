/*
 * Shows the signed-in user's withdrawal records as a paged list. onCreate sets the layout, binds
 * pullListView and calls initData. initData gives the list its URL, an adapter, and a processor
 * that parses each response into Drawal records and appends them. Loading itself starts from
 * onPostResume.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.os.Bundle;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.PullListView;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.Drawal;
import com.albenix.diandian_android.component.util.GsonUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DrawalHistoryActivity extends BaseActionBarActivity {

    @BindView(R.id.pullListView)
    PullListView pullListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawal_history);
        ButterKnife.bind(this);
        setTitle("提现记录");
        initData();
    }


    /**
     * Kept as a field so the processor callback appends to the same adapter the list shows.
     */
    DrawalHistoryAdapter drawalHistoryAdapter;
    private void initData() {
        // The path segments are the user id and the literal 10.
        String url = String.format("%s/drawal/list/%s/%s", getString(R.string.server_ip), UserManager.getUserId(), 10);
        pullListView.setUrl(url);
        drawalHistoryAdapter = new DrawalHistoryAdapter(this);
        pullListView.setAdapter(drawalHistoryAdapter);
        // Marks the list as multi-page, unlike the single-page lists in DistributionActivity.
        pullListView.isMulPage = true;
        pullListView.setSubProcessor(new IProcessor() {
            @Override
            public void process(String str) {
                // The text must be a JSON array of Drawal; malformed JSON makes Gson throw here,
                // since nothing catches it.
                List<Drawal> list = GsonUtil.getGson().fromJson(str, new TypeToken<List<Drawal>>() {
                }.getType());
                // A null or empty result shows a toast and leaves the adapter unchanged; otherwise
                // the records are appended after those already shown.
                if (list == null || list.size() == 0) {
                    Toast.makeText(context, "无明细记录", Toast.LENGTH_SHORT).show();
                } else {
                    drawalHistoryAdapter.addAll(list);
                }
            }
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Loads the first page when the screen opens, and again on every return to it.
        pullListView.onRefresh();
    }
}
