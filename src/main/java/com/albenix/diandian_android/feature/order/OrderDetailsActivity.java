/*
 * Shows one order, read from the "order" extra, as two pager pages: a status view and a details
 * view. A tab indicator slides under the radio buttons as the user swipes between them. The
 * "orderState" extra decides whether the pay and cancel buttons show. Pay opens PayActivity with
 * the order; cancel sends a request through cancelOrderView, and processor handles the reply. The
 * customer-service button opens a chat URI, but only if a given package is installed. After a
 * cancel succeeds, it sets the main current id to 2 and starts MainActivity.
 */
package com.albenix.diandian_android.feature.order;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.MainActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.model.Order;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.component.util.MainCurrentUtil;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;
import com.albenix.diandian_android.feature.order.recourse.OrderStateType;
import com.albenix.diandian_android.feature.order.view.CancelOrderView;
import com.albenix.gangwantechlibrary.component.easyjazzyviewpager.EasyJazzyViewPager;
import com.albenix.gangwantechlibrary.util.T;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends BaseActionBarActivity {


    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radioButtonMy)
    RadioButton radioButtonMy;
    @BindView(R.id.radioButtonComment)
    RadioButton radioButtonComment;
    @BindView(R.id.linearLayoutTag)
    LinearLayout linearLayoutTag;
    @BindView(R.id.viewPager)
    EasyJazzyViewPager viewPager;

    @BindView(R.id.customer_service)
    TextView customerService;
    @BindView(R.id.cancel_order)
    TextView cancelOrder;
    @BindView(R.id.goto_pay)
    TextView gotoPay;
    @BindView(R.id.loadingView)
    CancelOrderView cancelOrderView;

    private int currentIndex;//当前页卡编号
    /**
     * Set by initTabLineWidth; margins computed while it is still 0 come out as 0.
     */
    private int screenWidth;
    OrderStatusView orderStatusView;

    private Order order;
    /**
     * Defaults to -1 when the "orderState" extra is absent.
     */
    private int orderState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitle("订单详情");
        // order must be non-null, because initRecord and the click listeners call getOrderId on
        // it.
        order = (Order) getIntent().getSerializableExtra("order");
        orderState = getIntent().getIntExtra("orderState", -1);
        // The pages must be added before the adapter is notified and the pager is moved to item 0
        // below.
        initRecord();

        cancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // processor handles the result: it dismisses cancelOrderView and reports success or
                // failure.
                cancelOrderView.request(String.valueOf(order.getOrderId()), processor);
            }
        });
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0);
        // States are compared in numeric order. Any state above ORDER_WAIT_PAY hides pay. Cancel
        // is hidden only when the state is above ORDER_WAIT_PAY and below ORDER_FINISH, so it
        // stays visible at ORDER_WAIT_PAY or lower, and at ORDER_FINISH or higher.
        if (orderState > OrderStateType.ORDER_WAIT_PAY) {
            gotoPay.setVisibility(View.GONE);
            if (orderState < OrderStateType.ORDER_FINISH) {
                cancelOrder.setVisibility(View.GONE);
            }
        }


        gotoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderDetailsActivity.this, PayActivity.class);
                intent.putExtra("order", order);
                startActivity(intent);
            }
        });
        customerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat URI is opened only after the package check passes; otherwise a prompt
                // is shown.
                if (isAppInstalled("com.tencent.mobileqq")) {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    T.show("请先安装QQ客户端");
                }
            }
        });
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed; the catch
     * turns that into false.
     */
    private boolean isAppInstalled(String pckName) {
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(pckName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    private void initRecord() {
        // The order of addViewEasily calls fixes the page indices: status is page 0 and details is
        // page 1. This matches the radio buttons in onPageSelected and the tags read by
        // pageChange.
        orderStatusView = new OrderStatusView(OrderDetailsActivity.this);
        orderStatusView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Each page fetches its own data, given the order id as a string.
        orderStatusView.requestData(String.valueOf(order.getOrderId()));
        viewPager.addViewEasily(orderStatusView);
        OrderDetailsView orderDetailsView = new OrderDetailsView(OrderDetailsActivity.this);
        orderDetailsView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        orderDetailsView.requestData(String.valueOf(order.getOrderId()));
        viewPager.addViewEasily(orderDetailsView);

        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int position, float offset,
                                       int offsetPixels) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) linearLayoutTag.getLayoutParams();
                // The margin is the page fraction times half the screen width. For example, with
                // screenWidth 1080: scrolling from page 0 with offset 0.5 gives 0.5*540 + 0 = 270;
                // at currentIndex 1 with position 0 and offset 0.25 it gives -0.75*540 + 540 =
                // 135. Any other pair of index and position leaves the margin unchanged.
                if (currentIndex == 0 && position == 0)//0->1页卡滑动
                    lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 2) + currentIndex * (screenWidth / 2));
                else if (currentIndex == 1 && position == 0)//1-->0页卡滑动
                    lp.leftMargin = (int) (-(1 - offset) * (screenWidth * 1.0 / 2) + currentIndex * (screenWidth / 2));
                else if (currentIndex == 1 && position == 1)
                    lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 2) + currentIndex * (screenWidth / 2));
                linearLayoutTag.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        radioButtonMy.setChecked(true);
                        break;
                    case 1:
                        radioButtonComment.setChecked(true);
                        break;
                }
                // Updated after the radio button is checked; onPageScrolled uses it to choose
                // which formula applies.
                currentIndex = position;
            }
        });
        //设置底部tab滚动条宽度
        initTabLineWidth();
    }

    //选项卡的切换
    public void pageChange(View v) {
        // Takes the page index from the clicked view's tag. The tag must be a String such as "0"
        // or "1"; a non-numeric tag throws NumberFormatException.
        int index = Integer.parseInt((String) v.getTag());
        viewPager.setCurrentItem(index, true);
    }


    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager()
                .getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) linearLayoutTag.getLayoutParams();
        // The indicator is half the screen wide, one half for each of the two pages.
        lp.width = screenWidth / 2;
        linearLayoutTag.setLayoutParams(lp);
    }

    private IProcessor processor = new IProcessor() {
        @Override
        public void process(String result) {
            try {
                JSONObject obj = new JSONObject(result);
                // A statusCode of 0 means the cancel succeeded; any other value is reported as a
                // failure.
                int state = obj.getInt("statusCode");
                // The loading view is dismissed before the branch, so it closes on both outcomes;
                // the catch block dismisses it too when parsing fails.
                cancelOrderView.dismiss();
                if (state != 0) {
                    Toast.makeText(context, "订单取消失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(context, "订单取消成功", Toast.LENGTH_SHORT).show();
                Intent it = new Intent(OrderDetailsActivity.this, MainActivity.class);
                // The main current id is set to 2 before MainActivity starts.
                MainCurrentUtil.setCurrentId(2);
                startActivity(it);
            } catch (JSONException e) {
                cancelOrderView.dismiss();
                Toast.makeText(context, "订单取消失败", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
