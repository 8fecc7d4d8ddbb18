/*
 * Binds the five views of one order-row holder, including the nested horizontal goods list, from
 * an inflated row view. unbind nulls them again so the holder stops referencing the views. The
 * target reference is cleared before the fields, so a repeated unbind throws.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.HorizontalListView;

public class OrderListActivity$MyListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderListActivity.MyListAdapter.ViewHolder target;

  @UiThread
  public OrderListActivity$MyListAdapter$ViewHolder_ViewBinding(
      OrderListActivity.MyListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.orderShopName = Utils.findRequiredViewAsType(source, R.id.order_shop_name, "field 'orderShopName'", TextView.class);
    target.orderShopState = Utils.findRequiredViewAsType(source, R.id.order_shop_state, "field 'orderShopState'", TextView.class);
    // The horizontalListView id fills the field named listview, so renaming the layout id means
    // changing it here, not the field.
    target.listview = Utils.findRequiredViewAsType(source, R.id.horizontalListView, "field 'listview'", HorizontalListView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    target.orderPayBt = Utils.findRequiredViewAsType(source, R.id.order_pay_bt, "field 'orderPayBt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity.MyListAdapter.ViewHolder target = this.target;
    // Reading target into a local first lets the single null check guard the whole reset that
    // follows.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderShopName = null;
    target.orderShopState = null;
    target.listview = null;
    target.orderPrice = null;
    target.orderPayBt = null;
  }
}
