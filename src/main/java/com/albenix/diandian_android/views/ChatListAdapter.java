/*
 * Adapts a list of Chat models to a RecyclerView. The base adapter asks createItemView for a fresh
 * ChatListItemView wrapped in an ItemViewHolder, and onBindViewHolder hands that view the model at
 * the same position.
 */
package com.albenix.diandian_android.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.albenix.diandian_android.component.model.Chat;
import com.albenix.gangwantechlibrary.component.recyclerview.RecyclerViewAdapter;

public  class    ChatListAdapter extends RecyclerViewAdapter<Chat> {

    public ChatListAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemView() {
        ChatListItemView chatListItemView=new ChatListItemView(context);
        ItemViewHolder viewHolder=new ItemViewHolder(chatListItemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       // Only item holders are bound; any other holder type the base adapter produces is left
       // untouched.
       if (holder instanceof ItemViewHolder){
           ((ChatListItemView)(holder.itemView)).setData(list.get(position));
       }
    }
      protected class ItemViewHolder extends RecyclerView.ViewHolder{
             View itemview;
          public ItemViewHolder(View itemView) {
              super(itemView);
              itemview=itemView;
          }
      }
}
