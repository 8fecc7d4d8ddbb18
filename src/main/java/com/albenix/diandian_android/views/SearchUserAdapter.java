/*
 * Lists searched users as UserInfoView rows and drops a user from the list once that row reports a
 * successful add. Each created row receives the adapter's handler. The row posts an
 * UPDATE_FRIEND_LIST message carrying its User, and handleMessage removes that object and redraws
 * the whole list.
 */
package com.albenix.diandian_android.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.albenix.diandian_android.component.model.User;
import com.albenix.gangwantechlibrary.component.recyclerview.RecyclerViewAdapter;

class SearchUserAdapter extends RecyclerViewAdapter<User> {

    /**
     * The no-argument Handler runs handleMessage on the looper of the thread that built the
     * adapter, so list changes happen there whichever thread sends the message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UserInfoView.UPDATE_FRIEND_LIST) {
                User user = (User) msg.obj;
                // remove matches with User.equals; the row sends the same object it was bound to,
                // so the entry is found even without an equals override.
                list.remove(user);
                notifyDataSetChanged();
            }
        }
    };

    public SearchUserAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemView() {
        UserInfoView userInfoView = new UserInfoView(context);
        userInfoView.setHandler(handler);
        ItemViewHolder itemViewHolder = new ItemViewHolder(userInfoView);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ItemViewHolder rows are filled; any other holder the base adapter creates is left
        // as it was.
        if (holder instanceof ItemViewHolder) {
            ((UserInfoView) holder.itemView).setData(list.get(position));

        }
    }


    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

        }
    }

}
