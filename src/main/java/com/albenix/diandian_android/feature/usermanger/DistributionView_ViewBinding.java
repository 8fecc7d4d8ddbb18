/*
 * Binds userImg, userPhone and userNum of DistributionView to the views inflated into it, and
 * nulls them on unbind.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.RoundImageView;

public class DistributionView_ViewBinding implements Unbinder {
  private DistributionView target;

  @UiThread
  public DistributionView_ViewBinding(DistributionView target) {
    // The row view is its own search root because distribution_item is inflated into it.
    this(target, target);
  }

  @UiThread
  public DistributionView_ViewBinding(DistributionView target, View source) {
    this.target = target;

    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", RoundImageView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.userNum = Utils.findRequiredViewAsType(source, R.id.user_num, "field 'userNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributionView target = this.target;
    // Only the first unbind succeeds; a later one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImg = null;
    target.userPhone = null;
    target.userNum = null;
  }
}
