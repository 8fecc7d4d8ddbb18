/*
 * Binds a person-details header's avatar, phone, address, name, height, age, weight, hobby,
 * remark, profession and school views, two layouts, a back image and two buttons into its fields.
 * It routes taps on the chat and delete buttons to the view's onClick(View). Both buttons share
 * one handler, which receives the tapped view as its argument. The constructor saves each button
 * in a field of this binding so that unbind can remove both listeners after the target's fields
 * are cleared. unbind runs once; a second call throws.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CircleImageView;

public class PersonParticularsHeaderView_ViewBinding implements Unbinder {
  private PersonParticularsHeaderView target;

  /**
   * Kept so unbind can still reach the chat button after target.buttonChat is nulled.
   */
  private View buttonChatView;
  /**
   * Kept so unbind can still reach the delete button after target.buttonDelete is nulled.
   */
  private View buttonDeleteView;

  @UiThread
  public PersonParticularsHeaderView_ViewBinding(PersonParticularsHeaderView target) {
    this(target, target);
  }

  @UiThread
  public PersonParticularsHeaderView_ViewBinding(final PersonParticularsHeaderView target, View source) {
    this.target = target;

    View view;
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", CircleImageView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.userPhone, "field 'userPhone'", TextView.class);
    target.textViewAddress = Utils.findRequiredViewAsType(source, R.id.textViewAddress, "field 'textViewAddress'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.heightTextView = Utils.findRequiredViewAsType(source, R.id.heightTextView, "field 'heightTextView'", TextView.class);
    target.ageTextView = Utils.findRequiredViewAsType(source, R.id.ageTextView, "field 'ageTextView'", TextView.class);
    target.weightTextView = Utils.findRequiredViewAsType(source, R.id.weightTextView, "field 'weightTextView'", TextView.class);
    target.hobbyTextView = Utils.findRequiredViewAsType(source, R.id.hobbyTextView, "field 'hobbyTextView'", TextView.class);
    target.remarkTextView = Utils.findRequiredViewAsType(source, R.id.remarkTextView, "field 'remarkTextView'", TextView.class);
    target.professionTextView = Utils.findRequiredViewAsType(source, R.id.professionTextView, "field 'professionTextView'", TextView.class);
    target.schoolTextView = Utils.findRequiredViewAsType(source, R.id.schoolTextView, "field 'schoolTextView'", TextView.class);
    target.linearLayoutContent = Utils.findRequiredViewAsType(source, R.id.linearLayoutContent, "field 'linearLayoutContent'", LinearLayout.class);
    target.introductionRelativeLayout = Utils.findRequiredViewAsType(source, R.id.introductionRelativeLayout, "field 'introductionRelativeLayout'", RelativeLayout.class);
    // The back image is only stored in a field here; this binding attaches no listener to it.
    target.imageViewBack = Utils.findRequiredViewAsType(source, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    // Fetched as a plain View so one instance is cast into the field and also gets the listener; a
    // missing id fails here and a wrong type fails at the cast.
    view = Utils.findRequiredView(source, R.id.buttonChat, "field 'buttonChat' and method 'onClick'");
    target.buttonChat = Utils.castView(view, R.id.buttonChat, "field 'buttonChat'", Button.class);
    buttonChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view, which is the only argument the shared handler has to tell chat
        // from delete.
        target.onClick(p0);
      }
    });
    // The local variable is reused here; the chat button was already saved in buttonChatView
    // before this reassignment.
    view = Utils.findRequiredView(source, R.id.buttonDelete, "field 'buttonDelete' and method 'onClick'");
    target.buttonDelete = Utils.castView(view, R.id.buttonDelete, "field 'buttonDelete'", Button.class);
    buttonDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonParticularsHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImage = null;
    target.userPhone = null;
    target.textViewAddress = null;
    target.userName = null;
    target.heightTextView = null;
    target.ageTextView = null;
    target.weightTextView = null;
    target.hobbyTextView = null;
    target.remarkTextView = null;
    target.professionTextView = null;
    target.schoolTextView = null;
    target.linearLayoutContent = null;
    target.introductionRelativeLayout = null;
    target.buttonChat = null;
    target.buttonDelete = null;
    target.imageViewBack = null;

    // Both listeners are removed through the saved views, because the target's button fields were
    // nulled above.
    buttonChatView.setOnClickListener(null);
    buttonChatView = null;
    buttonDeleteView.setOnClickListener(null);
    buttonDeleteView = null;
  }
}
