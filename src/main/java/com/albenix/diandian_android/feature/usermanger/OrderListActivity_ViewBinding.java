/*
 * Binds the order list screen's tab bar, list, empty-state block (layout, button, label), loading
 * view and pull-to-refresh container to OrderListActivity, and nulls them on unbind. The views
 * have the same types as the cart binding, and only the empty-state ids differ, so both screens
 * use the same list, loading and refresh widgets. Construction must follow setContentView, and
 * unbind may run once.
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
 * Binds the OrderListActivity fields by id; every id is required with the given type.
 */
public class OrderListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    // Uses the window's decor view as the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name, if the id is missing or the view has another
    // type.
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tabTitle, "field 'tabTitle'", TabTitle.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", NoScrollListView.class);
    // The empty-state views use order_null_* ids, where the cart screen uses bus_null_*.
    target.orderNullLay = Utils.findRequiredViewAsType(source, R.id.order_null_lay, "field 'orderNullLay'", LinearLayout.class);
    target.orderNullBtn = Utils.findRequiredViewAsType(source, R.id.order_null_btn, "field 'orderNullBtn'", Button.class);
    target.orderNullContent = Utils.findRequiredViewAsType(source, R.id.order_null_content, "field 'orderNullContent'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefresh'", PullToRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    // A repeat unbind throws here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabTitle = null;
    target.listview = null;
    target.orderNullLay = null;
    target.orderNullBtn = null;
    target.orderNullContent = null;
    target.loadingView = null;
    target.pullToRefresh = null;
  }
}
