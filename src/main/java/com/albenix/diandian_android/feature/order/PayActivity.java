/*
 * initView shows the shop and the amount and adds a WeChat Pay option. The pay button sends the
 * checked option's id as the pay mode, and wxPay turns the data of a successful reply into a
 * WeChat PayReq. The progress dialog and the disabled button stay until the server replies.
 */
package com.albenix.diandian_android.feature.order;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.model.Order;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;
import com.albenix.diandian_android.component.wxpay.util.OrderIdUtil;
import com.albenix.diandian_android.feature.order.recourse.OrderStateType;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;

/**
 * 支付订单（extra "order"）：向服务器取得订单的预支付数据（order/pay/&lt;orderId&gt;/&lt;payMode&gt;），
 * 记下订单编号后把支付请求交给微信；支付结果由 wxapi.WXPayEntryActivity 显示。
 */
public class PayActivity extends BaseActionBarActivity {

    private Order order;
    private RadioGroup payTypeGroup;
    private Button payButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setTitle("支付订单");
        // The activity needs this extra; initView reads the order without a null check.
        order = (Order) getIntent().getSerializableExtra("order");
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.pay_shop_name)).setText(order.getShopName());
        // Always two decimals with at least one integer digit: 12.5 shows as ￥12.50 and 0.5 as
        // ￥0.50.
        DecimalFormat df = new DecimalFormat("####0.00");
        ((TextView) findViewById(R.id.pay_price)).setText("￥" + df.format(order.getDealPrice()));

        // 支付方式：能完成支付的只有微信支付（支付结果由 WXPayEntryActivity 接收）
        payTypeGroup = (RadioGroup) findViewById(R.id.pay_type_group);
        RadioButton wxPay = new RadioButton(this);
        // The button's id is the pay-type code, so getCheckedRadioButtonId yields the payMode sent
        // to the server.
        wxPay.setId(OrderStateType.PAY_TYPE_WXPAY);
        wxPay.setText("微信支付");
        wxPay.setTextSize(15);
        // Padding is in pixels, not dp.
        wxPay.setPadding(0, 24, 0, 24);
        payTypeGroup.addView(wxPay);
        // Checking it up front means the click never sends -1, the id reported when nothing is
        // checked.
        payTypeGroup.check(OrderStateType.PAY_TYPE_WXPAY);

        payButton = (Button) findViewById(R.id.pay_button);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPay(payTypeGroup.getCheckedRadioButtonId());
            }
        });
    }

    private void requestPay(int payMode) {
        // Disabled until the reply arrives, so repeated taps do not start several payments.
        payButton.setEnabled(false);
        createProcessDialog("正在发起支付...");
        // Example: order id 42 and pay mode 3 give the server address followed by order/pay/42/3.
        String url = String.format("%sorder/pay/%s/%s", getString(R.string.server_ip), order.getOrderId(), payMode);
        HttpUtil.getWeb(url, new IProcessor() {
            @Override
            public void process(String result) {
                progressDialogDismiss();
                payButton.setEnabled(true);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A false success flag shows the server's message, and nothing is sent to
                    // WeChat.
                    if (!jsonObject.getBoolean("success")) {
                        Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    wxPay(jsonObject.getJSONObject("data"));
                } catch (JSONException e) {
                    Toast.makeText(context, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 微信支付：结果页按 OrderIdUtil 的订单编号更新订单状态
     */
    private void wxPay(JSONObject data) throws JSONException {
        PayReq req = new PayReq();
        req.appId = data.getString("appId");
        req.partnerId = data.getString("partnerId");
        req.prepayId = data.getString("prepayId");
        req.nonceStr = data.getString("nonceStr");
        req.timeStamp = data.getString("timeStamp");
        req.packageValue = data.getString("packageValue");
        req.sign = data.getString("sign");

        // The API is created with the appId from the server reply, not a built-in one.
        IWXAPI api = WXAPIFactory.createWXAPI(this, req.appId);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        // Registration happens only after WeChat is known to be installed.
        api.registerApp(req.appId);
        // Stored before sendReq so the result page can find the order; it stays stored even when
        // sendReq reports failure.
        OrderIdUtil.setOrderId(order.getOrderId());
        if (!api.sendReq(req)) {
            Toast.makeText(context, "微信支付请求失败", Toast.LENGTH_SHORT).show();
        }
    }
}
