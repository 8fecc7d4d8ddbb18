/*
 * Connects LoginFragment's name and password inputs, visibility checkbox, login button and
 * find-password text to the views under a root, and clears those references in unbind. Lookups
 * happen once, in the constructor. unbind may be called once, after which the fragment's fields
 * are null.
 */
package com.albenix.diandian_android.feature.usermanger.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

/**
 * Binds the login page's inputs, password toggle, login button and find-password link.
 */
public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    @UiThread
    public LoginFragment_ViewBinding(LoginFragment target) {
        // The target itself serves as the root searched for every id.
        this(target, target);
    }

    @UiThread
    public LoginFragment_ViewBinding(LoginFragment target, View source) {
        this.target = target;

        // A missing id or a view of another type throws IllegalStateException naming the field.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
        target.toggleButton = Utils.findRequiredViewAsType(source, R.id.toggleButton, "field 'toggleButton'", CheckBox.class);
        target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", Button.class);
        target.findPassword = Utils.findRequiredViewAsType(source, R.id.findPassword, "field 'findPassword'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginFragment target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.password = null;
        target.toggleButton = null;
        target.loginButton = null;
        target.findPassword = null;
    }
}
