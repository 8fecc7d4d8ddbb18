/*
 * ButterKnife binding for GroupRemoveActivity: it finds the grid by id and assigns the field, and
 * unbind clears it. unbind works once; a second call throws IllegalStateException.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.widget.GridViewWithHeaderAndFooter;

public class GroupRemoveActivity_ViewBinding implements Unbinder {
  private GroupRemoveActivity target;

  @UiThread
  public GroupRemoveActivity_ViewBinding(GroupRemoveActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupRemoveActivity_ViewBinding(GroupRemoveActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type, and the field text is used in
    // the error message.
    target.gridViewWithHeaderAndFooter = Utils.findRequiredViewAsType(source, R.id.gridViewWithHeaderAndFooter, "field 'gridViewWithHeaderAndFooter'", GridViewWithHeaderAndFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupRemoveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridViewWithHeaderAndFooter = null;
  }
}
