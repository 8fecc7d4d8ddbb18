/*
 * Binds ChangePasswordActivity's view fields: the constructor looks up each id under a root view
 * and assigns it to the matching field, and unbind clears the fields again.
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
import com.albenix.diandian_android.component.CommonTop;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // With no explicit root, the window's decor view is used, so any view in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    // Fails with an error naming the field if the id is missing or the view has another type, so
    // layout changes surface at bind time.
    target.commonTop = Utils.findRequiredViewAsType(source, R.id.commonTop, "field 'commonTop'", CommonTop.class);
    target.passwordOld1 = Utils.findRequiredViewAsType(source, R.id.passwordOld1, "field 'passwordOld1'", EditText.class);
    target.passwordNew1 = Utils.findRequiredViewAsType(source, R.id.passwordNew1, "field 'passwordNew1'", EditText.class);
    target.passwordNew2 = Utils.findRequiredViewAsType(source, R.id.passwordNew2, "field 'passwordNew2'", EditText.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTop = null;
    target.passwordOld1 = null;
    target.passwordNew1 = null;
    target.passwordNew2 = null;
    target.loginButton = null;
  }
}
