/*
 * Untitled prompt dialog built by its Builder. The builder stores the title, message, and text and
 * listener for each of two buttons; create inflates custom_dialog, fills both text views and binds
 * both buttons through one helper. Each button hands the dialog and its BUTTON_POSITIVE or
 * BUTTON_NEGATIVE code to its listener, and no button dismisses the dialog by itself.
 */
package com.albenix.diandian_android.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.albenix.diandian_android.R;

/**
 * 提示框：标题、内容、确定和取消按钮，由 Builder 创建
 */
public class CustomDialog extends Dialog {
    public Builder builder;

    public CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each setter returns the builder so calls can be chained before create.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            // Content is set first, because the findViewById calls that follow search this
            // content.
            dialog.setContentView(R.layout.custom_dialog);
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
            // Both buttons are bound even if their setter was never called; the text then shows
            // empty and the listener is null, so tapping that button throws NullPointerException.
            bindButton(dialog, R.id.dialog_positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, R.id.dialog_negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        /**
         * Text and listener are captured when create runs, so setters called afterwards do not
         * change a dialog that already exists.
         */
        private void bindButton(final CustomDialog dialog, int buttonId, String text,
                                final OnClickListener listener, final int which) {
            Button button = (Button) dialog.findViewById(buttonId);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The which code tells a listener shared by both buttons which one fired.
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
