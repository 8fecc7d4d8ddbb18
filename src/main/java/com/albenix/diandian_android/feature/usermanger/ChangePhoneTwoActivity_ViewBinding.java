/*
 * Binds the new-number input and next button of the second phone-change step to
 * ChangePhoneTwoActivity and releases them on unbind, with no click wiring of its own.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

/**
 * Binds the new-phone step of changing the bound phone.
 */
public class ChangePhoneTwoActivity_ViewBinding implements Unbinder {
    private ChangePhoneTwoActivity target;

    @UiThread
    public ChangePhoneTwoActivity_ViewBinding(ChangePhoneTwoActivity target) {
        // The decor view is the search root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePhoneTwoActivity_ViewBinding(ChangePhoneTwoActivity target, View source) {
        this.target = target;

        target.newUserPhone = Utils.findRequiredViewAsType(source, R.id.new_user_phone, "field 'newUserPhone'", EditText.class);
        // Each binding searches only its own activity's window, so reusing the next_btn id from
        // the first step does not clash.
        target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePhoneTwoActivity target = this.target;
        // Guards against a second unbind, since target doubles as the bound flag.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newUserPhone = null;
        target.nextBtn = null;
    }
}
