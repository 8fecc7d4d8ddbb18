/*
 * Binds the image and quantity views of one goods-row holder from an inflated row view and clears
 * them again on unbind. The constructor fills the fields, and unbind may run only once, because a
 * second call finds target already null and throws.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class OrderListActivity$MyGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderListActivity.MyGoodsAdapter.ViewHolder target;

  @UiThread
  public OrderListActivity$MyGoodsAdapter$ViewHolder_ViewBinding(
      OrderListActivity.MyGoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name only appears in the error message when the lookup by id fails.
    target.orderItemImage = Utils.findRequiredViewAsType(source, R.id.order_item_image, "field 'orderItemImage'", ImageView.class);
    target.orderItemNum = Utils.findRequiredViewAsType(source, R.id.order_item_num, "field 'orderItemNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity.MyGoodsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderItemImage = null;
    target.orderItemNum = null;
  }
}
