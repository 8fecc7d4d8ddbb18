/*
 * Fills each post row of a RecyclerView with the poster's avatar, nickname, content, time, and
 * praise and comment counts. It then nests a GridImageAdapter built from the post's image list, so
 * the image grid follows the row's current post.
 */
package com.albenix.diandian_android.views.adapter;

import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.entity.response.DynamicEntity;
import com.albenix.gangwantechlibrary.component.AutoExpendGridView;
import com.albenix.gangwantechlibrary.component.adapter.BaseRecyclerAdapter;
import com.albenix.gangwantechlibrary.component.adapter.ViewHolderHelper;
import com.albenix.gangwantechlibrary.component.imageview.CircleImageView;

import java.util.List;

public class DynamicListAdapter extends BaseRecyclerAdapter<DynamicEntity> {

    public DynamicListAdapter(RecyclerView recyclerView, List<DynamicEntity> data) {
        super(recyclerView, R.layout.circle_list_item_view, data);
    }

    @Override
    protected void fillData(ViewHolderHelper viewHolderHelper, int position, DynamicEntity item) {
        CircleImageView circleImageView = viewHolderHelper.getView(R.id.circleImageView);
        // A failed avatar load falls back to the default user avatar.
        Glide.with(mContext).load(item.getAvatar()).error(R.mipmap.icon_default_user_avatar).into(circleImageView);

        viewHolderHelper.setText(R.id.textViewUserNanme, item.getNickName())
                .setText(R.id.textViewContent, item.getContent())
                .setText(R.id.textViewTime,item.getCreateTime())
                .setText(R.id.textViewPraise,item.getPraiseNum())
                .setText(R.id.textViewComment,item.getCommentNum());

        AutoExpendGridView gridView = viewHolderHelper.getView(R.id.gridView);
        // A new grid adapter is built on each bind, and setItemSize is not called on it. Its cells
        // therefore keep the match-parent params the adapter starts with.
        gridView.setAdapter(new GridImageAdapter(mContext,item.getDynamicImages()));
    }

}
