/*
 * Finds the required ListView with id listView inside the source view and stores it in
 * MyCouponListView's listview field. The one-argument constructor uses the target view itself as
 * the source. unbind clears the field and may run only once.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class MyCouponListView_ViewBinding implements Unbinder {
  private MyCouponListView target;

  @UiThread
  public MyCouponListView_ViewBinding(MyCouponListView target) {
    this(target, target);
  }

  @UiThread
  public MyCouponListView_ViewBinding(MyCouponListView target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponListView target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
