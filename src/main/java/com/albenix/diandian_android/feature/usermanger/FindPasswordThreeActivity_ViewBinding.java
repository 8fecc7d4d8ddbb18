/*
 * Connects FindPasswordThreeActivity's three annotated fields to views by id and clears them again
 * on unbind. Binding looks each view up under a root view and casts it to the field's type. unbind
 * nulls the fields and the held target, so it works only once.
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

public class FindPasswordThreeActivity_ViewBinding implements Unbinder {
  private FindPasswordThreeActivity target;

  @UiThread
  public FindPasswordThreeActivity_ViewBinding(FindPasswordThreeActivity target) {
    // Uses the window's decor view as the root, so the ids may sit anywhere in the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswordThreeActivity_ViewBinding(FindPasswordThreeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
    target.userPassword1 = Utils.findRequiredViewAsType(source, R.id.user_password1, "field 'userPassword1'", EditText.class);
    target.userPassword2 = Utils.findRequiredViewAsType(source, R.id.user_password2, "field 'userPassword2'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordThreeActivity target = this.target;
    // A second call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextBtn = null;
    target.userPassword1 = null;
    target.userPassword2 = null;
  }
}
