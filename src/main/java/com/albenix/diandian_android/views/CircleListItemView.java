/*
 * Renders one dynamic in the list. setData fills the avatar, the name, the text, the time and the
 * praise and comment counts. It then lays the dynamic's images out in a three-column grid. The
 * cell size depends on the grid's measured width, so the images are loaded inside a global layout
 * listener that removes itself after its first call.
 */
package com.albenix.diandian_android.views;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.entity.response.DynamicEntity;
import com.albenix.diandian_android.views.adapter.GridImageAdapter;
import com.albenix.gangwantechlibrary.component.AutoExpendGridView;
import com.albenix.gangwantechlibrary.component.CustomView;
import com.albenix.gangwantechlibrary.component.imageview.CircleImageView;
import com.albenix.gangwantechlibrary.util.TimeUtil;

/**
 * 陪伴动态列表的项
 */
public class CircleListItemView extends CustomView<DynamicEntity> {

	@BindView(R.id.circleImageView)
	CircleImageView circleImageView;
	@BindView(R.id.textViewUserNanme)
	TextView textViewUserNanme;
	@BindView(R.id.textViewContent)
	TextView textViewContent;
	@BindView(R.id.textViewTime)
	TextView textViewTime;
	@BindView(R.id.gridView)
	AutoExpendGridView gridView;
	@BindView(R.id.textViewPraise)
	TextView textViewPraise;
	@BindView(R.id.textViewComment)
	TextView textViewComment;


	public CircleListItemView(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.circle_list_item_view, this);
		ButterKnife.bind(view,this);
	}

	@Override
	public void setData(final DynamicEntity item) {
		this.data=item;
		Glide.with(getContext()).load(item.getAvatar()).error(R.mipmap.icon_default_user_avatar).into(circleImageView);
		textViewUserNanme.setText(item.getNickName());
		textViewContent.setText(item.getContent());
		// createTime arrives as text holding a long value; non-numeric text makes parseLong throw.
		textViewTime.setText(TimeUtil.long2DateTime(Long.parseLong(item.getCreateTime())));
		textViewPraise.setText(item.getPraiseNum());
		textViewComment.setText(item.getCommentNum());

		// A fresh adapter with no data is set on each bind, so a reused view shows no earlier
		// item's images before layout.
		final GridImageAdapter imageAdapter = new GridImageAdapter(context,null);
		gridView.setAdapter(imageAdapter);
		gridView.setFocusable(true);
		gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int width = gridView.getWidth();
				int spacing = getResources().getDimensionPixelOffset(R.dimen.dp_8);
				// The width minus two dp_8 gaps, split three ways. For example, a 1000 px grid
				// with 24 px spacing gives (1000 - 48) / 3 = 317 px cells.
				int size = (width - spacing*2)/3;
				imageAdapter.setItemSize(size);
				// Images are added only here, once the cell size is known.
				imageAdapter.clearAddData(item.getDynamicImages());
				gridView.setNumColumns(3);
				// removeOnGlobalLayoutListener exists from API 16; older versions only have
				// removeGlobalOnLayoutListener.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			}
		});
	}
}
