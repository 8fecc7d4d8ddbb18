/*
 * Tells the RongIM conversation UI how to show RedPacketMessage items: a fixed layout, the summary
 * text used in conversation lists, and what a tap does. bindView leaves the inflated item as it
 * is. On the first tap of a given message a red-packet dialog opens and the message id is stored
 * as received in shared preferences. Later taps on the same message open RedPacketActivity.
 */
package com.albenix.diandian_android.message;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.views.RedPacketActivity;
import com.albenix.diandian_android.views.RedPacketView;
import com.albenix.gangwantechlibrary.util.CustomDialog;
import com.albenix.gangwantechlibrary.util.SPUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = RedPacketMessage.class)
public class RedPacketMessageProvider extends IContainerItemProvider.MessageProvider<RedPacketMessage> {
    @Override
    public void bindView(View v, int position, RedPacketMessage content, UIMessage message) {

    }

    @Override
    public Spannable getContentSummary(RedPacketMessage data) {
        return new SpannableString("红包");
    }

    @Override
    public void onItemClick(View view, int position, RedPacketMessage content, UIMessage message) {
        // The received flag is stored per message, using the message id as text for the key, and
        // defaults to false.
        boolean isReceive = (boolean) SPUtils.get(view.getContext(), String.valueOf(message.getMessageId()), false);
        if (!isReceive) {
            RedPacketView redPacketView = new RedPacketView(view.getContext());
            redPacketView.setRedPacketMessage(content);
            Dialog dialog = CustomDialog.getDialog().showCenter(view.getContext(), redPacketView);
            redPacketView.setDialog(dialog);
            // The flag is written as soon as the dialog is shown, whatever the user then does in
            // it, so the next tap always goes to the activity.
            SPUtils.put(view.getContext(), String.valueOf(message.getMessageId()), true);
        } else {
            Intent intent = new Intent(view.getContext(), RedPacketActivity.class);
            // The whole RedPacketMessage travels to the activity as the "redPacket" extra.
            intent.putExtra("redPacket", content);
            view.getContext().startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(View view, int position, RedPacketMessage content, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflating with a null root means the item layout's root layout params are not applied at
        // this point.
        View view = LayoutInflater.from(context).inflate(R.layout.item_red_packet, null);
        return view;
    }

    class ViewHolder {
    }
}
