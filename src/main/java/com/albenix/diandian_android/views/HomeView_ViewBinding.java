/*
 * Connects a HomeView to the views of its inflated layout. The constructor looks up each required
 * view by id under source, casts it to the field's type and stores it on the target. It also sends
 * clicks on the goto_search view to target.search(). unbind() reverses this by nulling those
 * fields and detaching the click listener, and it may run only once per instance.
 */
package com.albenix.diandian_android.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CircleImageView;
import com.albenix.diandian_android.widget.MyAdGallery;
import com.albenix.gangwantechlibrary.component.AutoExpendGridView;
import com.albenix.gangwantechlibrary.component.NoScrollListView;
import com.albenix.gangwantechlibrary.component.VerticalScrollView;
import com.albenix.gangwantechlibrary.component.imageview.RatioImageView;

/**
 * Holds the target until unbind, so a second unbind can be caught by the null check.
 */
public class HomeView_ViewBinding implements Unbinder {
  private HomeView target;

  /**
   * Keeps the goto_search view, which is also the gotoSearch field, so unbind can still clear its
   * click listener after the target's field has been nulled.
   */
  private View view2131296548;

  @UiThread
  public HomeView_ViewBinding(HomeView target, View source) {
    this.target = target;

    View view;
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", MyAdGallery.class);
    // Found as a plain View first because the same view serves both the field and the click
    // handler. The description names both, so a missing-view error points at each.
    view = Utils.findRequiredView(source, R.id.goto_search, "field 'gotoSearch' and method 'search'");
    target.gotoSearch = Utils.castView(view, R.id.goto_search, "field 'gotoSearch'", LinearLayout.class);
    view2131296548 = view;
    // DebouncingOnClickListener drops a click that lands before the main thread has run the
    // re-enable it posts on the previous click, so a quick double tap calls search() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.gridViewType = Utils.findRequiredViewAsType(source, R.id.gridViewType, "field 'gridViewType'", AutoExpendGridView.class);
    target.textView58 = Utils.findRequiredViewAsType(source, R.id.textView58, "field 'textView58'", TextView.class);
    target.textViewFavorable1 = Utils.findRequiredViewAsType(source, R.id.textViewFavorable1, "field 'textViewFavorable1'", TextView.class);
    target.textViewFavorable = Utils.findRequiredViewAsType(source, R.id.textViewFavorable, "field 'textViewFavorable'", TextView.class);
    target.imageFavorable = Utils.findRequiredViewAsType(source, R.id.imageFavorable, "field 'imageFavorable'", CircleImageView.class);
    target.textViewGarment = Utils.findRequiredViewAsType(source, R.id.textViewGarment, "field 'textViewGarment'", TextView.class);
    target.tvPreferentialInfo1 = Utils.findRequiredViewAsType(source, R.id.tvPreferentialInfo1, "field 'tvPreferentialInfo1'", TextView.class);
    target.tvStoreName1 = Utils.findRequiredViewAsType(source, R.id.tvStoreName1, "field 'tvStoreName1'", TextView.class);
    target.tvStoreName2 = Utils.findRequiredViewAsType(source, R.id.tvStoreName2, "field 'tvStoreName2'", TextView.class);
    // These two fields use the CircleImageView from the shared component library, while
    // imageFavorable and imageViewGarment use the app's own CircleImageView. Each class must match
    // what the layout declares for that id, or the cast fails.
    target.ivStoreIcon1 = Utils.findRequiredViewAsType(source, R.id.ivStoreIcon1, "field 'ivStoreIcon1'", com.albenix.gangwantechlibrary.component.imageview.CircleImageView.class);
    target.ivStoreIcon2 = Utils.findRequiredViewAsType(source, R.id.ivStoreIcon2, "field 'ivStoreIcon2'", com.albenix.gangwantechlibrary.component.imageview.CircleImageView.class);
    target.imageViewGarment = Utils.findRequiredViewAsType(source, R.id.imageViewGarment, "field 'imageViewGarment'", CircleImageView.class);
    target.linearLayoutShop = Utils.findRequiredViewAsType(source, R.id.linearLayoutShop, "field 'linearLayoutShop'", LinearLayout.class);
    target.imageViewRecommend = Utils.findRequiredViewAsType(source, R.id.imageViewRecommend, "field 'imageViewRecommend'", RatioImageView.class);
    target.textView59 = Utils.findRequiredViewAsType(source, R.id.textView59, "field 'textView59'", TextView.class);
    target.gridViewCommodity = Utils.findRequiredViewAsType(source, R.id.gridViewCommodity, "field 'gridViewCommodity'", AutoExpendGridView.class);
    target.linearLayout32 = Utils.findRequiredViewAsType(source, R.id.linearLayout32, "field 'linearLayout32'", LinearLayout.class);
    target.linearLayoutContent = Utils.findRequiredViewAsType(source, R.id.linearLayoutContent, "field 'linearLayoutContent'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.layoutShop1 = Utils.findRequiredViewAsType(source, R.id.layoutShop1, "field 'layoutShop1'", LinearLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.layoutShop2 = Utils.findRequiredViewAsType(source, R.id.layoutShop2, "field 'layoutShop2'", RelativeLayout.class);
    target.layoutShop3 = Utils.findRequiredViewAsType(source, R.id.layoutShop3, "field 'layoutShop3'", LinearLayout.class);
    target.layoutShop4 = Utils.findRequiredViewAsType(source, R.id.layoutShop4, "field 'layoutShop4'", LinearLayout.class);
    target.ivHomeADD = Utils.findRequiredViewAsType(source, R.id.ivHomeADD, "field 'ivHomeADD'", ImageView.class);
    target.layoutPoint = Utils.findRequiredViewAsType(source, R.id.layoutPoint, "field 'layoutPoint'", LinearLayout.class);
    target.nslvNearByPeople = Utils.findRequiredViewAsType(source, R.id.nslvNearByPeople, "field 'nslvNearByPeople'", NoScrollListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", VerticalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the old view tree be collected even while the HomeView object
    // itself is still reachable.
    target.contentView = null;
    target.gotoSearch = null;
    target.relativeLayout = null;
    target.gridViewType = null;
    target.textView58 = null;
    target.textViewFavorable1 = null;
    target.textViewFavorable = null;
    target.imageFavorable = null;
    target.textViewGarment = null;
    target.tvPreferentialInfo1 = null;
    target.tvStoreName1 = null;
    target.tvStoreName2 = null;
    target.ivStoreIcon1 = null;
    target.ivStoreIcon2 = null;
    target.imageViewGarment = null;
    target.linearLayoutShop = null;
    target.imageViewRecommend = null;
    target.textView59 = null;
    target.gridViewCommodity = null;
    target.linearLayout32 = null;
    target.linearLayoutContent = null;
    target.swipeRefreshLayout = null;
    target.tvAddress = null;
    target.layoutShop1 = null;
    target.linearLayout = null;
    target.layoutShop2 = null;
    target.layoutShop3 = null;
    target.layoutShop4 = null;
    target.ivHomeADD = null;
    target.layoutPoint = null;
    target.nslvNearByPeople = null;
    target.scrollView = null;

    // Detaches search() from the view, so a late click cannot reach a HomeView whose fields are
    // already null.
    view2131296548.setOnClickListener(null);
    view2131296548 = null;
  }
}
