/*
 * Shows one of the user's own group applications: the avatar, the group name and a status label.
 * It inflates the same layout as ApplyForGroupListItemView, keeps the agree/reject layout hidden
 * for every known status, and only changes the label text.
 */
package com.albenix.diandian_android.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CircleImageView;
import com.albenix.gangwantechlibrary.component.CustomView;
import com.albenix.diandian_android.component.model.GroupUser;
import com.albenix.gangwantechlibrary.util.ImageUtil;

public class ApplyForRecordItemView extends CustomView<GroupUser> {

    @BindView(R.id.userAvatarImage)
    CircleImageView userAvatarImage;
    @BindView(R.id.userNameTextView)
    TextView userNameTextView;
    /**
     * These buttons are bound but get no click handler here; they sit inside the selection layout
     * that setStatus hides.
     */
    @BindView(R.id.rejectButton)
    Button rejectButton;
    @BindView(R.id.agreeButton)
    Button agreeButton;
    @BindView(R.id.groupManagerSelectionLayout)
    LinearLayout groupManagerSelectionLayout;
    @BindView(R.id.applyForStatusTextView)
    TextView applyForStatusTextView;

    public ApplyForRecordItemView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.apply_for_group_item_view, this);
        ButterKnife.bind(view, this);
    }

    @Override
    public void setData(GroupUser data) {
        this.data = data;
        ImageUtil.displayImage(data.getAvatar(), userAvatarImage);
        // Shows the group name rather than the applicant's name, in the text view that the group
        // list uses for user names.
        userNameTextView.setText(data.getGroupName());
        setStatus(data.getStatus());
    }

    private void setStatus(String status) {
        // Uses the status codes from ApplyForGroupListItemView. An unknown code leaves the
        // previous text in place, and a null status makes the switch throw NullPointerException.
        switch (status) {
            case ApplyForGroupListItemView.TO_AUDIT:
                groupManagerSelectionLayout.setVisibility(View.GONE);
                // The pending case shows a pending-review label in place of the buttons.
                applyForStatusTextView.setText("待审核");
                break;
            case ApplyForGroupListItemView.HAS_AGREED:
                groupManagerSelectionLayout.setVisibility(View.GONE);
                applyForStatusTextView.setText("已同意");
                break;
            case ApplyForGroupListItemView.HAS_REFUSED:
                groupManagerSelectionLayout.setVisibility(View.GONE);
                applyForStatusTextView.setText("已拒绝");
                break;
        }
    }
}
