/*
 * Binds a group header view's title, avatar, name, address, chat and delete buttons, layouts and
 * summary views into its fields, and routes clicks on the back image to the view's onClick(). The
 * constructor keeps the back image in a field of this binding so that unbind can remove its click
 * listener after clearing the target's fields. The listener refers to the target, so removing it
 * releases that reference. unbind runs once; a second call throws.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CircleImageView;

public class GroupHeaderView_ViewBinding implements Unbinder {
  private GroupHeaderView target;

  /**
   * Held separately from target.imageViewBack, because unbind nulls the target's field before it
   * removes the listener.
   */
  private View imageViewBackView;

  @UiThread
  public GroupHeaderView_ViewBinding(GroupHeaderView target) {
    this(target, target);
  }

  @UiThread
  public GroupHeaderView_ViewBinding(final GroupHeaderView target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.textViewAddress = Utils.findRequiredViewAsType(source, R.id.textViewAddress, "field 'textViewAddress'", TextView.class);
    target.buttonDelete = Utils.findRequiredViewAsType(source, R.id.buttonDelete, "field 'buttonDelete'", Button.class);
    target.buttonChat = Utils.findRequiredViewAsType(source, R.id.buttonChat, "field 'buttonChat'", Button.class);
    target.linearLayoutContent = Utils.findRequiredViewAsType(source, R.id.linearLayoutContent, "field 'linearLayoutContent'", LinearLayout.class);
    target.layoutGroupMembers = Utils.findRequiredViewAsType(source, R.id.layoutGroupMembers, "field 'layoutGroupMembers'", LinearLayout.class);
    target.tvSummaryTitle = Utils.findRequiredViewAsType(source, R.id.tvSummaryTitle, "field 'tvSummaryTitle'", TextView.class);
    target.tvSummaryContent = Utils.findRequiredViewAsType(source, R.id.tvSummaryContent, "field 'tvSummaryContent'", TextView.class);
    target.layoutGroupMemberImgs = Utils.findRequiredViewAsType(source, R.id.layoutGroupMemberImgs, "field 'layoutGroupMemberImgs'", LinearLayout.class);
    // The view is fetched as a plain View first, so the same instance gets both the cast field and
    // the listener. A missing id fails here; a wrong type fails at the cast.
    view = Utils.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = Utils.castView(view, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    imageViewBackView = view;
    // The debouncing listener drops a repeated click that arrives before the first one has been
    // handled, so a double tap calls onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBack = null;
    target.tvTitle = null;
    target.userImage = null;
    target.userName = null;
    target.textViewAddress = null;
    target.buttonDelete = null;
    target.buttonChat = null;
    target.linearLayoutContent = null;
    target.layoutGroupMembers = null;
    target.tvSummaryTitle = null;
    target.tvSummaryContent = null;
    target.layoutGroupMemberImgs = null;

    // Removing the listener releases its reference to the target; the saved view is then dropped
    // as well.
    imageViewBackView.setOnClickListener(null);
    imageViewBackView = null;
  }
}
