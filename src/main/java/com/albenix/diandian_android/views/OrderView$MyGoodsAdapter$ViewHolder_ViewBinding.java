/*
 * Fills a goods row holder's image and quantity fields from the row view by id, and nulls them on
 * unbind. Both lookups are required and type-checked, so a layout missing either id fails when the
 * holder is built. Target is cleared on the first unbind, so calling it again throws
 * IllegalStateException.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class OrderView$MyGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderView.MyGoodsAdapter.ViewHolder target;

  @UiThread
  public OrderView$MyGoodsAdapter$ViewHolder_ViewBinding(OrderView.MyGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.orderItemImage = Utils.findRequiredViewAsType(source, R.id.order_item_image, "field 'orderItemImage'", ImageView.class);
    target.orderItemNum = Utils.findRequiredViewAsType(source, R.id.order_item_num, "field 'orderItemNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderView.MyGoodsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderItemImage = null;
    target.orderItemNum = null;
  }
}
