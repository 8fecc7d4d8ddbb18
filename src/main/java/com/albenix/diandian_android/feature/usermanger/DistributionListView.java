/*
 * A list page that inflates the distrib_list layout into itself and shows users in its
 * RecyclerView through a DistributionAdapter. Each constructor routes to init, and updateView must
 * be called afterwards to fill the list.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.MyLayoutManager;
import com.albenix.diandian_android.component.model.User;

import java.util.List;

public class DistributionListView extends RelativeLayout {
    @BindView(R.id.listView)
    RecyclerView listview;
    @BindView(R.id.relativeLayout)
    LinearLayout relativeLayout;
    private Context context;

    public DistributionListView(Context context) {
        super(context);
        init(context);
    }

    public DistributionListView(Context context, AttributeSet attrs) {

        super(context, attrs);
        init(context);
    }

    public DistributionListView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with this as root attaches the layout to this view, and binding then finds
     * listView and relativeLayout inside it.
     */
    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.distrib_list, this);
        ButterKnife.bind(this, view);
    }

    private DistributionAdapter distributionAdapter;

    /**
     * Each call installs a fresh adapter and layout manager, so a second call replaces the shown
     * users rather than appending to them.
     */
    public void updateView(List<User> users) {
        distributionAdapter = new DistributionAdapter(context);
        initListView(listview);
        listview.setAdapter(distributionAdapter);
        // Hides the adapter's footer before the users are added.
        distributionAdapter.setFooterShow(false);
        distributionAdapter.addAll(users);
    }


    private void initListView(RecyclerView viewList) {
        MyLayoutManager mLayoutManager = new MyLayoutManager(context);
        viewList.setLayoutManager(mLayoutManager);
        viewList.setItemAnimator(new DefaultItemAnimator());
    }

}
