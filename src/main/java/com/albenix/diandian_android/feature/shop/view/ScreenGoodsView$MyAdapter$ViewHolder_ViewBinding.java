/*
 * Copies the four child views of one grid item into a ViewHolder's fields, and clears them again
 * on unbind. The constructor looks up each view by id inside the item view. unbind nulls the same
 * fields and may run only once for each binding.
 */
package com.albenix.diandian_android.feature.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class ScreenGoodsView$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScreenGoodsView.MyAdapter.ViewHolder target;

  @UiThread
  public ScreenGoodsView$MyAdapter$ViewHolder_ViewBinding(ScreenGoodsView.MyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the item layout must hold all four views.
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenGoodsView.MyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsImg = null;
    target.goodsName = null;
    target.goodsPrice = null;
    target.shopName = null;
  }
}
