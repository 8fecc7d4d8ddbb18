/*
 * Connects the five view fields of an order row holder to their views in the row layout and
 * releases them on unbind: the shop name, the state label, the horizontal goods list, the price
 * and the action button. Each lookup is required and checked against the expected type, so a
 * missing or differently typed view fails when the holder is constructed. unbind nulls target
 * first, so a second call throws IllegalStateException.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.HorizontalListView;

public class OrderView$MyListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderView.MyListAdapter.ViewHolder target;

  @UiThread
  public OrderView$MyListAdapter$ViewHolder_ViewBinding(OrderView.MyListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.orderShopName = Utils.findRequiredViewAsType(source, R.id.order_shop_name, "field 'orderShopName'", TextView.class);
    target.orderShopState = Utils.findRequiredViewAsType(source, R.id.order_shop_state, "field 'orderShopState'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.horizontalListView, "field 'listview'", HorizontalListView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    target.orderPayBt = Utils.findRequiredViewAsType(source, R.id.order_pay_bt, "field 'orderPayBt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderView.MyListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderShopName = null;
    target.orderShopState = null;
    target.listview = null;
    target.orderPrice = null;
    target.orderPayBt = null;
  }
}
