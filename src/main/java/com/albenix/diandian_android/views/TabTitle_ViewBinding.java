/*
 * Binds a TabTitle's tabTitle text view from a source view and clears it again on unbind. unbind
 * throws IllegalStateException if the binding was already cleared.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class TabTitle_ViewBinding implements Unbinder {
  private TabTitle target;

  @UiThread
  public TabTitle_ViewBinding(TabTitle target) {
    // The view is its own source, so its title layout must already be inflated into it or the
    // required lookup fails.
    this(target, target);
  }

  @UiThread
  public TabTitle_ViewBinding(TabTitle target, View source) {
    this.target = target;

    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabTitle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabTitle = null;
  }
}
