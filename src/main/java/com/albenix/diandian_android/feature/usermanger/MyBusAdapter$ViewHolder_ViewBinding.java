/*
 * Connects one cart row view to a MyBusAdapter.ViewHolder. The constructor looks up seven views by
 * id in the row and stores them in the holder's fields, and unbind clears those fields again. A
 * binding can be cleared only once, because unbind drops its reference to the holder first.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.NoScrollListView;

public class MyBusAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyBusAdapter.ViewHolder target;

  @UiThread
  public MyBusAdapter$ViewHolder_ViewBinding(MyBusAdapter.ViewHolder target, View source) {
    this.target = target;

    target.selectAll = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'selectAll'", CheckBox.class);
    target.busShopName = Utils.findRequiredViewAsType(source, R.id.bus_shop_name, "field 'busShopName'", TextView.class);
    target.editBusShop = Utils.findRequiredViewAsType(source, R.id.edit_bus_shop, "field 'editBusShop'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", NoScrollListView.class);
    target.shopPrice = Utils.findRequiredViewAsType(source, R.id.shop_price, "field 'shopPrice'", TextView.class);
    target.gotoPay = Utils.findRequiredViewAsType(source, R.id.goto_pay, "field 'gotoPay'", Button.class);
    target.deleteAll = Utils.findRequiredViewAsType(source, R.id.delete_all, "field 'deleteAll'", Button.class);
  }

  /**
   * The target reference is nulled before the fields are cleared, so a second call hits the
   * "already cleared" exception instead of touching the holder again.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyBusAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectAll = null;
    target.busShopName = null;
    target.editBusShop = null;
    target.listview = null;
    target.shopPrice = null;
    target.gotoPay = null;
    target.deleteAll = null;
  }
}
