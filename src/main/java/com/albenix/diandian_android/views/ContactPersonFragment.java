/*
 * Holds the contacts screen: a tab strip and a swipeable pager with five list views, in order
 * friends, followed, circle, fans and groups. Tabs and pages follow each other in both directions.
 * Each tab change picks a toolbar menu for the current page and reloads fans when their tab is
 * chosen. Menu items open the add-friend, edit-circle and create-group screens for a result. The
 * navigation icon opens the user's own profile once logged in. Each page is unregistered from the
 * event bus when the fragment's view is destroyed.
 */
package com.albenix.diandian_android.views;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.FitWindowsLinearLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.gangwantechlibrary.component.easyjazzyviewpager.EasyJazzyViewPager;
import com.albenix.gangwantechlibrary.component.fragment.BaseFragment;

/**
 * 人脉 页面
 */
public class ContactPersonFragment extends BaseFragment {
    @BindView(R.id.statusBar)
    FitWindowsLinearLayout statusBar;//顶层 padding
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_title)
    TextView activityTitle;//title
    @BindView(R.id.viewTabGroup)
    AppBarLayout viewTabGroup;
    @BindView(R.id.viewPager)
    EasyJazzyViewPager viewPager;//viewPager

    private final int REQUEST_CODE_ADD_FRIEND = 1;
    private final int REQUEST_CODE_EDITE_CIRCLE = 2;
    private final int REQUEST_CODE_CREATE_GROUP = 3;
    private CircleRefreshListView circleListView;
    private ConcernListView concernListView;
    private FriendsListView friendsListView;
    private FansListView fansListView;
    private GroupListView groupListView;

    private Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.main_contact_view, container, false);
        ButterKnife.bind(this, view);
        // From API 19 the status bar is made translucent and the statusBar view stays to pad below
        // it; on older versions that padding view is hidden.
        if (Build.VERSION.SDK_INT >= 19) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            statusBar.setVisibility(View.GONE);
        }
        initView();
        return view;

    }

    private void setHeaderMenu() {

        // Clears the old items first, so switching pages swaps the menu instead of adding another
        // menu on top.
        toolbar.getMenu().clear();
        // Page indexes follow the order views are added in initView: the circle page (2) gets the
        // edit menu, groups (4) the add-group menu, and the rest the add-friend menu.
        switch (viewPager.getCurrentItem()) {
            case 0:
                toolbar.inflateMenu(R.menu.menu_add_friend);
                break;
            case 1:
                toolbar.inflateMenu(R.menu.menu_add_friend);
                break;
            case 2:
                toolbar.inflateMenu(R.menu.menu_edit_contact);
                break;
            case 3:
                toolbar.inflateMenu(R.menu.menu_add_friend);
                break;
            case 4:
                toolbar.inflateMenu(R.menu.menu_add_group);
                break;
        }

    }

    private void initView() {
        friendsListView = new FriendsListView(context);
        concernListView = new ConcernListView(context);
        circleListView = new CircleRefreshListView(context);
        circleListView.setActivity(getActivity());
        fansListView = new FansListView(context);
        groupListView = new GroupListView(context);
        // The order of these adds fixes the page indexes that setHeaderMenu and the fans check at
        // index 3 depend on.
        viewPager.addViewEasily(friendsListView);
        viewPager.addViewEasily(concernListView);
        viewPager.addViewEasily(circleListView);
        viewPager.addViewEasily(fansListView);
        viewPager.addViewEasily(groupListView);
        viewPager.getAdapter().notifyDataSetChanged();
        // Moves the tab indicator when the pager is swiped; the tab listener below handles the
        // other direction.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                setHeaderMenu();
                // The fans list reloads every time its tab is chosen, not only the first time.
                if (tab.getPosition() == 3) {//粉丝
                    fansListView.initData();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!UserManager.getInstance().isLogin()){
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(context, PersonalInfoActivity.class);
                // The user id is passed as a string extra named targetId.
                intent.putExtra("targetId", UserManager.getUserId() + "");
                startActivity(intent);
            }
        });

        // Called once here for the starting page, since the tab listener only sets the menu on
        // later tab changes.
        setHeaderMenu();
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_edit_contact) {
                    startActivityForResult(new Intent(getActivity(), EditCircleActivity.class), REQUEST_CODE_EDITE_CIRCLE);
                } else if (item.getItemId() == R.id.action_add) {
                    startActivityForResult(new Intent(getActivity(), SearchUserActivity.class), REQUEST_CODE_ADD_FRIEND);
                } else if (item.getItemId() == R.id.action_group) {
                    startActivityForResult(new Intent(getActivity(), GroupCreateActivity.class), REQUEST_CODE_CREATE_GROUP);
                }
                // Returns true for every item, so each menu click is treated as handled, even one
                // matching none of the ids above.
                return true;
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The circle and followed pages register with the event bus in the one-argument
        // constructors used in initView; this releases them when the view is destroyed.
        friendsListView.unRegisterEventBus();
        concernListView.unRegisterEventBus();
        circleListView.unRegisterEventBus();
        fansListView.unRegisterEventBus();
        groupListView.unRegisterEventBus();
    }
}
