/*
 * Sets ShopGoodsListView's listview field from the view found under the listView id, and clears it
 * on unbind.
 */
package com.albenix.diandian_android.feature.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class ShopGoodsListView_ViewBinding implements Unbinder {
  private ShopGoodsListView target;

  @UiThread
  public ShopGoodsListView_ViewBinding(ShopGoodsListView target) {
    // Passing the target as its own source makes the lookup run inside the view's own children.
    this(target, target);
  }

  @UiThread
  public ShopGoodsListView_ViewBinding(ShopGoodsListView target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopGoodsListView target = this.target;
    // A second unbind throws here, because the target reference was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
