/*
 * Connects FindPasswordTwoActivity's three annotated fields to views by id and clears them again
 * on unbind. Each view is looked up under a root view and cast to the field's type. unbind nulls
 * the fields and the held target, so it works only once.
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

public class FindPasswordTwoActivity_ViewBinding implements Unbinder {
  private FindPasswordTwoActivity target;

  @UiThread
  public FindPasswordTwoActivity_ViewBinding(FindPasswordTwoActivity target) {
    // Uses the window's decor view as the root, so the ids may sit anywhere in the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswordTwoActivity_ViewBinding(FindPasswordTwoActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, naming the field in the message.
    target.codeBtn = Utils.findRequiredViewAsType(source, R.id.code_btn, "field 'codeBtn'", TextView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
    target.msmCode = Utils.findRequiredViewAsType(source, R.id.msm_code, "field 'msmCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordTwoActivity target = this.target;
    // A second call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeBtn = null;
    target.nextBtn = null;
    target.msmCode = null;
  }
}
