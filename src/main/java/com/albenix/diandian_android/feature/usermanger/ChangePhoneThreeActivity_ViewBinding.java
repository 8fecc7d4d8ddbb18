/*
 * Connects ChangePhoneThreeActivity's three annotated view fields to views in its layout and
 * clears them again. The one-argument constructor searches the activity's decor view, and unbind
 * nulls the fields and may run only once.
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

public class ChangePhoneThreeActivity_ViewBinding implements Unbinder {
  private ChangePhoneThreeActivity target;

  @UiThread
  public ChangePhoneThreeActivity_ViewBinding(ChangePhoneThreeActivity target) {
    // Uses the whole window's decor view as the root in which views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneThreeActivity_ViewBinding(ChangePhoneThreeActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has the
    // wrong type.
    target.newUserPhoneCode = Utils.findRequiredViewAsType(source, R.id.new_user_phone_code, "field 'newUserPhoneCode'", EditText.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
    target.codeBtn = Utils.findRequiredViewAsType(source, R.id.code_btn, "field 'codeBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneThreeActivity target = this.target;
    // A second unbind throws, because target was already set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newUserPhoneCode = null;
    target.nextBtn = null;
    target.codeBtn = null;
  }
}
