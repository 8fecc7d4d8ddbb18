/*
 * Connects GoodsViewPager's content container field to its view by id, and clears it on unbind.
 */
package com.albenix.diandian_android.feature.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class GoodsViewPager_ViewBinding implements Unbinder {
  private GoodsViewPager target;

  @UiThread
  public GoodsViewPager_ViewBinding(GoodsViewPager target) {
    // A custom view is its own source, so the id is searched for among the children inflated into
    // it.
    this(target, target);
  }

  @UiThread
  public GoodsViewPager_ViewBinding(GoodsViewPager target, View source) {
    this.target = target;

    target.linearLayoutContent = Utils.findRequiredViewAsType(source, R.id.linearLayoutContent, "field 'linearLayoutContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsViewPager target = this.target;
    // Once target is cleared, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayoutContent = null;
  }
}
