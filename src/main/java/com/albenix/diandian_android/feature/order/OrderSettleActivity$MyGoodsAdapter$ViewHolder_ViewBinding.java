/*
 * Binds the two views of one goods row to an OrderSettleActivity.MyGoodsAdapter.ViewHolder and
 * releases them again: the constructor looks each view up by id under the row view and casts it,
 * and unbind clears both fields.
 */
package com.albenix.diandian_android.feature.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class OrderSettleActivity$MyGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderSettleActivity.MyGoodsAdapter.ViewHolder target;

  @UiThread
  public OrderSettleActivity$MyGoodsAdapter$ViewHolder_ViewBinding(OrderSettleActivity.MyGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.orderItemImage = Utils.findRequiredViewAsType(source, R.id.order_item_image, "field 'orderItemImage'", ImageView.class);
    target.orderItemNum = Utils.findRequiredViewAsType(source, R.id.order_item_num, "field 'orderItemNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy is taken and the field cleared first, so a second unbind throws
    // IllegalStateException instead of clearing the fields again.
    OrderSettleActivity.MyGoodsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderItemImage = null;
    target.orderItemNum = null;
  }
}
