/*
 * Shows the user's coupons in two pages, usable and unusable, fetched from the server for a shop
 * and an order total. Launch extras set the shop id, the preselected coupon id and the total, and
 * requestData fetches the data. On success, updateView adds both pages to the pager. A radio group
 * marks the current page, and an underline half the screen wide slides under it, driven by the
 * pager listener using screenWidth and currentIndex. pageChange lets a tab's tag switch pages.
 */
package com.albenix.diandian_android.feature.order;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.AllCoupon;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;
import com.albenix.gangwantechlibrary.component.easyjazzyviewpager.EasyJazzyViewPager;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponActivity extends BaseActionBarActivity {

    @BindView(R.id.viewPager)
    EasyJazzyViewPager viewPager;
    @BindView(R.id.radioBtnOn)
    RadioButton radioBtnOn;
    @BindView(R.id.radioBtnOff)
    RadioButton radioBtnOff;


    /**
     * The page last reported by onPageSelected; the scroll math uses it to tell which way the
     * underline is moving.
     */
    private int currentIndex;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    /**
     * Set by initTabLineWidth. The pager listener only reads it while scrolling, which happens
     * after init has finished.
     */
    private int screenWidth;

    @BindView(R.id.linearLayoutTag)
    LinearLayout linearLayoutTag;
    private String shopId;
    private long couponId;
    /**
     * Passed into the request URL. The default -1 formats as "-1.0" through %s.
     */
    Double totalPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitle("优惠劵");
        shopId = getIntent().getStringExtra("shopId");
        // A missing shop id is sent as "-1" instead of the text "null" in the URL.
        if (shopId==null){
            shopId="-1";
        }
        // -1 when absent; it is given only to the usable-coupons page.
        couponId = getIntent().getLongExtra("couponId", -1);
        totalPrice=getIntent().getDoubleExtra("totalPrice",-1);

        requestData();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) linearLayoutTag
                        .getLayoutParams();

                // The margin is the page's base offset, currentIndex times half the width, plus
                // the scroll fraction of half the width. With width 1080, going from page 0 to
                // page 1 at offset 0.5 gives 0.5*540 + 0 = 270.
                if (currentIndex == 0 && position == 0) // 0->1
                {
                    lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 2) + currentIndex
                            * (screenWidth / 2));

                } else if (currentIndex == 1 && position == 0) // 1->0
                {
                    lp.leftMargin = (int) (-(1 - positionOffset)
                            * (screenWidth * 1.0 / 2) + currentIndex
                            * (screenWidth / 2));

                } else if (currentIndex == 1 && position == 1) // 1->2
                {
                    lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 2) + currentIndex
                            * (screenWidth / 2));
                }
                linearLayoutTag.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int position) {
                // The radio button is checked to match the page, and currentIndex is updated for
                // the next scroll.
                switch (position) {
                    case 0:
                        radioBtnOn.setChecked(true);
                        break;
                    case 1:
                        radioBtnOff.setChecked(true);
                        break;
                    default:
                        break;
                }
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initTabLineWidth();
    }

    /**
     * The underline takes exactly half the screen width because there are two tabs.
     */
    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) linearLayoutTag
                .getLayoutParams();
        // Integer division drops a half pixel on odd widths. For example, 1081 gives 540, while
        // the scroll math uses the full 540.5.
        lp.width = screenWidth / 2;
        linearLayoutTag.setLayoutParams(lp);
    }

    private void requestData() {
        // The URL takes the form server/order/coupon/userId/shopId/total, with each part formatted
        // through %s.
        String url = String.format("%s/order/coupon/%s/%s/%s", context.getString(R.string.server_ip), UserManager.getUserId(), shopId, totalPrice);
        HttpUtil.getWeb(url, new IProcessor() {
            @Override
            public void process(String response) {
                try {
                    // A missing "success" or "data" key, or a body that is not JSON, throws
                    // JSONException and shows the same failure toast as success being false.
                    JSONObject object = new JSONObject(response);
                    boolean result = object.getBoolean("success");
                    if (result) {
                        Gson gson = new Gson();
                        // The "data" value is read as a string and parsed by Gson into the enable
                        // and unable lists.
                        AllCoupon allCoupon = gson.fromJson(object.getString("data"),AllCoupon.class);
                        updateView(allCoupon);
                    } else {
                        Toast.makeText(CouponActivity.this, "验证码获取失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(CouponActivity.this, "验证码获取失败", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    private void updateView(AllCoupon allCoupon) {
        // The usable page goes first at index 0 and carries the preselected coupon id; the
        // unusable page follows at index 1, matching the radio buttons and the underline math.
        CouponListView couponOn = new CouponListView(this);
        couponOn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        couponOn.updateView(this, allCoupon.getEnable(),true);
        couponOn.setCouponId(couponId);
        viewPager.addViewEasily(couponOn);

        CouponListView couponOff = new CouponListView(this);
        couponOff.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        couponOff.updateView(this, allCoupon.getUnable(),false);
        viewPager.addViewEasily(couponOff);


        // The adapter is notified only after both pages are added, and the pager then goes to the
        // first page.
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0);

    }


    public void pageChange(View view) {
        // The view's tag must be a String holding a page number such as "0" or "1". A null or
        // non-numeric tag makes parseInt throw, and a non-String tag fails the cast.
        int index = Integer.parseInt((String) view.getTag());
        viewPager.setCurrentItem(index, true);
    }

}
