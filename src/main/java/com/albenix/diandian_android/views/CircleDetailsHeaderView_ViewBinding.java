/*
 * Binds a CircleDetailsHeaderView by finding each required id in a source view, assigning it to
 * the matching field of the target, and routing taps on the praise view to the target's dianZan.
 * Every lookup is required, so the header's layout must already contain all these ids when the
 * constructor runs. unbind undoes the same steps: it nulls each field and detaches the click
 * listener, and it may be called only once.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.gangwantechlibrary.component.AutoExpendGridView;
import com.albenix.gangwantechlibrary.component.imageview.CircleImageView;

public class CircleDetailsHeaderView_ViewBinding implements Unbinder {
  private CircleDetailsHeaderView target;

  /**
   * Kept apart from target.textViewPraise so unbind can still detach the click listener after the
   * target's fields are nulled.
   */
  private View praiseView;

  @UiThread
  public CircleDetailsHeaderView_ViewBinding(CircleDetailsHeaderView target) {
    // Uses the header itself as the root for the id lookups, so its own inflated layout is
    // searched.
    this(target, target);
  }

  @UiThread
  public CircleDetailsHeaderView_ViewBinding(final CircleDetailsHeaderView target, View source) {
    this.target = target;

    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'circleImageView'", CircleImageView.class);
    target.textViewUserNanme = Utils.findRequiredViewAsType(source, R.id.textViewUserNanme, "field 'textViewUserNanme'", TextView.class);
    target.textViewContent = Utils.findRequiredViewAsType(source, R.id.textViewContent, "field 'textViewContent'", TextView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.textViewTime, "field 'textViewTime'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", AutoExpendGridView.class);
    View view;
    // Found untyped first so the same view can be cast into the field and also receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.textViewPraise, "field 'textViewPraise' and method 'dianZan'");
    target.textViewPraise = Utils.castView(view, R.id.textViewPraise, "field 'textViewPraise'", TextView.class);
    praiseView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls dianZan once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dianZan();
      }
    });
    target.textViewComment = Utils.findRequiredViewAsType(source, R.id.textViewComment, "field 'textViewComment'", TextView.class);
    target.zanlinearLayout = Utils.findRequiredViewAsType(source, R.id.zanlinearLayout, "field 'zanlinearLayout'", LinearLayout.class);
    target.commentTitle = Utils.findRequiredViewAsType(source, R.id.commentTitle, "field 'commentTitle'", TextView.class);
    target.zanTitle = Utils.findRequiredViewAsType(source, R.id.zanTitle, "field 'zanTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleDetailsHeaderView target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind hits the guard above.
    this.target = null;

    target.circleImageView = null;
    target.textViewUserNanme = null;
    target.textViewContent = null;
    target.textViewTime = null;
    target.gridView = null;
    target.textViewPraise = null;
    target.textViewComment = null;
    target.zanlinearLayout = null;
    target.commentTitle = null;
    target.zanTitle = null;

    // The listener's closure holds the target, so removing it stops the praise view from
    // referencing the header after unbinding.
    praiseView.setOnClickListener(null);
    praiseView = null;
  }
}
