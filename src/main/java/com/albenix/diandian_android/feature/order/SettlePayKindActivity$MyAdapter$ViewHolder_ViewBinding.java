/*
 * Connects a pay-type row's ViewHolder to the checkbox and two text views found in its row view,
 * and nulls those fields again on unbind. The constructor sets them, and unbind may run once
 * afterwards.
 */
package com.albenix.diandian_android.feature.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class SettlePayKindActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SettlePayKindActivity.MyAdapter.ViewHolder target;

  @UiThread
  public SettlePayKindActivity$MyAdapter$ViewHolder_ViewBinding(
      SettlePayKindActivity.MyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a missing view or a wrong view type fails here, and the message
    // names the field.
    target.selectPayType = Utils.findRequiredViewAsType(source, R.id.select_pay_type, "field 'selectPayType'", CheckBox.class);
    target.payTypeText = Utils.findRequiredViewAsType(source, R.id.pay_type_text, "field 'payTypeText'", TextView.class);
    target.payTypeNotes = Utils.findRequiredViewAsType(source, R.id.pay_type_notes, "field 'payTypeNotes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettlePayKindActivity.MyAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectPayType = null;
    target.payTypeText = null;
    target.payTypeNotes = null;
  }
}
