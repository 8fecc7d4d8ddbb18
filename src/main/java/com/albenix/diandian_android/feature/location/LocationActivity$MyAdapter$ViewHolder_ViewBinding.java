/*
 * Fills the four views of a LocationActivity address-row ViewHolder from a row view and clears
 * them again. The constructor looks up each view by id and type, failing with the quoted field
 * name if a view is missing or has another type. unbind nulls all four fields and may run only
 * once.
 */
package com.albenix.diandian_android.feature.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class LocationActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LocationActivity.MyAdapter.ViewHolder target;

  @UiThread
  public LocationActivity$MyAdapter$ViewHolder_ViewBinding(LocationActivity.MyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.selectBox = Utils.findRequiredViewAsType(source, R.id.select_box, "field 'selectBox'", CheckBox.class);
    target.addressName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressName'", TextView.class);
    target.addressPhone = Utils.findRequiredViewAsType(source, R.id.address_phone, "field 'addressPhone'", TextView.class);
    target.addressInfo = Utils.findRequiredViewAsType(source, R.id.address_info, "field 'addressInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationActivity.MyAdapter.ViewHolder target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectBox = null;
    target.addressName = null;
    target.addressPhone = null;
    target.addressInfo = null;
  }
}
