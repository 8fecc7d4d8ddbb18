/*
 * Connects ScoreStartView's five star fields to the views with matching ids in the inflated layout
 * and nulls them on unbind. ButterKnife.bind in init leads here; each lookup uses the field's id
 * and casts to ImageView, with the field name passed for use in a lookup error.
 */
package com.albenix.diandian_android.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class ScoreStartView_ViewBinding implements Unbinder {
  private ScoreStartView target;

  @UiThread
  public ScoreStartView_ViewBinding(ScoreStartView target) {
    // When no separate source is given, the view itself is searched.
    this(target, target);
  }

  @UiThread
  public ScoreStartView_ViewBinding(ScoreStartView target, View source) {
    this.target = target;

    target.start0 = Utils.findRequiredViewAsType(source, R.id.start0, "field 'start0'", ImageView.class);
    target.start1 = Utils.findRequiredViewAsType(source, R.id.start1, "field 'start1'", ImageView.class);
    target.start2 = Utils.findRequiredViewAsType(source, R.id.start2, "field 'start2'", ImageView.class);
    target.start3 = Utils.findRequiredViewAsType(source, R.id.start3, "field 'start3'", ImageView.class);
    target.start4 = Utils.findRequiredViewAsType(source, R.id.start4, "field 'start4'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreStartView target = this.target;
    // Unbinding twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.start0 = null;
    target.start1 = null;
    target.start2 = null;
    target.start3 = null;
    target.start4 = null;
  }
}
