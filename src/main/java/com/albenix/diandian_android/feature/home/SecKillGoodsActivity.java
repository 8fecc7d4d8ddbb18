/*
 * Flash-sale goods page. onCreate reads the goods id and the remaining seconds from the intent,
 * starts a one-second countdown and fetches the goods; the reply fills the views through
 * updateView. The countdown and the add-to-cart reply share one Handler: the Runnable reposts
 * itself on it, while GoodsServiceManager sends it messages that handleMessage handles. goods
 * stays null until the fetch parses, and until then buy and the shop row do nothing. Once time
 * reaches zero, the button is greyed out and buy refuses.
 */
package com.albenix.diandian_android.feature.home;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.AutoExpendEasyJazzyViewPager;
import com.albenix.diandian_android.component.CommonTop;
import com.albenix.diandian_android.component.NoScrollListView;
import com.albenix.diandian_android.component.manager.GoodsServiceManager;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.manager.resource.HttpResource;
import com.albenix.diandian_android.component.model.GoodsDetail;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.feature.shop.GoodsActivity;
import com.albenix.diandian_android.feature.shop.ShopActivity;
import com.albenix.diandian_android.feature.usermanger.CartActivity;
import com.albenix.gangwantechlibrary.util.ImageUtil;

/**
 * 秒杀商品页：秒杀价、原价、倒计时、评价和店铺。"goodsId" 是 String，"time" 是剩余秒数。
 * 抢购即把商品加入购物车并打开购物车去结算；倒计时到 0 后按钮置灰不可点。
 */
public class SecKillGoodsActivity extends AppCompatActivity {

    @BindView(R.id.commonTop)
    CommonTop commonTop;
    @BindView(R.id.jazzViewPager)
    AutoExpendEasyJazzyViewPager jazzViewPager;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.sec_tip)
    TextView secTip;
    @BindView(R.id.sale_time_hh)
    TextView saleTimeHh;
    @BindView(R.id.sale_time_mm)
    TextView saleTimeMm;
    @BindView(R.id.sale_time_ss)
    TextView saleTimeSs;
    @BindView(R.id.sale_price)
    TextView salePrice;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.goods_good_comment)
    TextView goodsGoodComment;
    @BindView(R.id.goods_comment_num)
    TextView goodsCommentNum;
    @BindView(R.id.listView)
    NoScrollListView listview;
    @BindView(R.id.more_comments)
    LinearLayout moreComments;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.shop_lay)
    RelativeLayout shopLay;
    @BindView(R.id.commit_btn)
    Button commitBtn;

    private String goodsId;
    /**
     * 剩余秒数，每秒减 1。
     */
    private int time;
    /**
     * Null until the reply to requestData parses; buy and the shop click both check for it.
     */
    private GoodsDetail goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sec_kill_goods);
        ButterKnife.bind(this);
        commonTop.init(this, "秒杀商品", null, false, null);
        goodsId = getIntent().getStringExtra("goodsId");
        // A missing "time" extra gives 0, so the first countdown tick ends the sale at once.
        time = getIntent().getIntExtra("time", 0);
        // Strikes through the original price so it shows as crossed out beside the flash-sale
        // price.
        price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
        shopLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goods != null) {
                    Intent intent = new Intent(SecKillGoodsActivity.this, ShopActivity.class);
                    intent.putExtra("shopId", String.valueOf(goods.getShopId()));
                    startActivity(intent);
                }
            }
        });
        // Unlike updateView, which passes GoodsActivity.SHOW_COMMENTS, this passes the goods' full
        // comment count.
        moreComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsActivity.showComments(goods, listview, moreComments, goods.getComments().size());
            }
        });
        // Runs the first tick at once, so the clock shows the remaining time before the first
        // one-second delay.
        countDown.run();
        requestData();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending tick, so the Runnable stops reposting itself and no longer touches
        // views after destruction.
        handler.removeCallbacks(countDown);
        super.onDestroy();
    }

    private Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // Example: at time 1 the tick shows 00:00:01, drops time to 0 and reposts. The next
            // tick lands here, shows 00:00:00 and disables the button.
            if (time <= 0) {
                secTip.setText("秒杀已结束");
                updateTime(0);
                commitBtn.setClickable(false);
                commitBtn.setBackgroundResource(R.drawable.gray_bg);
                return;
            }
            updateTime(time);
            time--;
            // Posted Runnables run directly on the Handler and never reach handleMessage, so they
            // do not mix with add-to-cart messages.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Splits the seconds into hours, minutes and seconds, each with at least two digits. Example:
     * 3661 gives 01, 01, 01; hours above 99 show more digits.
     */
    private void updateTime(int second) {
        saleTimeHh.setText(String.format("%02d", second / 3600));
        saleTimeMm.setText(String.format("%02d", second % 3600 / 60));
        saleTimeSs.setText(String.format("%02d", second % 60));
    }

    private void requestData() {
        HttpUtil.getWeb(HttpResource.getGoodsURL(goodsId), new IProcessor() {
            @Override
            public void process(String response) {
                // A null result leaves the views as laid out and goods null, so buy keeps
                // returning early.
                goods = GoodsActivity.parseGoods(SecKillGoodsActivity.this, response);
                if (goods != null) {
                    updateView();
                }
            }
        });
    }

    private void updateView() {
        GoodsActivity.showImages(jazzViewPager, goods.getImages());
        goodsName.setText(goods.getGoodsName());
        // Falls back to the sale price when the goods has no flash-sale price.
        String seckillPrice = TextUtils.isEmpty(goods.getSeckillPrice()) ? goods.getSalePrice() : goods.getSeckillPrice();
        salePrice.setText(getString(R.string.goods_price, seckillPrice));
        price.setText(getString(R.string.goods_price, goods.getPrice()));
        // An empty positive-rating value is shown as --.
        goodsGoodComment.setText(getString(R.string.goods_good_comment,
                TextUtils.isEmpty(goods.getGoodComment()) ? "--" : goods.getGoodComment()));
        goodsCommentNum.setText(getString(R.string.goods_comment_num, goods.getCommentNum()));
        shopName.setText(goods.getShopName());
        ImageUtil.displaySmallImage(goods.getShopImage(), imageView);
        GoodsActivity.showComments(goods, listview, moreComments, GoodsActivity.SHOW_COMMENTS);
    }

    private void buy() {
        // A second guard besides the greyed button: nothing happens before the goods loads or
        // after time runs out.
        if (goods == null || time <= 0) {
            return;
        }
        // If the user is not logged in, shows a message and opens the login page; the user must
        // press the button again afterward.
        if (!UserManager.getInstance().isLogin()) {
            Toast.makeText(SecKillGoodsActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(SecKillGoodsActivity.this, LoginActivity.class));
            return;
        }
        // Adds the goods with its commercial specification; the outcome arrives on handler.
        GoodsServiceManager.getInstance().addToBusHttp(this, handler, goodsId, goods.getCommercialSpecification());
    }

    /**
     * 加入购物车成功（0）后打开购物车结算；失败的提示由 GoodsServiceManager 给出。
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only code 0 opens the cart; other codes are ignored here.
            if (msg.what == 0) {
                startActivity(new Intent(SecKillGoodsActivity.this, CartActivity.class));
            }
        }
    };
}
