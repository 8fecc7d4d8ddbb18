/*
 * Connects the withdrawal screen to its layout: eight views are looked up by id and stored in the
 * activity's fields, then set to null on unbind. Each lookup passes the field name so a failure
 * can report which view it was, so the layout ids and view types must match these fields.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CommonTop;

public class WithdrawalsActivity_ViewBinding implements Unbinder {
  private WithdrawalsActivity target;

  @UiThread
  public WithdrawalsActivity_ViewBinding(WithdrawalsActivity target) {
    // Uses the window's decor view as the search root, so all eight ids must be in the activity's
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalsActivity_ViewBinding(WithdrawalsActivity target, View source) {
    this.target = target;

    // CommonTop is the custom top bar; the layout must declare that same class for this id.
    target.commonTop = Utils.findRequiredViewAsType(source, R.id.commonTop, "field 'commonTop'", CommonTop.class);
    target.drawalBalance = Utils.findRequiredViewAsType(source, R.id.drawal_balance, "field 'drawalBalance'", TextView.class);
    target.drawalName = Utils.findRequiredViewAsType(source, R.id.drawal_name, "field 'drawalName'", EditText.class);
    target.drawalAccount = Utils.findRequiredViewAsType(source, R.id.drawal_account, "field 'drawalAccount'", EditText.class);
    target.drawalPrice = Utils.findRequiredViewAsType(source, R.id.drawal_price, "field 'drawalPrice'", EditText.class);
    target.tixianText = Utils.findRequiredViewAsType(source, R.id.tixian_text, "field 'tixianText'", TextView.class);
    target.tixianMinQuota = Utils.findRequiredViewAsType(source, R.id.tixian_minQuota, "field 'tixianMinQuota'", TextView.class);
    target.tixian = Utils.findRequiredViewAsType(source, R.id.tixian, "field 'tixian'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalsActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTop = null;
    target.drawalBalance = null;
    target.drawalName = null;
    target.drawalAccount = null;
    target.drawalPrice = null;
    target.tixianText = null;
    target.tixianMinQuota = null;
    target.tixian = null;
  }
}
