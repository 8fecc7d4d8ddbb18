/*
 * One row of the distribution list: an avatar, a display name and the user's code, filled from a
 * User by setData.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.albenix.diandian_android.R;
import com.albenix.gangwantechlibrary.component.CustomView;
import com.albenix.diandian_android.component.RoundImageView;
import com.albenix.diandian_android.component.model.User;

public class DistributionView extends CustomView<User> {


    @BindView(R.id.user_img)
    RoundImageView userImg;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.user_num)
    TextView userNum;

    public DistributionView(Context context) {
        super(context);
    }

    public DistributionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DistributionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates distribution_item into this view and binds its three fields; setData relies on this
     * having run.
     */
    @Override
    protected void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.distribution_item, this);
        ButterKnife.bind(this, view);
    }

    /**
     * data must not be null. The avatar loads through Glide with the default avatar on failure,
     * the nickname is shown when non-empty and otherwise the user name, and the user code goes in
     * userNum.
     */
    @Override
    public void setData(User data) {
        Glide.with(getContext()).load(data.getAvatar()).error(R.mipmap.icon_default_user_avatar).into(userImg);
        if (!TextUtils.isEmpty(data.getNickName())){
            userPhone.setText(data.getNickName());
        }else{
            userPhone.setText(data.getUserName());
        }
        userNum.setText(data.getUserCode());
    }
}
