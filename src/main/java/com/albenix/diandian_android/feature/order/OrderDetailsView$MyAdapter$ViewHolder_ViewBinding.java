/*
 * Looks up the five views of one goods row under the row's root view and stores them in the
 * matching package-visible fields of the adapter's holder, then nulls them again on unbind.
 * ButterKnife.bind in the holder constructor finds this class by the nested class's binary name
 * plus "_ViewBinding", so this class's name and package must match the holder's.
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

public class OrderDetailsView$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderDetailsView.MyAdapter.ViewHolder target;

  @UiThread
  public OrderDetailsView$MyAdapter$ViewHolder_ViewBinding(OrderDetailsView.MyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is absent from the row layout
    // or the view has another type.
    target.detailsImage = Utils.findRequiredViewAsType(source, R.id.details_image, "field 'detailsImage'", ImageView.class);
    target.detailsGoodsName = Utils.findRequiredViewAsType(source, R.id.details_goods_name, "field 'detailsGoodsName'", TextView.class);
    target.detailsGoodsNum = Utils.findRequiredViewAsType(source, R.id.details_goods_num, "field 'detailsGoodsNum'", TextView.class);
    target.detailsGoodsPrice = Utils.findRequiredViewAsType(source, R.id.details_goods_price, "field 'detailsGoodsPrice'", TextView.class);
    target.detailsGoodsSpec = Utils.findRequiredViewAsType(source, R.id.details_goods_spec, "field 'detailsGoodsSpec'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsView.MyAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailsImage = null;
    target.detailsGoodsName = null;
    target.detailsGoodsNum = null;
    target.detailsGoodsPrice = null;
    target.detailsGoodsSpec = null;
  }
}
