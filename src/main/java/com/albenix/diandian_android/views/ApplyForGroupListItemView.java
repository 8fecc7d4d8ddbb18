/*
 * Shows one group application, with the avatar, the user name and the status, and lets the user
 * agree to or reject it while it is pending. setData fills the views, and setStatus chooses
 * between the agree/reject buttons and a status label. A button click calls GroupManager. On
 * success the bound GroupUser's status is updated, the buttons are hidden and the adapter's
 * callback fires, so the list is redrawn.
 */
package com.albenix.diandian_android.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CircleImageView;
import com.albenix.gangwantechlibrary.component.CustomView;
import com.albenix.diandian_android.component.callback.GroupApplyForStatusCallback;
import com.albenix.diandian_android.component.httpcallback.OnJsonCallBack;
import com.albenix.diandian_android.component.manager.GroupManager;
import com.albenix.diandian_android.component.model.GroupUser;
import com.albenix.gangwantechlibrary.util.ImageUtil;

public class ApplyForGroupListItemView extends CustomView<GroupUser> {

    /**
     * These status strings are compared in setStatus, and ApplyForRecordItemView reuses the same
     * three.
     */
    public static final String TO_AUDIT = "0";

    public static final String HAS_AGREED = "1";

    public static final String HAS_REFUSED = "2";

    /**
     * Must be set before a button is clicked, because the success handlers call it without a null
     * check.
     */
    private GroupApplyForStatusCallback groupApplyForStatusCallback;

    @BindView(R.id.userAvatarImage)
    CircleImageView userAvatarImage;
    @BindView(R.id.userNameTextView)
    TextView userNameTextView;
    @BindView(R.id.groupManagerSelectionLayout)
    LinearLayout groupManagerSelectionLayout;
    @BindView(R.id.applyForStatusTextView)
    TextView applyForStatusTextView;

    public ApplyForGroupListItemView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.apply_for_group_item_view, this);
        // Inflating with this view as the root attaches the layout to the view itself, which is
        // what the binding then searches.
        ButterKnife.bind(view, this);
    }

    @Override
    public void setData(GroupUser data) {
        this.data = data;
        ImageUtil.displayImage(data.getAvatar(), userAvatarImage);
        userNameTextView.setText(data.getUserName());
        // setData must run before any click, because the click handlers read data for the group
        // and user ids.
        setStatus(data.getStatus());
    }

    private void setStatus(String status) {
        // A status other than the three codes matches no case and leaves visibility and text as
        // the row last had them. A null status makes the string switch throw NullPointerException.
        switch (status) {
            case TO_AUDIT:
                // Pending: show the decision buttons and hide the label.
                groupManagerSelectionLayout.setVisibility(View.VISIBLE);
                applyForStatusTextView.setVisibility(View.GONE);
                break;
            case HAS_AGREED:
                groupManagerSelectionLayout.setVisibility(View.GONE);
                applyForStatusTextView.setVisibility(View.VISIBLE);
                applyForStatusTextView.setText("已同意");
                break;
            case HAS_REFUSED:
                groupManagerSelectionLayout.setVisibility(View.GONE);
                applyForStatusTextView.setVisibility(View.VISIBLE);
                applyForStatusTextView.setText("已拒绝");
                break;
        }
    }

    @OnClick({R.id.rejectButton, R.id.agreeButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rejectButton:
                rejectApplyFor();
                break;
            case R.id.agreeButton:
                agreeApplyFor();
                break;
        }
    }

    private void agreeApplyFor() {
        GroupManager.getInstance(context).addGroupMember(data.getGroupId(), data.getUserId(), new OnJsonCallBack<String>() {
            @Override
            public void onResponse(String data) {
                // Inside this callback the name data refers to the response string, so getData()
                // is used to reach the bound GroupUser.
                getData().setStatus(HAS_AGREED);
                groupManagerSelectionLayout.setVisibility(View.GONE);
                // The label is not set here. The adapter's redraw rebinds the row, and setStatus
                // then shows the agreed text.
                groupApplyForStatusCallback.agree();
            }
        });
    }

    private void rejectApplyFor() {
        GroupManager.getInstance(context).rejectGroupApply(data.getGroupId(), data.getUserId(), new OnJsonCallBack<String>() {
            @Override
            public void onResponse(String data) {
                getData().setStatus(HAS_REFUSED);
                groupManagerSelectionLayout.setVisibility(View.GONE);
                // The reject path mirrors agree: status HAS_REFUSED is stored, and the redraw
                // shows the rejected label.
                groupApplyForStatusCallback.reject();
            }
        });
    }

    public void setGroupApplyForStatusCallback(GroupApplyForStatusCallback groupApplyForStatusCallback) {
        this.groupApplyForStatusCallback = groupApplyForStatusCallback;
    }
}
