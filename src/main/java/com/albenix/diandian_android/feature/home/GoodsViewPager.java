/*
 * Shows a home-screen banner carousel that advances on its own and opens a different screen for
 * each banner type. The constructors inflate the layout and bind its container. initData then
 * builds a new pager with one clickable image per banner and starts a timer. Every five seconds
 * the timer posts a message to handler, which moves to the next page and wraps to the first page
 * after the last. The timer stops when the view is detached and starts again when it is
 * reattached.
 */
package com.albenix.diandian_android.feature.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.AutoExpendEasyJazzyViewPager;
import com.albenix.diandian_android.component.model.Banner;
import com.albenix.diandian_android.feature.shop.MoreGoodsActivity;
import com.albenix.diandian_android.feature.shop.ShopActivity;
import com.albenix.gangwantechlibrary.component.easyjazzyviewpager.EasyJazzyViewPager;
import com.albenix.gangwantechlibrary.util.ImageUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GoodsViewPager extends RelativeLayout{

  @BindView(R.id.linearLayoutContent)
  LinearLayout linearLayoutContent;

  /**
   * Null until the first initData call; onAttachedToWindow checks it before restarting the timer.
   */
  EasyJazzyViewPager jazzViewPager;

  /**
   * Set by change and cleared on detach. initData cancels any earlier timer before it builds a new
   * pager, so an old timer does not keep moving the new pager.
   */
  Timer timer;

  protected Context context = null;

  public GoodsViewPager(Context context) {
    super(context);
    init(context);
  }

  public GoodsViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public GoodsViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public void init(Context context) {
    this.context = context;
    // Inflating with this as root places the layout's views under this RelativeLayout, where bind
    // then finds linearLayoutContent.
    View view = LayoutInflater.from(context).inflate(R.layout.home_viewpager, this);
    ButterKnife.bind(this, view);
  }

  public void initData(List<Banner> bannerList){
    // A null list leaves the current carousel and its timer untouched.
    if (bannerList==null){
      return;
    }
    if (timer!=null){
      timer.cancel();
    }
    jazzViewPager=new AutoExpendEasyJazzyViewPager(context);
    LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    jazzViewPager.setLayoutParams(lp);
    for (final Banner banner:bannerList){
      ImageView imageView=new ImageView(context);
      imageView.setLayoutParams(getLayoutParams());
      imageView.setAdjustViewBounds(true);
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      ImageUtil.displaySmallImage(banner.getImage(),imageView);
      imageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          //type=0广告链接，type=1全部分类，type=2优惠劵，type==3商铺
          gotoActivityByType(banner.getType(),banner.getId());
        }
      });
      jazzViewPager.addViewEasily(imageView);
    }
    jazzViewPager.getAdapter().notifyDataSetChanged();
    // Each call builds a new pager, which takes the place of the one shown before.
    linearLayoutContent.removeAllViews();
    linearLayoutContent.addView(jazzViewPager);
    //开启轮播
    change();
  }

  /**
   * 按照type跳转，优惠劵，商铺，商品，广告小活动
   * @param type
   * @param bannerId  页面需要的参数id, 可是不传value=0
   */
  private void gotoActivityByType(int type,long bannerId) {
    // Types other than 0 to 3 open nothing, and type 2 ignores the id. The other types pass the id
    // as a string; for example, type 0 with id 12 sends "12" under bannerId.
    switch (type){
      case 0:
        Intent intent = new Intent(context, AdvWebViewActivity.class);
        intent.putExtra("bannerId", String.valueOf(bannerId));
        context.startActivity(intent);
        break;
      case 1:
        Intent intent1 = new Intent(context, MoreGoodsActivity.class);
        intent1.putExtra("classifyId", String.valueOf(bannerId));
        context.startActivity(intent1);
        break;
      case 2:
        Intent intent2 = new Intent(context, GetCouponActivity.class);
        context.startActivity(intent2);
        break;
      case 3:
        Intent intent3 = new Intent(context, ShopActivity.class);
        intent3.putExtra("shopId", String.valueOf(bannerId));
        context.startActivity(intent3);
        break;
    }
  }

  /**
   * 每5秒滚动一次广告显示
   */
  private void change(){
    // An empty banner list starts no timer, so the handler is never asked to move an empty pager.
    if (jazzViewPager.getAdapter().getCount()<1){
      return;
    }
    timer=new Timer();
    // The TimerTask runs on the Timer's own thread, so it only posts message 0 and leaves the
    // pager to the handler. The first tick comes 5000 ms after start, and the next ones follow
    // every 5000 ms.
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        handler.sendEmptyMessage(0);
      }
    },5000,5000);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // A carousel put back on screen turns again.
    if (jazzViewPager!=null && timer==null){
      change();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // The timer holds this view, so it stops when the view leaves the screen.
    if (timer!=null){
      timer.cancel();
      timer=null;
    }
  }

  /**
   * The handler is created with the looper of the thread that builds this view, and its messages
   * run on that thread.
   */
  Handler handler=new Handler(){
    @Override
    public void handleMessage(Message msg) {
      if (msg.what==0){
        // With 3 pages, page 1 scrolls smoothly to 2. From page 2, pos 3 reaches the count, so the
        // pager jumps back to 0 without animation.
        int pos=jazzViewPager.getCurrentItem()+1;
        if (pos>=jazzViewPager.getAdapter().getCount()){
          jazzViewPager.setCurrentItem(0,false);
        }else{
          jazzViewPager.setCurrentItem(pos,true);
        }
      }
    }
  };
}
