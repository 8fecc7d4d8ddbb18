/*
 * Connects RecommendGoodsView's list field to the view with id listView inside that view, and
 * clears it on unbind.
 */
package com.albenix.diandian_android.feature.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class RecommendGoodsView_ViewBinding implements Unbinder {
  private RecommendGoodsView target;

  @UiThread
  public RecommendGoodsView_ViewBinding(RecommendGoodsView target) {
    // The view itself is the search root, so listView must be among its descendants when binding
    // runs.
    this(target, target);
  }

  @UiThread
  public RecommendGoodsView_ViewBinding(RecommendGoodsView target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendGoodsView target = this.target;
    // Clearing target first makes a second unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
