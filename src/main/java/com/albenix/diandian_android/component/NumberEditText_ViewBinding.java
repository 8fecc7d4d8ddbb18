/*
 * Connects NumberEditText's three annotated view fields to views in the inflated layout and clears
 * them again on unbind. ButterKnife.bind in onFinishInflate leads here; each field is looked up by
 * its id and cast to its declared type.
 */
package com.albenix.diandian_android.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class NumberEditText_ViewBinding implements Unbinder {
  private NumberEditText target;

  @UiThread
  public NumberEditText_ViewBinding(NumberEditText target) {
    // With one argument the view itself is the tree that is searched.
    this(target, target);
  }

  @UiThread
  public NumberEditText_ViewBinding(NumberEditText target, View source) {
    this.target = target;

    target.btSub = Utils.findRequiredViewAsType(source, R.id.bt_sub, "field 'btSub'", ImageButton.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", TextView.class);
    target.btAdd = Utils.findRequiredViewAsType(source, R.id.bt_add, "field 'btAdd'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NumberEditText target = this.target;
    // A second unbind throws, since the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btSub = null;
    target.etNumber = null;
    target.btAdd = null;
  }
}
