/*
 * Lists groups by name and avatar, under first-letter section headers. A row shows the header only
 * when it is the first row whose letter matches its own, found by a linear scan. A flag shows or
 * hides the selection-status area on every row when the rows are next bound.
 */
package com.albenix.diandian_android.views.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.entity.response.GroupEntity;
import com.albenix.gangwantechlibrary.component.adapter.BaseListAdapter;
import com.albenix.gangwantechlibrary.component.adapter.ViewHolderHelper;

import java.util.List;

public class GroupListAdapter extends BaseListAdapter<GroupEntity> {
	
	/**
	 * Starts true, so the selection area shows until setIsSelected(false) is called and the rows
	 * are bound again.
	 */
	private boolean isSelected = true;
	
	public GroupListAdapter(Context context, List<GroupEntity> mDatas) {
		super(context, R.layout.contact_friend_item, mDatas);
	}

	@Override
	protected void fillData(ViewHolderHelper holderHelper, int position, GroupEntity data) {
		if (isSelected) {
			holderHelper.getView(R.id.layoutSelectStatus).setVisibility(View.VISIBLE);
		} else {
			holderHelper.getView(R.id.layoutSelectStatus).setVisibility(View.GONE);
		}
		// Example: for letters a, a, b only positions 0 and 2 get headers, showing "A" and "B".
		// Headers group correctly only when mDatas is sorted by first letter.
		TextView viewCatalog = holderHelper.getView(R.id.catalog);
		
		// 获取分类的首字母
		String catalog = data.getFirstLetter();

		// 该分类的第一项显示分类标题
		if (position == getPositionForSection(catalog)) {
			viewCatalog.setVisibility(View.VISIBLE);
			viewCatalog.setText(catalog.toUpperCase());
		} else {
			viewCatalog.setVisibility(View.GONE);
		}
		
		holderHelper.setText(R.id.name, data.getGroupName());
		ImageView imageView = holderHelper.getView(R.id.imageView);
		Glide.with(mContext).load(data.getGroupImage()).error(R.mipmap.icon_default_group_avatar).into(imageView);
	}

	/**
	 * Returns the index of the first item whose letter equals catalog, ignoring case, or -1 if
	 * there is none. Each call scans from the start of the list.
	 */
	public int getPositionForSection(String catalog) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = mDatas.get(i).getFirstLetter();
			if (catalog.equalsIgnoreCase(sortStr)) {
				return i;
			}
		}
		return -1;
	}
	/**
	 * Does not notify the adapter, so the caller must refresh the list for the change to show.
	 */
	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
