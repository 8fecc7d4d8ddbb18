/*
 * Binds a personal search screen's text field, result list and back button into its fields, and
 * sends back-button clicks to the activity's onClick(). The constructor saves the back button in a
 * field of this binding so that unbind can remove the listener after nulling the target's fields.
 * The target reference is cleared first, so a second unbind throws.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

public class LocalSearchPersonalActivity_ViewBinding implements Unbinder {
  private LocalSearchPersonalActivity target;

  /**
   * Kept separately because unbind nulls target.commonTopBack before it removes the listener.
   */
  private View commonTopBackView;

  @UiThread
  public LocalSearchPersonalActivity_ViewBinding(LocalSearchPersonalActivity target) {
    // An activity is not a view, so its window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalSearchPersonalActivity_ViewBinding(final LocalSearchPersonalActivity target, View source) {
    this.target = target;

    View view;
    target.autoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.autoCompleteTextView, "field 'autoCompleteTextView'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    // Fetched as a plain View so the same instance is cast into the field and gets the listener; a
    // missing id fails here.
    view = Utils.findRequiredView(source, R.id.common_top_back, "field 'commonTopBack' and method 'onClick'");
    target.commonTopBack = Utils.castView(view, R.id.common_top_back, "field 'commonTopBack'", ImageButton.class);
    commonTopBackView = view;
    // The debouncing listener ignores a second tap that comes before the first is handled.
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
    LocalSearchPersonalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBack = null;
    target.autoCompleteTextView = null;
    target.listView = null;

    // Removing the listener releases the reference it holds to the activity.
    commonTopBackView.setOnClickListener(null);
    commonTopBackView = null;
  }
}
