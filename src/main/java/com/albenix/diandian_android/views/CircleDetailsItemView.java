/*
 * Shows one comment in the dynamic details comment list. setData fills the name, the text, the
 * formatted time and the avatar from a Comment. It shows a delete button only when the comment's
 * user id matches the logged-in user. Tapping delete opens a confirmation dialog on the host
 * CircleDetailsActivity, and confirming sends the delete request through DynamicManager. The
 * activity is told to remove the comment only from the request's onResponse callback.
 */
package com.albenix.diandian_android.views;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CircleImageView;
import com.albenix.diandian_android.component.httpcallback.OnJsonCallBack;
import com.albenix.diandian_android.component.manager.DynamicManager;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.Comment;
import com.albenix.gangwantechlibrary.component.CustomView;
import com.albenix.gangwantechlibrary.util.TimeUtil;

/**
 * 动态详情页评论列表的项
 */
public class CircleDetailsItemView extends CustomView<Comment> {

	@BindView(R.id.circleImageView)
	CircleImageView circleImageView;
	@BindView(R.id.textViewName)
	TextView textViewName;
	@BindView(R.id.textViewComment)
	TextView textViewComment;
	@BindView(R.id.textViewTime)
	TextView textViewTime;
	@BindView(R.id.tvDelete)
	TextView tvDelete;

	/**
	 * Serves both as the dialog's context and as the receiver of the local removal after the
	 * server responds; it is set from the constructor.
	 */
	private CircleDetailsActivity detailsActivity;

	public CircleDetailsItemView(Context context,CircleDetailsActivity activity) {
		super(context);
		this.detailsActivity = activity;
	}

	@Override
	protected void init(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.circle_details_item_view, this);
		// inflate with a parent attaches to and returns that parent, so the binding searches this
		// view itself.
		ButterKnife.bind(view,this);
	}

	@Override
	public void setData(final Comment comment) {
		this.data = comment;
		textViewName.setText(comment.getNickName());
		textViewComment.setText(comment.getContent());
		// getCreateTime is passed straight to TimeUtil, with no string parsing.
		textViewTime.setText(TimeUtil.long2DateTime(comment.getCreateTime()));
		Glide.with(getContext()).load(comment.getAvatar()).error(R.mipmap.icon_default_user_avatar).into(circleImageView);
		// The numeric logged-in id is turned into text for the comparison, and getUserId must not
		// be null or equals throws; INVISIBLE rather than GONE keeps the button's space in rows
		// without delete.
		if (comment.getUserId().equals(String.valueOf(UserManager.getUserId())))
			tvDelete.setVisibility(VISIBLE);
		else tvDelete.setVisibility(INVISIBLE);
		// Replaced on every setData, so the button always deletes the comment most recently passed
		// in.
		tvDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDeleteDialog(comment);
			}
		});
	}

	private void showDeleteDialog(final Comment comment) {
		// The negative button has no listener, so cancelling only closes the dialog.
		new AlertDialog.Builder(detailsActivity)
				.setTitle("提示：")
				.setMessage("确定删除?")
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteComment(comment);
					}
				})
				.show();
	}

	private void deleteComment(final Comment comment) {
		// Only the comment id goes to the server, and the whole Comment is kept for the activity's
		// local removal.
		DynamicManager.getInstance(detailsActivity).deleteComment(comment.getCommentId(), new OnJsonCallBack() {
			@Override
			public void onResponse(Object response) {
				detailsActivity.deleteComment(comment);
			}
		});
	}
}
