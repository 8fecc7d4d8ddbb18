/*
 * Row view showing a group: init inflates the row layout into this view and binds its children,
 * and setGroupInfo fills it from a HomeGroupEntity. The generic setData is empty, so callers must
 * use setGroupInfo to show anything.
 */
package com.albenix.diandian_android.feature.usermanger.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.entity.response.HomeGroupEntity;
import com.albenix.gangwantechlibrary.component.CustomView;
import com.makeramen.roundedimageview.RoundedImageView;

public class CommodityListItemView extends CustomView<Object> {

    @BindView(R.id.imageViewCommodity)
    RoundedImageView imageViewCommodity;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.image0)
    ImageView image0;
    @BindView(R.id.imageView7)
    ImageView imageView7;
    @BindView(R.id.tvGroupCount)
    TextView tvGroupCount;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;


    public CommodityListItemView(Context context) {
        super(context);
    }


    @Override
    protected void init(Context context) {
        // Passing this as the root attaches the inflated layout directly to this view, and binding
        // uses the returned view as the search root.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_commodity_list_item_view, this);
        ButterKnife.bind(this, itemView);
    }


    @Override
    public void setData(Object object) {

    }

    public void setGroupInfo(HomeGroupEntity entity) {
        // Glide shows the default group avatar while loading and again if the image fails to load.
        Glide.with(context).load(entity.getGroupImage()).placeholder(R.mipmap.default_group_avatar)
                .error(R.mipmap.default_group_avatar).into(imageViewCommodity);
        textView3.setText(entity.getGroupName());
        // The member count is appended to a fixed label, e.g. a number of 15 gives "群成员15".
        tvGroupCount.setText("群成员" + entity.getNumber());
    }
}
