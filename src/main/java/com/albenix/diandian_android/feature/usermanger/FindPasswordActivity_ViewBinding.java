/*
 * Binds the phone input, captcha input, captcha image button and next button of the first
 * password-recovery step to FindPasswordActivity. Taps on the captcha button go to the activity's
 * no-argument onViewClicked. The button is kept in a private field so unbind can remove its
 * listener after the activity's fields are nulled.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

/**
 * Binds the first find-password step and wires the captcha image to onViewClicked() (a new captcha).
 */
public class FindPasswordActivity_ViewBinding implements Unbinder {
    private FindPasswordActivity target;

    /**
     * Kept apart from target.imageCode so the listener can be removed after that field is cleared.
     */
    private View imageCodeView;

    @UiThread
    public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", EditText.class);
        target.imageCodeEditText = Utils.findRequiredViewAsType(source, R.id.imageCodeEditText, "field 'imageCodeEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.imageCode, "field 'imageCode' and method 'onViewClicked'");
        // Here imageCode must be an ImageButton, unlike the ImageView on the phone-change screen.
        // Any other type fails with the field name in the message.
        target.imageCode = Utils.castView(view, R.id.imageCode, "field 'imageCode'", ImageButton.class);
        imageCodeView = view;
        // Debouncing lets a quick double tap reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // next_btn gets no listener here, so its action is wired by the activity.
        target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userPhone = null;
        target.imageCodeEditText = null;
        target.imageCode = null;
        target.nextBtn = null;

        // Removed so the button no longer reaches the activity through the captured target.
        imageCodeView.setOnClickListener(null);
        imageCodeView = null;
    }
}
