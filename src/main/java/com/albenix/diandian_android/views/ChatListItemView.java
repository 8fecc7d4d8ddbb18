/*
 * A list row view for one Chat: init inflates chat_list_item_view with this view as the root and
 * binds ButterKnife fields against it, and setData is the method the chat adapter calls with each
 * row's model.
 */
package com.albenix.diandian_android.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.model.Chat;
import com.albenix.gangwantechlibrary.component.CustomView;

public class ChatListItemView extends CustomView<Chat> {
    public ChatListItemView(Context context) {
        super(context);
    }

    /**
     * 初始化View,需要使用 ButterKnift动态注入
     *
     * @param context
     */
    @Override
    protected void init(Context context) {
        View view= LayoutInflater.from(context).inflate(R.layout.chat_list_item_view,this);
        ButterKnife.bind(view,this);

    }

    /**
     * 绑定数据
     *
     * @param chat
     */
    @Override
    public void setData(Chat chat) {

    }
}
