/*
 * Binds each comment on a post to a row showing the author's name, formatted time, text and
 * avatar, and adds a delete control. The delete control shows when the constructor flag is set, or
 * when the comment's author id matches the logged-in user id. Tapping delete opens a confirmation
 * dialog. Confirming asks DynamicManager to delete the comment by its id, and the row is removed
 * only from that call's response callback.
 */
package com.albenix.diandian_android.views.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CircleImageView;
import com.albenix.diandian_android.component.httpcallback.OnJsonCallBack;
import com.albenix.diandian_android.component.manager.DynamicManager;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.Comment;
import com.albenix.gangwantechlibrary.component.adapter.BaseListAdapter;
import com.albenix.gangwantechlibrary.component.adapter.ViewHolderHelper;
import com.albenix.gangwantechlibrary.util.TimeUtil;

import java.util.List;

public class DynamicInfoAdapter extends BaseListAdapter<Comment> {

    /**
     * Set only by the constructor; while true, every row shows delete, whoever wrote the comment.
     */
    private boolean isMineDynamic = false;

    public DynamicInfoAdapter(Context context, List<Comment> mDatas,boolean isMineDynamic) {
        super(context, R.layout.circle_details_item_view, mDatas);
        this.isMineDynamic = isMineDynamic;
    }

    @Override
    protected void fillData(ViewHolderHelper holderHelper, int position, final Comment comment) {
        holderHelper.setText(R.id.textViewName, comment.getNickName())
                .setText(R.id.textViewTime, TimeUtil.long2DateTime(comment.getCreateTime()))
                .setText(R.id.textViewComment, comment.getContent());
        CircleImageView imageView = holderHelper.getView(R.id.circleImageView);
        // The avatar loads asynchronously, and a failed load falls back to the default user
        // avatar.
        Glide.with(mContext).load(comment.getAvatar()).error(R.mipmap.icon_default_user_avatar).into(imageView);

        TextView tvDelete = holderHelper.getView(R.id.tvDelete);
        // INVISIBLE keeps the delete control's space in the row, so hidden and shown rows keep the
        // same layout. The author check compares strings, so the numeric id from UserManager goes
        // through String.valueOf first.
        if (isMineDynamic) {
            // 我的动态中——显示删除功能
            tvDelete.setVisibility(View.VISIBLE);
        } else if (comment.getUserId().equals(String.valueOf(UserManager.getUserId()))) {
            // 别人的动态中——删除自己的评论
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            // 别人动态中别人的评论不显示删除
            tvDelete.setVisibility(View.INVISIBLE);
        }

        // The listener is reset on every bind, so a recycled row always deletes the comment it
        // currently shows.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(comment);
            }
        });
    }

    /**
     * The negative button has a null listener, so it only dismisses the dialog; deletion runs only
     * from the positive button.
     */
    private void showDeleteDialog(final Comment comment) {
        new AlertDialog.Builder(mContext).setTitle("提示：").setMessage("确定删除?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteComment(comment);
                    }
                }).show();
    }

    /**
     * removeItem runs inside onResponse, so the list changes only after DynamicManager reports
     * back, not when the user confirms.
     */
    private void deleteComment(final Comment comment) {
        DynamicManager.getInstance(mContext).deleteComment(comment.getCommentId(), new OnJsonCallBack() {
            @Override
            public void onResponse(Object data) {
                removeItem(comment);
            }
        });
    }
}
