/*
 * Header view for a group's detail list. It inflates a contact-details layout into itself, and
 * initGroupData then adapts it to a group by setting the title and summary labels, loading the
 * group image and name, hiding the address, delete and chat controls, and adding one avatar per
 * member. Each avatar opens PersonalInfoActivity for that member's user id. The back arrow closes
 * the screen only if setActivity was called; otherwise the click does nothing.
 */
package com.albenix.diandian_android.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CircleImageView;
import com.albenix.diandian_android.component.entity.response.HomeGroupEntity;
import com.albenix.diandian_android.component.entity.response.MemberEntity;
import com.albenix.gangwantechlibrary.component.CustomPageView;

import java.util.List;

public class GroupHeaderView extends CustomPageView {

    @BindView(R.id.imageViewBack)
    ImageView imageViewBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.user_image)
    CircleImageView userImage;
    @BindView(R.id.user_name)
    TextView userName;
    /**
     * For groups this view is hidden.
     */
    @BindView(R.id.textViewAddress)
    TextView textViewAddress;
    @BindView(R.id.buttonDelete)
    Button buttonDelete;
    @BindView(R.id.buttonChat)
    Button buttonChat;
    @BindView(R.id.linearLayoutContent)
    LinearLayout linearLayoutContent;
    @BindView(R.id.layoutGroupMembers)
    LinearLayout layoutGroupMembers;
    @BindView(R.id.tvSummaryTitle)
    TextView tvSummaryTitle;
    @BindView(R.id.tvSummaryContent)
    TextView tvSummaryContent;
    @BindView(R.id.layoutGroupMemberImgs)
    LinearLayout layoutGroupMemberImgs;
    /**
     * Optional; stays null unless setActivity is called, and only the back arrow uses it.
     */
    private Activity activity;

    public GroupHeaderView(Context context) {
        super(context);
    }

    public GroupHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Avatars are appended to layoutGroupMemberImgs without clearing it, so calling this twice
     * shows each member twice; imgs must not be null.
     */
    public void initGroupData(HomeGroupEntity groupEntity, final List<MemberEntity> imgs) {
        tvTitle.setText("群组详情");
        Glide.with(getContext()).load(groupEntity.getGroupImage()).into(userImage);
        userName.setText(groupEntity.getGroupName());
        textViewAddress.setVisibility(GONE);
        buttonDelete.setVisibility(GONE);
        buttonChat.setVisibility(GONE);
        tvSummaryTitle.setText("群组简介");
        tvSummaryContent.setText(groupEntity.getGroupSummary());
        layoutGroupMembers.setVisibility(VISIBLE);

        for (int i = 0; i < imgs.size(); i++) {
            // With a null parent, the inflated item's root layout parameters are not applied;
            // addView later gives it the container's defaults.
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_member_photo, null);
            com.albenix.gangwantechlibrary.component.imageview.CircleImageView civMember =
                    (com.albenix.gangwantechlibrary.component.imageview.CircleImageView) contentView.findViewById(R.id.civMember);
            Glide
                    .with(getContext())
                    .load(imgs.get(i).getAvatar())
                    .error(R.mipmap.icon_default_user_avatar)
                    .into(civMember);

            // A final copy of the loop index is needed so the click listener can read this
            // member's entry later.
            final int finalI = i;
            contentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonalInfoActivity.class);
                    // Each avatar passes its member's user id under "targetId".
                    intent.putExtra("targetId", imgs.get(finalI).getUserId());
                    context.startActivity(intent);
                }
            });

            layoutGroupMemberImgs.addView(contentView);
        }
    }

    @Override
    protected void init(Context context) {
        // The layout is inflated with this view as its parent, so its children become this view's
        // content before the fields are bound.
        final View view = LayoutInflater.from(context).inflate(R.layout.contact_person_particulars_header_view, this);
        ButterKnife.bind(view, this);
    }

    @OnClick(R.id.imageViewBack)
    public void onClick() {
        if (activity != null) {
            activity.finish();
        }
    }
}
