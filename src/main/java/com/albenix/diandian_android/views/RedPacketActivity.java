/*
 * Shows the details of a red packet taken from the parcelable "redPacket" intent extra: the
 * sender's avatar in a circular image, a caption built from the sender's nickname, and the amount.
 * The extra is required, because every field is read from it without a null check.
 */
package com.albenix.diandian_android.views;

import android.os.Bundle;
import android.widget.TextView;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.message.RedPacketMessage;
import com.albenix.gangwantechlibrary.component.activity.toolbar.ToolBarActivity;
import com.albenix.gangwantechlibrary.component.imageview.CircleImageView;
import com.albenix.gangwantechlibrary.util.ImageUtil;

/**
 * 红包详情：extra "redPacket" 的发送人头像、昵称和金额
 */
public class RedPacketActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet);
        setTitle(R.string.red_packet);
        RedPacketMessage redPacket = getIntent().getParcelableExtra("redPacket");
        CircleImageView ivSenderAvatar = (CircleImageView) findViewById(R.id.ivSenderAvatar);
        TextView tvSenderName = (TextView) findViewById(R.id.tvSenderName);
        TextView tvMoney = (TextView) findViewById(R.id.tvMoney);
        ImageUtil.displayImage(redPacket.getAvatar(), ivSenderAvatar);
        // The fixed suffix comes after the nickname, so a nickname X shows as "X的红包".
        tvSenderName.setText(redPacket.getNickName() + "的红包");
        tvMoney.setText(redPacket.getMoney());
    }
}
