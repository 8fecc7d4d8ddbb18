/*
 * Fills each bound view field of a RegisterFragment by looking up its id in a source view and
 * casting it to the field's type, and unbind sets the same eight fields back to null. The binding
 * keeps a reference to its target until unbind clears it.
 */
package com.albenix.diandian_android.feature.usermanger.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class RegisterFragment_ViewBinding implements Unbinder {
    private RegisterFragment target;

    @UiThread
    public RegisterFragment_ViewBinding(RegisterFragment target) {
        // With only a target, the fragment itself is searched, since it is a view that holds the
        // inflated layout.
        this(target, target);
    }

    @UiThread
    public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
        this.target = target;

        // Each lookup names the field in its description string, so a missing id or a view of the
        // wrong type is reported against that field.
        target.userNumber = Utils.findRequiredViewAsType(source, R.id.user_number, "field 'userNumber'", AutoCompleteTextView.class);
        target.userPassword = Utils.findRequiredViewAsType(source, R.id.user_password, "field 'userPassword'", EditText.class);
        target.verCode = Utils.findRequiredViewAsType(source, R.id.ver_code, "field 'verCode'", EditText.class);
        target.verCodeBtn = Utils.findRequiredViewAsType(source, R.id.ver_code_btn, "field 'verCodeBtn'", Button.class);
        target.registerButton = Utils.findRequiredViewAsType(source, R.id.register_button, "field 'registerButton'", Button.class);
        target.imageCode = Utils.findRequiredViewAsType(source, R.id.imageCode, "field 'imageCode'", ImageButton.class);
        target.imageCodeEditText = Utils.findRequiredViewAsType(source, R.id.imageCodeEditText, "field 'imageCodeEditText'", EditText.class);
        target.sendCodeTextView = Utils.findRequiredViewAsType(source, R.id.sendCodeTextView, "field 'sendCodeTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterFragment target = this.target;
        // A second unbind throws, because the reference below is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the guard above catches any repeat call
        // even if the clean-up below fails part way.
        this.target = null;

        target.userNumber = null;
        target.userPassword = null;
        target.verCode = null;
        target.verCodeBtn = null;
        target.registerButton = null;
        target.imageCode = null;
        target.imageCodeEditText = null;
        target.sendCodeTextView = null;
    }
}
