/*
 * Fills a top-category row holder's name text, goods-count text and arrow image from the row view,
 * and sets them back to null on unbind. Unbind may run only once, and later calls throw.
 */
package com.albenix.diandian_android.feature.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class ClassifyDetailView$ClassifyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassifyDetailView.ClassifyAdapter.ViewHolder target;

  @UiThread
  public ClassifyDetailView$ClassifyAdapter$ViewHolder_ViewBinding(ClassifyDetailView.ClassifyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the row layout or the view
    // type does not match.
    target.classifyName = Utils.findRequiredViewAsType(source, R.id.classify_name, "field 'classifyName'", TextView.class);
    target.classifyNum = Utils.findRequiredViewAsType(source, R.id.classify_num, "field 'classifyNum'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyDetailView.ClassifyAdapter.ViewHolder target = this.target;
    // Guards against clearing twice; the target is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classifyName = null;
    target.classifyNum = null;
    target.arrow = null;
  }
}
