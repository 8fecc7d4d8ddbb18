/*
 * Binds listview and relativeLayout of DistributionListView to views inside it and clears them on
 * unbind, which may run only once.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class DistributionListView_ViewBinding implements Unbinder {
  private DistributionListView target;

  @UiThread
  public DistributionListView_ViewBinding(DistributionListView target) {
    // Uses the view itself as the search root, since its layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public DistributionListView_ViewBinding(DistributionListView target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", RecyclerView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributionListView target = this.target;
    // Only the first unbind succeeds; a later one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.relativeLayout = null;
  }
}
