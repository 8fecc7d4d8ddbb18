/*
 * Copies the five row views of a flash-sale list item into a ViewHolder's fields and clears them
 * again. The constructor looks up each id inside the given row view and keeps the target. unbind
 * nulls the same fields and drops the target, so it can run only once per binding.
 */
package com.albenix.diandian_android.feature.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class SecondKillActivity$MyListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SecondKillActivity.MyListAdapter.ViewHolder target;

  @UiThread
  public SecondKillActivity$MyListAdapter$ViewHolder_ViewBinding(
      SecondKillActivity.MyListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view is not of the requested
    // class; the quoted field name only labels that error.
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.goodsOldPrice = Utils.findRequiredViewAsType(source, R.id.goods_old_price, "field 'goodsOldPrice'", TextView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondKillActivity.MyListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsImg = null;
    target.goodsName = null;
    target.goodsPrice = null;
    target.goodsOldPrice = null;
    target.commitBtn = null;
  }
}
