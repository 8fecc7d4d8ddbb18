/*
 * Holds one SettleDateView, fills its gridView from the child with that id, and on unbind drops
 * both the field and its own reference to the view.
 */
package com.albenix.diandian_android.feature.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

/**
 * Binds the SettleDateView fields by id; every id is required with the given type.
 */
public class SettleDateView_ViewBinding implements Unbinder {
  private SettleDateView target;

  @UiThread
  public SettleDateView_ViewBinding(SettleDateView target) {
    // Searching from the view itself means the grid must already be inflated inside it.
    this(target, target);
  }

  @UiThread
  public SettleDateView_ViewBinding(SettleDateView target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettleDateView target = this.target;
    // Unbinding twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
