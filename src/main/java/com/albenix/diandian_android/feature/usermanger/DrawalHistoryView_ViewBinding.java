/*
 * Sets the five row widgets of a DrawalHistoryView by id under a root view, and nulls them again
 * on unbind. The one-argument constructor uses the view itself as the root, because the row layout
 * is inflated into it. unbind works only once, since the target reference is cleared first.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class DrawalHistoryView_ViewBinding implements Unbinder {
  private DrawalHistoryView target;

  @UiThread
  public DrawalHistoryView_ViewBinding(DrawalHistoryView target) {
    this(target, target);
  }

  @UiThread
  public DrawalHistoryView_ViewBinding(DrawalHistoryView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under the root or the view is not of the given
    // class. The quoted field name goes into that error message.
    target.applyStat = Utils.findRequiredViewAsType(source, R.id.apply_stat, "field 'applyStat'", ImageView.class);
    target.applyType = Utils.findRequiredViewAsType(source, R.id.apply_type, "field 'applyType'", TextView.class);
    target.applyStatNote = Utils.findRequiredViewAsType(source, R.id.apply_stat_note, "field 'applyStatNote'", TextView.class);
    target.applyTime = Utils.findRequiredViewAsType(source, R.id.apply_time, "field 'applyTime'", TextView.class);
    target.applyPrice = Utils.findRequiredViewAsType(source, R.id.apply_price, "field 'applyPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawalHistoryView target = this.target;
    // Clearing target before the fields makes a repeated unbind fail fast rather than null the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyStat = null;
    target.applyType = null;
    target.applyStatNote = null;
    target.applyTime = null;
    target.applyPrice = null;
  }
}
