/*
 * Wires LocationActivity's seven annotated views to its fields and clears them again. The
 * one-argument constructor searches from the activity's window decor view, so it only works once
 * the layout is set. Each lookup fails with the field's name if the id is missing or the view has
 * another type. unbind nulls every field and throws if called a second time.
 */
package com.albenix.diandian_android.feature.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.NoScrollListView;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target) {
    // The decor view must already hold location_activity, which is why onCreate binds after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target, View source) {
    this.target = target;

    target.locShowlList = Utils.findRequiredViewAsType(source, R.id.loc_showl_list, "field 'locShowlList'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", NoScrollListView.class);
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
    target.mangerButton = Utils.findRequiredViewAsType(source, R.id.manger_button, "field 'mangerButton'", Button.class);
    target.newButton = Utils.findRequiredViewAsType(source, R.id.new_button, "field 'newButton'", Button.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", Button.class);
    target.addLay = Utils.findRequiredViewAsType(source, R.id.add_lay, "field 'addLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationActivity target = this.target;
    // target is cleared on the first unbind, so a repeated call fails here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locShowlList = null;
    target.listview = null;
    target.linearLayout1 = null;
    target.mangerButton = null;
    target.newButton = null;
    target.loginButton = null;
    target.addLay = null;
  }
}
