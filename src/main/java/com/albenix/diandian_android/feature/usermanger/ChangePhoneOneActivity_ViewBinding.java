/*
 * Attaches the code input, next button, send-code label and tip text of the first phone-change
 * step to ChangePhoneOneActivity, and nulls them on unbind. No listeners are set here, so clicks
 * on these views must be wired by the activity itself.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

/**
 * Binds the first code step of changing the bound phone.
 */
public class ChangePhoneOneActivity_ViewBinding implements Unbinder {
    private ChangePhoneOneActivity target;

    @UiThread
    public ChangePhoneOneActivity_ViewBinding(ChangePhoneOneActivity target) {
        // Searches from the decor view, so it must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePhoneOneActivity_ViewBinding(ChangePhoneOneActivity target, View source) {
        this.target = target;

        target.msmCode = Utils.findRequiredViewAsType(source, R.id.msm_code, "field 'msmCode'", EditText.class);
        target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
        // codeBtn is looked up as a TextView, so the layout may put any TextView subclass there, a
        // Button included.
        target.codeBtn = Utils.findRequiredViewAsType(source, R.id.code_btn, "field 'codeBtn'", TextView.class);
        target.changeTip = Utils.findRequiredViewAsType(source, R.id.change_tip, "field 'changeTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePhoneOneActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msmCode = null;
        target.nextBtn = null;
        target.codeBtn = null;
        target.changeTip = null;
    }
}
