/*
 * Binds the five views of one grid cell to the fields of a
 * ShopGoodsActivity.MyGridAdapter.ViewHolder and later clears them. The constructor fills the
 * fields from the inflated cell, and unbind nulls them and drops the holder; unbind may run only
 * once per binding.
 */
package com.albenix.diandian_android.feature.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class ShopGoodsActivity$MyGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopGoodsActivity.MyGridAdapter.ViewHolder target;

  @UiThread
  public ShopGoodsActivity$MyGridAdapter$ViewHolder_ViewBinding(ShopGoodsActivity.MyGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class; the quoted
    // field name only labels the error raised when the view is absent or of another type.
    target.goodsImage = Utils.findRequiredViewAsType(source, R.id.goods_image, "field 'goodsImage'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.itemGoodsPrice = Utils.findRequiredViewAsType(source, R.id.item_goods_price, "field 'itemGoodsPrice'", TextView.class);
    target.goodsAddBus = Utils.findRequiredViewAsType(source, R.id.goods_add_bus, "field 'goodsAddBus'", ImageButton.class);
    target.discountImage = Utils.findRequiredViewAsType(source, R.id.discount_image, "field 'discountImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopGoodsActivity.MyGridAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsImage = null;
    target.goodsName = null;
    target.itemGoodsPrice = null;
    target.goodsAddBus = null;
    target.discountImage = null;
  }
}
