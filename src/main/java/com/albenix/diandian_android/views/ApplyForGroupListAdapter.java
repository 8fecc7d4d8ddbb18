/*
 * Supplies ApplyForGroupListItemView rows for a list of GroupUser applications. Each row gets a
 * callback that redraws the whole list after the user agrees or rejects, so the status change the
 * row wrote into its item becomes visible.
 */
package com.albenix.diandian_android.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.albenix.diandian_android.component.callback.GroupApplyForStatusCallback;
import com.albenix.diandian_android.component.model.GroupUser;
import com.albenix.gangwantechlibrary.component.recyclerview.RecyclerViewAdapter;

public class ApplyForGroupListAdapter extends RecyclerViewAdapter<GroupUser> {

    public ApplyForGroupListAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemView() {
        ApplyForGroupListItemView applyForGroupListItemView = new ApplyForGroupListItemView(context);
        applyForGroupListItemView.setGroupApplyForStatusCallback(new GroupApplyForStatusCallback() {
            @Override
            public void agree() {
                // By this point the row has already set the item's status to agreed. Redrawing
                // rebinds the row through setData, and setStatus then shows the agreed label;
                // reject works the same way.
                notifyDataSetChanged();
            }

            @Override
            public void reject() {
                notifyDataSetChanged();
            }
        });
        return new ItemViewHolder(applyForGroupListItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemView always wraps an ApplyForGroupListItemView in this
        // holder type.
        if (holder instanceof ItemViewHolder) {
            ((ApplyForGroupListItemView) holder.itemView).setData(list.get(position));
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
