/*
 * Binds the photo image view inside each `EditCircleActivity.PhotoImgView` grid cell. It fails at
 * once if the view is missing or of the wrong type, and `unbind` releases the reference and
 * rejects a second call.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class EditCircleActivity$PhotoImgView_ViewBinding implements Unbinder {
  private EditCircleActivity.PhotoImgView target;

  @UiThread
  public EditCircleActivity$PhotoImgView_ViewBinding(EditCircleActivity.PhotoImgView target) {
    // The cell is itself a view, so it is both the target and the root that is searched.
    this(target, target);
  }

  @UiThread
  public EditCircleActivity$PhotoImgView_ViewBinding(EditCircleActivity.PhotoImgView target,
      View source) {
    this.target = target;

    target.rivPhoto = Utils.findRequiredViewAsType(source, R.id.rivPhoto, "field 'rivPhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCircleActivity.PhotoImgView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivPhoto = null;
  }
}
