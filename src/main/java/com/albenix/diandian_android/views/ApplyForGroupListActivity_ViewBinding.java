/*
 * Connects ApplyForGroupListActivity's pullListView field to the view with id pullListView, and
 * clears the field again on unbind.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.gangwantechlibrary.component.recyclerview.PullListView;

public class ApplyForGroupListActivity_ViewBinding implements Unbinder {
  private ApplyForGroupListActivity target;

  @UiThread
  public ApplyForGroupListActivity_ViewBinding(ApplyForGroupListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyForGroupListActivity_ViewBinding(ApplyForGroupListActivity target, View source) {
    this.target = target;

    target.pullListView = Utils.findRequiredViewAsType(source, R.id.pullListView, "field 'pullListView'", PullListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyForGroupListActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullListView = null;
  }
}
