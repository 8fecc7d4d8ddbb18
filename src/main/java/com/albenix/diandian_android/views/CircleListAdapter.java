/*
 * Feeds DynamicEntity items from the base adapter's list into CircleListItemView rows. Tapping a
 * bound row opens CircleInfoActivity for that dynamic. If no user is logged in, the tap instead
 * shows a prompt and opens LoginActivity.
 */
package com.albenix.diandian_android.views;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.entity.response.DynamicEntity;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.gangwantechlibrary.component.recyclerview.RecyclerViewAdapter;
import com.albenix.gangwantechlibrary.util.T;

/**
 * 动态列表
 */
public class CircleListAdapter extends RecyclerViewAdapter<DynamicEntity>{

	public CircleListAdapter(Context context) {
        super(context);
    }

	@Override
	protected RecyclerView.ViewHolder createItemView() {
		CircleListItemView circleListItemView = new CircleListItemView(context);
		ItemViewHolder itemViewHolder = new ItemViewHolder(circleListItemView);
		return itemViewHolder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// Only ItemViewHolder rows get data and a click listener here.
		if(holder instanceof ItemViewHolder) {
			DynamicEntity item = list.get(position);
			((CircleListItemView) holder.itemView).setData(item);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!UserManager.getInstance().isLogin()) {
						T.show(R.string.please_first_login);
						context.startActivity(new Intent(context, LoginActivity.class));
						return;
					}
					Intent intent = new Intent(context, CircleInfoActivity.class);
					// Reads the entity at click time through the captured position. Only dynamicId
					// is sent, so CircleInfoActivity's userId stays null and never matches the
					// viewer.
					intent.putExtra("dynamicId", getList().get(position).getDynamicId());
					context.startActivity(intent);
				}
			});
		}
	}

	/**
	 * Wraps a row view; itemview holds the same view as the base holder's itemView.
	 */
	protected class ItemViewHolder extends RecyclerView.ViewHolder {
		View itemview;
        public ItemViewHolder(View itemView) {
            super(itemView);
			itemview = itemView;
        }
    }
}
