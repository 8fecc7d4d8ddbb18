/*
 * Looks up five child views of a DeliveryInfoView and stores them in its fields, then clears those
 * fields again on unbind; one instance holds one target at a time.
 */
package com.albenix.diandian_android.feature.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

/**
 * Binds the DeliveryInfoView fields by id; every id is required with the given type.
 */
public class DeliveryInfoView_ViewBinding implements Unbinder {
  private DeliveryInfoView target;

  @UiThread
  public DeliveryInfoView_ViewBinding(DeliveryInfoView target) {
    // The view itself is the search root, so only children already inflated into it can be found.
    this(target, target);
  }

  @UiThread
  public DeliveryInfoView_ViewBinding(DeliveryInfoView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type; the quoted field name appears in that message.
    target.end = Utils.findRequiredViewAsType(source, R.id.end, "field 'end'", ImageView.class);
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textViewDate, "field 'textViewDate'", TextView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.textViewTime, "field 'textViewTime'", TextView.class);
    target.rcTime = Utils.findRequiredViewAsType(source, R.id.rc_time, "field 'rcTime'", LinearLayout.class);
    target.textViewInfo = Utils.findRequiredViewAsType(source, R.id.textViewInfo, "field 'textViewInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryInfoView target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.end = null;
    target.textViewDate = null;
    target.textViewTime = null;
    target.rcTime = null;
    target.textViewInfo = null;
  }
}
