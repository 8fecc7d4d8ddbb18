/*
 * Binds the phone-change screen's number label, captcha input, captcha image and confirm button to
 * ChangePhoneActivity. Taps on the captcha image go to the activity's no-argument onViewClicked.
 * The clicked view is kept in its own field because unbind needs it to detach the listener after
 * the activity's fields are cleared. Construction runs once after the layout is set, and unbind
 * runs once.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

/**
 * Binds the bound-phone screen and wires the captcha image to onViewClicked() (a new captcha).
 */
public class ChangePhoneActivity_ViewBinding implements Unbinder {
    private ChangePhoneActivity target;

    /**
     * Holds the captcha image apart from target.imageCode, so the listener can still be removed
     * after the activity's field is nulled.
     */
    private View imageCodeView;

    @UiThread
    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
        this.target = target;

        View view;
        target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
        target.imageCodeEditText = Utils.findRequiredViewAsType(source, R.id.imageCodeEditText, "field 'imageCodeEditText'", EditText.class);
        // One lookup serves both the field and the click handler. The description names both uses,
        // so a missing id reports both.
        view = Utils.findRequiredView(source, R.id.imageCode, "field 'imageCode' and method 'onViewClicked'");
        // The cast checks that the view is an ImageView; a different widget under this id fails
        // with the field name in the message.
        target.imageCode = Utils.castView(view, R.id.imageCode, "field 'imageCode'", ImageView.class);
        imageCodeView = view;
        // The debouncing listener drops a repeat tap that arrives before the first is handled, so
        // a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.changePhoneBtn = Utils.findRequiredViewAsType(source, R.id.change_phone_btn, "field 'changePhoneBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userPhone = null;
        target.imageCodeEditText = null;
        target.imageCode = null;
        target.changePhoneBtn = null;

        // Removing the listener means the view no longer reaches the activity through the
        // anonymous class's captured target.
        imageCodeView.setOnClickListener(null);
        imageCodeView = null;
    }
}
