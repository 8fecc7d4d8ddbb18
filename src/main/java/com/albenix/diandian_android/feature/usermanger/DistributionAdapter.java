/*
 * Adapts a list of User records to rows, one DistributionView per item.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.albenix.gangwantechlibrary.component.recyclerview.RecyclerViewAdapter;
import com.albenix.diandian_android.component.model.User;

public class DistributionAdapter extends RecyclerViewAdapter<User> {

    public DistributionAdapter(Context context) {
        super(context);
    }

    /**
     * Builds each row as a new DistributionView on the base class's context and wraps it in an
     * ItemViewHolder.
     */
    @Override
    protected RecyclerView.ViewHolder createItemView() {

        DistributionView distributionView = new DistributionView(context);
        return new ItemViewHolder(distributionView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only ItemViewHolder rows are filled from the base class's list; any other holder is left
        // as is.
        if (viewHolder instanceof ItemViewHolder) {
            DistributionView itemView = ((ItemViewHolder) viewHolder).itemView;
            itemView.setData(list.get(position));
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The cast needs a DistributionView, which createItemView supplies.
            this.itemView = (DistributionView) itemView;
        }

        DistributionView itemView;
    }
}
