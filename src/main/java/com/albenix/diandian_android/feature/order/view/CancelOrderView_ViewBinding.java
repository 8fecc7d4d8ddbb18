/*
 * Connects a CancelOrderView's three view fields to the children with matching ids, and releases
 * them again. findRequiredViewAsType throws if an id is absent or its view has another type, so
 * the inflated layout must hold all three.
 */
package com.albenix.diandian_android.feature.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class CancelOrderView_ViewBinding implements Unbinder {
  private CancelOrderView target;

  @UiThread
  public CancelOrderView_ViewBinding(CancelOrderView target) {
    // The view is both target and search root, so it must already contain the inflated layout.
    this(target, target);
  }

  @UiThread
  public CancelOrderView_ViewBinding(CancelOrderView target, View source) {
    this.target = target;

    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.cancelOk = Utils.findRequiredViewAsType(source, R.id.cancel_ok, "field 'cancelOk'", TextView.class);
    target.noCancelOrder = Utils.findRequiredViewAsType(source, R.id.no_cancel_order, "field 'noCancelOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelOrderView target = this.target;
    // The target is cleared before the fields, so a second unbind() call fails here instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.cancelOk = null;
    target.noCancelOrder = null;
  }
}
