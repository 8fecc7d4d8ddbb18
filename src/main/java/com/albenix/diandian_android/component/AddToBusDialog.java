/*
 * Untitled confirmation dialog built through its Builder. The builder stores two listeners; create
 * inflates add_to_bus_dialog, wires its ok and cancel buttons to those listeners, sets the
 * inflated view as content and returns the dialog.
 */
package com.albenix.diandian_android.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.albenix.diandian_android.R;

/**
 * 加入购物车前的确认框。按钮把对话框本身和 BUTTON_POSITIVE / BUTTON_NEGATIVE 交给监听，
 * 由监听决定何时关闭。
 */
public class AddToBusDialog extends Dialog {

    public AddToBusDialog(Context context) {
        super(context);
        // A window feature must be requested before content is set; create calls setContentView
        // only after this constructor, which keeps that order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private Context context;
        /**
         * Both listeners must be set before a button is tapped, because the click handlers call
         * them with no null check and an unset one throws NullPointerException.
         */
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public AddToBusDialog create() {
            // Declared final so the anonymous click handlers can hand this same dialog instance to
            // the listeners.
            final AddToBusDialog dialog = new AddToBusDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.add_to_bus_dialog, null);
            Button positive = (Button) layout.findViewById(R.id.add_bus_ok);
            Button negative = (Button) layout.findViewById(R.id.add_bus_cancel);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, not at create time, so a listener
                    // set on the builder after create still takes effect.
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
