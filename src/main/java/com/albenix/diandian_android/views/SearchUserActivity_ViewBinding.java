/*
 * Binds SearchUserActivity's friend list and search box by id. Clicks on three option views
 * (contacts, WeChat, QQ) all go to the activity's single onClick, which gets the clicked view and
 * can tell them apart by it. The binding keeps its own references to those three views so that
 * unbind can remove their listeners as well as null the activity's fields. Binding happens once,
 * in the constructor, and unbind may be called only once.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.gangwantechlibrary.component.recyclerview.PullListView;

public class SearchUserActivity_ViewBinding implements Unbinder {
  private SearchUserActivity target;

  /**
   * These references are kept only so that unbind can detach the click listeners.
   */
  private View textContactsView;
  private View textWeChatView;
  private View textQQView;

  @UiThread
  public SearchUserActivity_ViewBinding(SearchUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchUserActivity_ViewBinding(final SearchUserActivity target, View source) {
    this.target = target;

    // A single local variable is reused for each clickable view that is looked up below.
    View view;
    target.plFriend = Utils.findRequiredViewAsType(source, R.id.plFriend, "field 'plFriend'", PullListView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textContacts, "method 'onClick'");
    textContactsView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textWeChat, "method 'onClick'");
    textWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textQQ, "method 'onClick'");
    textQQView = view;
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
    SearchUserActivity target = this.target;
    // The target is cleared before the views are released, so a second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plFriend = null;
    target.etSearch = null;

    // Removing the listeners drops the anonymous classes that hold the final target reference.
    textContactsView.setOnClickListener(null);
    textContactsView = null;
    textWeChatView.setOnClickListener(null);
    textWeChatView = null;
    textQQView.setOnClickListener(null);
    textQQView = null;
  }
}
