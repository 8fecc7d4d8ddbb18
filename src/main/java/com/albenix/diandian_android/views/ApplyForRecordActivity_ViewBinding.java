/*
 * Connects ApplyForRecordActivity's applyRecordPullListView field to the view with id
 * applyRecordPullListView, and clears the field on unbind.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.gangwantechlibrary.component.recyclerview.PullListView;

public class ApplyForRecordActivity_ViewBinding implements Unbinder {
  private ApplyForRecordActivity target;

  @UiThread
  public ApplyForRecordActivity_ViewBinding(ApplyForRecordActivity target) {
    // Searches from the window's decor view, so this only works after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyForRecordActivity_ViewBinding(ApplyForRecordActivity target, View source) {
    this.target = target;

    target.applyRecordPullListView = Utils.findRequiredViewAsType(source, R.id.applyRecordPullListView, "field 'applyRecordPullListView'", PullListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyForRecordActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyRecordPullListView = null;
  }
}
