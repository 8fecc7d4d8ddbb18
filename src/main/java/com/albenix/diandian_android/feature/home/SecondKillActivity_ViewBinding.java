/*
 * Fills the flash-sale activity's six view fields from its layout and clears them again on unbind.
 * The one-argument constructor searches the window's decor view, so it works only after the
 * content view has been set. unbind nulls every field and throws if called a second time.
 */
package com.albenix.diandian_android.feature.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CommonTop;

public class SecondKillActivity_ViewBinding implements Unbinder {
  private SecondKillActivity target;

  @UiThread
  public SecondKillActivity_ViewBinding(SecondKillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondKillActivity_ViewBinding(SecondKillActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another class, naming the field in
    // the message.
    target.commonTop = Utils.findRequiredViewAsType(source, R.id.commonTop, "field 'commonTop'", CommonTop.class);
    target.saleTimeHh = Utils.findRequiredViewAsType(source, R.id.sale_time_hh, "field 'saleTimeHh'", TextView.class);
    target.saleTimeMm = Utils.findRequiredViewAsType(source, R.id.sale_time_mm, "field 'saleTimeMm'", TextView.class);
    target.saleTimeSs = Utils.findRequiredViewAsType(source, R.id.sale_time_ss, "field 'saleTimeSs'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", ListView.class);
    target.secTip = Utils.findRequiredViewAsType(source, R.id.sec_tip, "field 'secTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondKillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated call hit the exception above.
    this.target = null;

    target.commonTop = null;
    target.saleTimeHh = null;
    target.saleTimeMm = null;
    target.saleTimeSs = null;
    target.listview = null;
    target.secTip = null;
  }
}
