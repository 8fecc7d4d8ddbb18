/*
 * Points the six view fields of IssueCommentActivity at views looked up by id, and sets them back
 * to null on unbind. The one-argument constructor searches the activity's whole window. Each
 * lookup requires the id to exist with the given type; otherwise Utils throws, and the error
 * message names the field.
 */
package com.albenix.diandian_android.feature.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CommonTop;

public class IssueCommentActivity_ViewBinding implements Unbinder {
  private IssueCommentActivity target;

  @UiThread
  public IssueCommentActivity_ViewBinding(IssueCommentActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssueCommentActivity_ViewBinding(IssueCommentActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the error message raised when the view is
    // missing or has a different type.
    target.commonTop = Utils.findRequiredViewAsType(source, R.id.commonTop, "field 'commonTop'", CommonTop.class);
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueCommentActivity target = this.target;
    // unbind can run only once; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so a repeated unbind is detected even though the
    // fields are nulled afterwards.
    this.target = null;

    target.commonTop = null;
    target.goodsImg = null;
    target.goodsName = null;
    target.goodsPrice = null;
    target.ratingBar = null;
    target.commentEdit = null;
  }
}
