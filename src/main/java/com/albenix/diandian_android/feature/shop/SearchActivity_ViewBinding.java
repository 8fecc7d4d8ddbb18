/*
 * Fills six view fields of a SearchActivity from the activity window and nulls them on unbind, so
 * the activity no longer references those views once released.
 */
package com.albenix.diandian_android.feature.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;

/**
 * Keeps the activity only between construction and unbind; the target field doubles as the marker
 * of whether unbinding has already happened.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searching from the window's decor view requires setContentView to have run before this
    // constructor, or every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view is not of the
    // stated class, and the message names the field.
    target.commonTopBack = Utils.findRequiredViewAsType(source, R.id.common_top_back, "field 'commonTopBack'", ImageButton.class);
    target.shopSearchBtn = Utils.findRequiredViewAsType(source, R.id.shop_search_btn, "field 'shopSearchBtn'", TextView.class);
    // The field is typed as EditText, so any EditText subclass in the layout satisfies this check.
    target.autoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.autoCompleteTextView, "field 'autoCompleteTextView'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.historyList = Utils.findRequiredViewAsType(source, R.id.historyList, "field 'historyList'", ListView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // The target reference is cleared before the fields, so a repeated unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTopBack = null;
    target.shopSearchBtn = null;
    target.autoCompleteTextView = null;
    target.gridView = null;
    target.historyList = null;
    target.linearLayout = null;
  }
}
