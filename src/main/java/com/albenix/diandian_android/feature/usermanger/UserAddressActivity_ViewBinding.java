/*
 * Wires the address screen's views into the activity: the constructors look up the empty-state
 * layout and the list view by id and store them in the activity's fields, and unbind sets those
 * fields back to null so the activity stops referencing them.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class UserAddressActivity_ViewBinding implements Unbinder {
  private UserAddressActivity target;

  @UiThread
  public UserAddressActivity_ViewBinding(UserAddressActivity target) {
    // Uses the window's decor view as the root of the search, so both ids must be in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAddressActivity_ViewBinding(UserAddressActivity target, View source) {
    this.target = target;

    target.addressNullLay = Utils.findRequiredViewAsType(source, R.id.address_null_lay, "field 'addressNullLay'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAddressActivity target = this.target;
    // The binding can be released only once, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressNullLay = null;
    target.listview = null;
  }
}
