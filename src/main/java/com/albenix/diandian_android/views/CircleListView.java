/*
 * Holds the paged list of dynamics. init inflates the layout, and getData configures the
 * PullListView with a page URL, an adapter, a divider and a processor that appends each parsed
 * page. getData then starts the first refresh. Only the one-argument constructor registers with
 * EventBus, so a view built from attributes gets no events. Code 2566 refreshes the list, and
 * unRegisterEventBus drops the registration.
 */
package com.albenix.diandian_android.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.albenix.diandian_android.EventCenter;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.entity.response.DynamicEntity;
import com.albenix.diandian_android.component.util.GsonUtil;
import com.albenix.gangwantechlibrary.component.CustomPageView;
import com.albenix.gangwantechlibrary.component.recyclerview.PullListView;
import com.albenix.gangwantechlibrary.util.JsonEntity;
import com.albenix.gangwantechlibrary.util.JsonProcessor;
import com.google.gson.reflect.TypeToken;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.rong.eventbus.EventBus;

import java.util.List;

/**
 * 陪伴界面视图
 */
public class CircleListView extends CustomPageView {

    PullListView viewPullList;
    private CircleListAdapter adapter;
    private int currentPage = 1;

    public CircleListView(Context context) {
        super(context);
        EventBus.getDefault().register(this);
    }

    public CircleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.contact_circle_list_view, this);
        viewPullList = (PullListView) rootView.findViewById(R.id.viewPullList);
        getData();
    }

    public void getData(){
        // The page size 10 is fixed into the path; {page} is not a format specifier, so it stays
        // in the URL as literal text.
        String url = String.format("%s/dynamic/list/%d/{page}",context.getString(R.string.server_ip), 10);
        viewPullList.setUrl(url);
        viewPullList.setBackgroundColor(Color.WHITE);
        adapter = new CircleListAdapter(getContext());
        viewPullList.setAdapter(adapter);
        viewPullList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(getResources().
                getColor(R.color.backgroundColor)).build());
        // Unsuccessful responses leave the adapter untouched; successful pages are parsed as a
        // DynamicEntity list and appended with addAll.
        viewPullList.setSubProcessor(new JsonProcessor() {
            @Override
            public void process(JsonEntity entity) {
                if (!entity.isSuccess()) {
                    return;
                }
                List<DynamicEntity> entity_list = GsonUtil.getGson().fromJson(entity.getData().toString(),
                        new TypeToken<List<DynamicEntity>>(){}.getType());
                adapter.addAll(entity_list);
            }
        });
        // Marked as multi-page before the first refresh is triggered.
        viewPullList.isMulPage = true;
        viewPullList.onRefresh();
    }

    /**
     * Receives each posted EventCenter on the main thread; every code other than 2566 is ignored.
     */
    public void onEventMainThread(EventCenter eventCenter){
        if (eventCenter.getCode() == 2566){
            //刷新界面
            viewPullList.onRefresh();
        }
    }

    public void unRegisterEventBus(){
        EventBus.getDefault().unregister(this);
    }

}
