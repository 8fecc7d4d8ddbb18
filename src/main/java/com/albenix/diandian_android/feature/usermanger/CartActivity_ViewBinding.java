/*
 * Looks up the cart screen's views in a source view, stores them in CartActivity's fields, and
 * clears them again on unbind. The bound views are the list, the tab bar, the empty-state block
 * (label, button and layout), the loading view and the pull-to-refresh container. The target field
 * doubles as the bound/unbound flag, so unbind may run only once. No listeners are attached, so
 * there is nothing to detach.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.LoadingView;
import com.albenix.diandian_android.component.NoScrollListView;
import com.albenix.diandian_android.views.TabTitle;
import com.albenix.pulltorefresh.PullToRefreshView;

/**
 * Binds the CartActivity fields by id; every id is required with the given type.
 */
public class CartActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. It is null after unbind, which is what makes a second unbind
   * throw.
   */
  private CartActivity target;

  @UiThread
  public CartActivity_ViewBinding(CartActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have called
    // setContentView or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CartActivity_ViewBinding(CartActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in the message, when the id is absent or the
    // view has another type. A layout change therefore fails here rather than later on a null
    // field.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", NoScrollListView.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tabTitle, "field 'tabTitle'", TabTitle.class);
    target.busNullContent = Utils.findRequiredViewAsType(source, R.id.bus_null_content, "field 'busNullContent'", TextView.class);
    target.busNullBtn = Utils.findRequiredViewAsType(source, R.id.bus_null_btn, "field 'busNullBtn'", Button.class);
    target.busNullLay = Utils.findRequiredViewAsType(source, R.id.bus_null_lay, "field 'busNullLay'", LinearLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefresh'", PullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartActivity target = this.target;
    // Target is read and cleared before the fields are nulled, so a repeated unbind throws instead
    // of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.tabTitle = null;
    target.busNullContent = null;
    target.busNullBtn = null;
    target.busNullLay = null;
    target.loadingView = null;
    target.pullToRefresh = null;
  }
}
