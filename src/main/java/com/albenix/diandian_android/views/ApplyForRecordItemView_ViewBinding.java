/*
 * Copies six child views of an apply-for record item into the target view's fields, and clears
 * them again on unbind. Each lookup uses ButterKnife's required-view helper, which throws, naming
 * the field, if the id is missing from the source or the view has another type. So the layout must
 * hold all six ids. The binding keeps its target until unbind, and a second unbind finds it null
 * and throws.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CircleImageView;

public class ApplyForRecordItemView_ViewBinding implements Unbinder {
  private ApplyForRecordItemView target;

  @UiThread
  public ApplyForRecordItemView_ViewBinding(ApplyForRecordItemView target) {
    // The item view is itself the root searched for its child ids.
    this(target, target);
  }

  @UiThread
  public ApplyForRecordItemView_ViewBinding(ApplyForRecordItemView target, View source) {
    this.target = target;

    target.userAvatarImage = Utils.findRequiredViewAsType(source, R.id.userAvatarImage, "field 'userAvatarImage'", CircleImageView.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.userNameTextView, "field 'userNameTextView'", TextView.class);
    target.rejectButton = Utils.findRequiredViewAsType(source, R.id.rejectButton, "field 'rejectButton'", Button.class);
    target.agreeButton = Utils.findRequiredViewAsType(source, R.id.agreeButton, "field 'agreeButton'", Button.class);
    target.groupManagerSelectionLayout = Utils.findRequiredViewAsType(source, R.id.groupManagerSelectionLayout, "field 'groupManagerSelectionLayout'", LinearLayout.class);
    target.applyForStatusTextView = Utils.findRequiredViewAsType(source, R.id.applyForStatusTextView, "field 'applyForStatusTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyForRecordItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes any later unbind call fail the check above.
    this.target = null;

    target.userAvatarImage = null;
    target.userNameTextView = null;
    target.rejectButton = null;
    target.agreeButton = null;
    target.groupManagerSelectionLayout = null;
    target.applyForStatusTextView = null;
  }
}
