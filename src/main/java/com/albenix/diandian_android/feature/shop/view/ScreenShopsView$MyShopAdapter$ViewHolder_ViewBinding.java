/*
 * Connects the shop-row holder to the shop name, the goods count and the horizontal goods strip
 * found in its row view, and releases those references on unbind. The row view passed in must
 * contain all three ids, or construction fails.
 */
package com.albenix.diandian_android.feature.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.HorizontalListView;

public class ScreenShopsView$MyShopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScreenShopsView.MyShopAdapter.ViewHolder target;

  @UiThread
  public ScreenShopsView$MyShopAdapter$ViewHolder_ViewBinding(ScreenShopsView.MyShopAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.goodsNum = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goodsNum'", TextView.class);
    // The shop adapter gives this strip its own goods adapter right after the holder is built, so
    // this field must be set by then.
    target.horizontalListView = Utils.findRequiredViewAsType(source, R.id.horizontalListView, "field 'horizontalListView'", HorizontalListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenShopsView.MyShopAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopName = null;
    target.goodsNum = null;
    target.horizontalListView = null;
  }
}
