/*
 * Connects a pay-date grid row's holder to its select_pay_date CheckBox, and clears it on unbind.
 * The source is the inflated row view handed to the holder.
 */
package com.albenix.diandian_android.feature.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class SettleDateView$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SettleDateView.MyAdapter.ViewHolder target;

  @UiThread
  public SettleDateView$MyAdapter$ViewHolder_ViewBinding(SettleDateView.MyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.selectPayDate = Utils.findRequiredViewAsType(source, R.id.select_pay_date, "field 'selectPayDate'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettleDateView.MyAdapter.ViewHolder target = this.target;
    // Setting the target to null first makes a repeated unbind() throw rather than clear fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectPayDate = null;
  }
}
