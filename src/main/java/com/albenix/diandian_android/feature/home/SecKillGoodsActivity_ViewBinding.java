/*
 * Fills the view fields of SecKillGoodsActivity from its layout by id and empties them again in
 * unbind. The constructor looks up each of nineteen views in the source hierarchy and casts it to
 * the field's type. A missing id or a wrong type makes the lookup fail, so the layout must contain
 * every listed view. unbind may run only once: it drops the target and then nulls every field.
 */
package com.albenix.diandian_android.feature.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.AutoExpendEasyJazzyViewPager;
import com.albenix.diandian_android.component.CommonTop;
import com.albenix.diandian_android.component.NoScrollListView;

public class SecKillGoodsActivity_ViewBinding implements Unbinder {
  private SecKillGoodsActivity target;

  @UiThread
  public SecKillGoodsActivity_ViewBinding(SecKillGoodsActivity target) {
    // Searches the whole window from the decor view, so the activity's content layout must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecKillGoodsActivity_ViewBinding(SecKillGoodsActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is absent; ids and field
    // names need not match, as R.id.listView feeds listview.
    target.jazzViewPager = Utils.findRequiredViewAsType(source, R.id.jazzViewPager, "field 'jazzViewPager'", AutoExpendEasyJazzyViewPager.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    target.secTip = Utils.findRequiredViewAsType(source, R.id.sec_tip, "field 'secTip'", TextView.class);
    // The countdown labels use the same ids as in SaleView; each lookup here is limited to this
    // activity's window hierarchy.
    target.saleTimeHh = Utils.findRequiredViewAsType(source, R.id.sale_time_hh, "field 'saleTimeHh'", TextView.class);
    target.saleTimeMm = Utils.findRequiredViewAsType(source, R.id.sale_time_mm, "field 'saleTimeMm'", TextView.class);
    target.saleTimeSs = Utils.findRequiredViewAsType(source, R.id.sale_time_ss, "field 'saleTimeSs'", TextView.class);
    target.salePrice = Utils.findRequiredViewAsType(source, R.id.sale_price, "field 'salePrice'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.goodsGoodComment = Utils.findRequiredViewAsType(source, R.id.goods_good_comment, "field 'goodsGoodComment'", TextView.class);
    target.goodsCommentNum = Utils.findRequiredViewAsType(source, R.id.goods_comment_num, "field 'goodsCommentNum'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", NoScrollListView.class);
    target.moreComments = Utils.findRequiredViewAsType(source, R.id.more_comments, "field 'moreComments'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.shopLay = Utils.findRequiredViewAsType(source, R.id.shop_lay, "field 'shopLay'", RelativeLayout.class);
    target.commonTop = Utils.findRequiredViewAsType(source, R.id.commonTop, "field 'commonTop'", CommonTop.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecKillGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second call hits the check above and throws.
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.jazzViewPager = null;
    target.goodsName = null;
    target.imageView1 = null;
    target.secTip = null;
    target.saleTimeHh = null;
    target.saleTimeMm = null;
    target.saleTimeSs = null;
    target.salePrice = null;
    target.price = null;
    target.goodsGoodComment = null;
    target.goodsCommentNum = null;
    target.linearLayout = null;
    target.listview = null;
    target.moreComments = null;
    target.imageView = null;
    target.shopName = null;
    target.shopLay = null;
    target.commonTop = null;
    target.commitBtn = null;
  }
}
