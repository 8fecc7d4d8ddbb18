/*
 * Fills the five view fields of a goods-row holder from its inflated row view and clears them
 * again later. The constructor must run on the UI thread with a view that holds every listed id,
 * and unbind undoes the binding once.
 */
package com.albenix.diandian_android.feature.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class ScreenShopsView$MyGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScreenShopsView.MyGoodsAdapter.ViewHolder target;

  @UiThread
  public ScreenShopsView$MyGoodsAdapter$ViewHolder_ViewBinding(ScreenShopsView.MyGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class; the quoted field name
    // only labels the exception thrown when that view is missing or of another type.
    target.goodsImage = Utils.findRequiredViewAsType(source, R.id.goods_image, "field 'goodsImage'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
    target.discountImage = Utils.findRequiredViewAsType(source, R.id.discount_image, "field 'discountImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenShopsView.MyGoodsAdapter.ViewHolder target = this.target;
    // Dropping this.target before clearing the fields makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsImage = null;
    target.goodsName = null;
    target.goodsPrice = null;
    target.linearLayout1 = null;
    target.discountImage = null;
  }
}
