/*
 * Attaches the shop screen's list view to its listview field after inflation and detaches it on
 * unbind. Only listview is looked up here, so the count text view has to reach the screen through
 * requestData.
 */
package com.albenix.diandian_android.feature.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.NoScrollListView;

public class ScreenShopsView_ViewBinding implements Unbinder {
  private ScreenShopsView target;

  @UiThread
  public ScreenShopsView_ViewBinding(ScreenShopsView target) {
    // The one-argument form searches the target's own hierarchy, which works because
    // ScreenShopsView is itself a View.
    this(target, target);
  }

  @UiThread
  public ScreenShopsView_ViewBinding(ScreenShopsView target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenShopsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
