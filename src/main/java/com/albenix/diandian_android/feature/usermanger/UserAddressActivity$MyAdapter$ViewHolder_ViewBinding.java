/*
 * Fills the row views of an address list item into a ViewHolder of UserAddressActivity.MyAdapter.
 * The constructor resolves each required view under the given row view and casts it to its
 * expected type (TextView, LinearLayout or CheckBox). unbind clears those fields again and throws
 * if the bindings were already cleared.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class UserAddressActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserAddressActivity.MyAdapter.ViewHolder target;

  @UiThread
  public UserAddressActivity$MyAdapter$ViewHolder_ViewBinding(UserAddressActivity.MyAdapter.ViewHolder target,
      View source) {
    // The target is kept so that unbind can later null the same fields.
    this.target = target;

    // All lookups are relative to the row view passed in, not the activity. A row inflated without
    // one of these ids fails here at holder creation.
    target.addressName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressName'", TextView.class);
    target.addressPhone = Utils.findRequiredViewAsType(source, R.id.address_phone, "field 'addressPhone'", TextView.class);
    target.addressInfo = Utils.findRequiredViewAsType(source, R.id.address_info, "field 'addressInfo'", TextView.class);
    target.checkBoxLay = Utils.findRequiredViewAsType(source, R.id.checkBox_lay, "field 'checkBoxLay'", LinearLayout.class);
    target.selectBox = Utils.findRequiredViewAsType(source, R.id.select_box, "field 'selectBox'", CheckBox.class);
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'addressEdit'", TextView.class);
    target.addressDelete = Utils.findRequiredViewAsType(source, R.id.address_delete, "field 'addressDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAddressActivity.MyAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressName = null;
    target.addressPhone = null;
    target.addressInfo = null;
    target.checkBoxLay = null;
    target.selectBox = null;
    target.addressEdit = null;
    target.addressDelete = null;
  }
}
