/*
 * Lists a post's comments below a fixed header view. The base adapter with header puts the header
 * at position 0, and each comment row is a CircleDetailsItemView built with the owning activity.
 * The constructor turns the footer off.
 */
package com.albenix.diandian_android.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.albenix.diandian_android.component.model.Comment;
import com.albenix.gangwantechlibrary.component.recyclerview.RecyclerViewAdapterWithHeader;

public class CircleDetailsHeaderAdapter extends RecyclerViewAdapterWithHeader<Comment> {
    private CircleDetailsActivity circleDetailsActivity;
    public CircleDetailsHeaderAdapter(Context context, View header,CircleDetailsActivity circleDetailsActivity) {
        super(context, header);
        setFooterShow(false);
        this.circleDetailsActivity=circleDetailsActivity;
    }

    @Override
    protected RecyclerView.ViewHolder createHeadView() {
        HeaderViewHolder headerViewHolder=new HeaderViewHolder(header);
        return headerViewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder createItemView() {
        // Each row receives the activity reference given to the constructor.
        CircleDetailsItemView itemView=new CircleDetailsItemView(context,circleDetailsActivity);
        ItemViewHolder viewHolder=new ItemViewHolder(itemView);
        return viewHolder;
    }

    /**
     * 位置 0 是头部，评论从 1 开始
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header's holder is not an ItemViewHolder and is skipped; for rows the list index is
        // one less, so position 3 binds comment index 2.
        if (holder instanceof ItemViewHolder){
            ((CircleDetailsItemView )holder.itemView).setData(list.get(position-1));
        }
    }
    protected class ItemViewHolder extends RecyclerView.ViewHolder{
        public View itemView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
        }
    }
}
