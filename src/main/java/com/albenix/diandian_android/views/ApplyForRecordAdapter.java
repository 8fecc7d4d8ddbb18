/*
 * Supplies ApplyForRecordItemView rows for the user's own group applications, binding the
 * GroupUser at each position through setData.
 */
package com.albenix.diandian_android.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.albenix.diandian_android.component.model.GroupUser;
import com.albenix.gangwantechlibrary.component.recyclerview.RecyclerViewAdapter;

public class ApplyForRecordAdapter extends RecyclerViewAdapter<GroupUser> {

    public ApplyForRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemView() {
        // No status callback is attached, since these rows offer no actions.
        return new ItemViewHolder(new ApplyForRecordItemView(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemView only makes holders around ApplyForRecordItemView.
        if (holder instanceof ItemViewHolder) {
            ((ApplyForRecordItemView) holder.itemView).setData(list.get(position));
        }
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        public View itemView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
