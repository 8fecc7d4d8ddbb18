/*
 * Adapts a list of DynamicEntity posts, shown beneath one header view, for a RecyclerView, with
 * the footer turned off. The base class decides which holder each position gets. createHeadView
 * wraps the header passed to the constructor, and createItemView builds one CircleListItemView per
 * post. Only item holders are bound here. Because the header occupies position 0, adapter position
 * p reads list element p - 1.
 */
package com.albenix.diandian_android.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.albenix.diandian_android.component.entity.response.DynamicEntity;
import com.albenix.gangwantechlibrary.component.recyclerview.RecyclerViewAdapterWithHeader;

public class PersonParticularsAdapter extends RecyclerViewAdapterWithHeader<DynamicEntity> {



    public PersonParticularsAdapter(Context context, View view)
    {
        super(context, view);
        setFooterShow(false);

    }



    @Override
    protected RecyclerView.ViewHolder createHeadView() {
        RecyclerViewAdapterWithHeader<DynamicEntity>.HeaderViewHolder holder=new HeaderViewHolder(header);
        return holder;
    }


    @Override
    protected RecyclerView.ViewHolder createItemView() {
        CircleListItemView circleListItemView=new CircleListItemView(context);
        ItemViewHolder itemViewHolder=new ItemViewHolder(circleListItemView);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders fall through unbound, because the header view is filled by its owner
        // rather than by the adapter.
        if (holder instanceof ItemViewHolder) {
            CircleListItemView view=(CircleListItemView)holder.itemView;
            view.setData(list.get(position-1));
        }
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder{

        /**
         * Holds the same view that the superclass stores, so the cast in onBindViewHolder always
         * gets a CircleListItemView.
         */
        public View itemView;

        public ItemViewHolder(View view) {
            super(view);
            itemView=view;
        }
    }

}
