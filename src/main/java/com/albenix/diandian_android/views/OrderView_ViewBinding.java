/*
 * Ties the OrderView fragment's six view fields to views found by id under the given source view.
 * They cover the empty-state text and button, the pull-to-refresh container, the loading
 * indicator, the order list and the empty-state layout. unbind clears every field and the target
 * reference, and throws IllegalStateException if called again after that.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.LoadingView;
import com.albenix.pulltorefresh.PullToRefreshView;

public class OrderView_ViewBinding implements Unbinder {
  private OrderView target;

  @UiThread
  public OrderView_ViewBinding(OrderView target, View source) {
    this.target = target;

    // Each lookup is required and type-checked, so the layout must contain all six ids with
    // matching view types, or binding fails before any field is used.
    target.orderNullContent = Utils.findRequiredViewAsType(source, R.id.order_null_content, "field 'orderNullContent'", TextView.class);
    target.orderNullBtn = Utils.findRequiredViewAsType(source, R.id.order_null_btn, "field 'orderNullBtn'", Button.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefresh'", PullToRefreshView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", ListView.class);
    target.orderNullLay = Utils.findRequiredViewAsType(source, R.id.order_null_lay, "field 'orderNullLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNullContent = null;
    target.orderNullBtn = null;
    target.pullToRefresh = null;
    target.loadingView = null;
    target.listview = null;
    target.orderNullLay = null;
  }
}
