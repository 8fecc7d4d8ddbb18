/*
 * Points the five views of one comment-list row at the fields of its ViewHolder, and sets them
 * back to null on unbind. Only the two-argument constructor exists, because a holder has no window
 * of its own. The caller passes the inflated row view, and each id must be present in that row's
 * layout with the stated type.
 */
package com.albenix.diandian_android.feature.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class OrderCommentActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderCommentActivity.MyAdapter.ViewHolder target;

  @UiThread
  public OrderCommentActivity$MyAdapter$ViewHolder_ViewBinding(OrderCommentActivity.MyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches only the row view passed in, so the ids must belong to
    // order_comment_item rather than to the activity layout.
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.goodsNum = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goodsNum'", TextView.class);
    target.commentBtn = Utils.findRequiredViewAsType(source, R.id.comment_btn, "field 'commentBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCommentActivity.MyAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsImg = null;
    target.goodsName = null;
    target.goodsPrice = null;
    target.goodsNum = null;
    target.commentBtn = null;
  }
}
