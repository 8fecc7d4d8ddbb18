/*
 * Lets the user pick members from a grid and remove them from a group after confirming. onCreate
 * takes the members from App.memberEntities and the group id from the "groupId" extra, and shows
 * them in a choice-mode adapter whose cells are a quarter of the screen wide. Tapping a cell
 * toggles its selection. The affirm menu item collects the selection and shows a confirm dialog;
 * on OK, removeMembers sends the user ids through GroupManager, then returns RESULT_OK and
 * finishes. The launcher must fill App.memberEntities before starting this activity.
 */
package com.albenix.diandian_android.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.App;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.entity.response.MemberEntity;
import com.albenix.diandian_android.component.httpcallback.OnJsonCallBack;
import com.albenix.diandian_android.component.manager.GroupManager;
import com.albenix.diandian_android.util.ScreenUtil;
import com.albenix.diandian_android.views.adapter.GroupMemberAdapter;
import com.albenix.diandian_android.widget.GridViewWithHeaderAndFooter;
import com.albenix.gangwantechlibrary.component.activity.toolbar.ToolBarActivity;
import com.albenix.gangwantechlibrary.util.T;

import java.util.ArrayList;
import java.util.List;

public class GroupRemoveActivity extends ToolBarActivity{

    @BindView(R.id.gridViewWithHeaderAndFooter)
    GridViewWithHeaderAndFooter gridViewWithHeaderAndFooter;

    private ArrayList<MemberEntity> members;
    private GroupMemberAdapter memberAdapter;

    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_gridwithheaderaddfooter);
        ButterKnife.bind(this);
        setTitle(R.string.remove_member);

        // The member list comes from a static field rather than the intent.
        members = App.memberEntities;
        groupId = getIntent().getStringExtra("groupId");

        // On a 1080-pixel-wide screen each cell gets 1080 / 4 = 270 pixels.
        memberAdapter = new GroupMemberAdapter(this, members, ScreenUtil.getDeviceWidth(this) / 4);
        memberAdapter.setIsChoice(true);
        gridViewWithHeaderAndFooter.setAdapter(memberAdapter);

        gridViewWithHeaderAndFooter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is used directly as the adapter index for toggling.
                memberAdapter.check(position);
            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every menu click returns true and is consumed, but only action_affirm does any
                // work.
                if (item.getItemId() == R.id.action_affirm) {
                    final ArrayList<MemberEntity> selectMembers = memberAdapter.getSelectedMembers();
                    // A null or empty selection shows a prompt instead of the dialog.
                    if (selectMembers != null && selectMembers.size() > 0) {
                        showRemoveDialog(selectMembers);
                    } else {
                        T.show(R.string.please_first_select_member);
                    }
                }
                return true;
            }
        });
    }

    /**
     *  显示删除提示框
     * @param selectMembers 选择的成员
     */
    private void showRemoveDialog(final List<MemberEntity> selectMembers) {
        // The message includes the count: with 3 selected it reads "确定删除3个成员？". The negative
        // button only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("确定删除" + selectMembers.size() + "个成员？")
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeMembers(selectMembers);
                    }
                })
                .setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.show();
    }

    /**
     *  删除群成员
     * @param selectMembers 选择的成员
     */
    private void removeMembers(List<MemberEntity> selectMembers) {
        // Only the user ids are sent to the server.
        List<String> userIds = new ArrayList<>();
        for (MemberEntity entity : selectMembers) {
            userIds.add(entity.getUserId());
        }
        GroupManager.getInstance(this).removeMembersFromGroup(groupId, userIds, new OnJsonCallBack() {
            @Override
            public void onResponse(Object jsonResult) {
                T.show("移除群组成员成功！");
                // The empty intent carries no data; RESULT_OK alone tells the caller the removal
                // succeeded.
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the action_affirm item handled by the toolbar listener set in onCreate.
        getMenuInflater().inflate(R.menu.menu_affirm, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
