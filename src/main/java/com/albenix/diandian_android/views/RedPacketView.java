/*
 * Shows the tap-to-open red packet panel. A tap plays the frame animation on the image, then opens
 * RedPacketActivity with the held message and closes the hosting dialog. The message and the
 * dialog come in through setters and are read only inside the delayed callback. init inflates the
 * layout into this view and binds its children.
 */
package com.albenix.diandian_android.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.message.RedPacketMessage;
import com.albenix.gangwantechlibrary.component.CustomPageView;

/**
 * 自定义打开红包view
 */
public class RedPacketView extends CustomPageView {

    @BindView(R.id.animationImageView)
    ImageView animationImageView;
    @BindView(R.id.textView13)
    TextView textView13;
    private RedPacketMessage redPacketMessage;
    private Dialog dialog;

    public RedPacketView(Context context) {
        super(context);
    }


    @Override
    protected void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.red_packet_view_layout, this);
        // inflate with a root returns that root, so both arguments here are this view, acting as
        // both the binding target and the source searched for ids.
        ButterKnife.bind(view, this);

    }

    public void setRedPacketMessage(RedPacketMessage redPacketMessage) {
        this.redPacketMessage = redPacketMessage;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @OnClick(R.id.animationImageView)
    public void onViewClicked() {
        // The image's drawable must be an AnimationDrawable; any other drawable makes this cast
        // throw.
        final AnimationDrawable drawable = (AnimationDrawable) animationImageView.getDrawable();
        //开始动画
        drawable.start();

        // The frame animation runs for 1500 ms before the red packet screen opens and the dialog
        // closes. setRedPacketMessage and setDialog must both be called before the first click.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stopping the animation leaves the image on its current frame instead of letting
                // it keep running after the dialog goes away.
                drawable.stop();
                Intent intent = new Intent(context, RedPacketActivity.class);
                intent.putExtra("redPacket", redPacketMessage);
                context.startActivity(intent);
                //关闭对话框
                dialog.dismiss();
            }
        }, 1500);


    }
}
