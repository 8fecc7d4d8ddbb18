/*
 * Receives WeChat pay results through the SDK's IWXAPIEventHandler and shows them on a result
 * screen. onCreate and onNewIntent both pass the launching intent to api.handleIntent, which calls
 * back onResp. For a pay response (type 5), success sends two server updates, setting the order's
 * state to ORDER_WAIT_SEND and its pay mode to PAY_TYPE_WXPAY, while failure or cancel swaps in
 * the error image. isSuccess, set in onResp, decides whether the home button and the complete menu
 * item open MainActivity on tab 2 or just finish. Each server update resends itself on failure,
 * keeping its own retry counter in a field.
 */
package com.albenix.diandian_android.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.EventCenter;
import com.albenix.diandian_android.MainActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CommonTop;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.component.util.MainCurrentUtil;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;
import com.albenix.diandian_android.component.wxpay.util.OrderIdUtil;
import com.albenix.diandian_android.feature.order.recourse.OrderStateType;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.rong.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description : 微信支付接收
 */

public class WXPayEntryActivity extends BaseActionBarActivity implements IWXAPIEventHandler , CommonTop.IProcessorActivity {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    /**
     * WeChat API handle created in onCreate; onNewIntent uses it, so it relies on onCreate having
     * run first.
     */
    private IWXAPI api;


    /**
     * Resend count for notifyPay, starting at 0 and reset to 0 on success or once the limit is
     * passed.
     */
    int payRetryCount = 0;
    /**
     * Resend count for notifyPayType; it is reset to 0 only once the limit is passed.
     */
    int payTypeRetryCount = 0;

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.top)
    LinearLayout top;
    /**
     * Stays false until onResp sees errCode 0; toMain and editActivity branch on it.
     */
    boolean isSuccess;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        ButterKnife.bind(this);
        setTitle("支付结果");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // handleIntent reads the response WeChat delivered in the intent and calls onResp on this
        // activity.
        api.handleIntent(getIntent(), this);

        // The complete item and the home item both branch on isSuccess, and every click is
        // reported as handled.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.actionComplete) {
                    editActivity();
                } else if (item.getItemId() == android.R.id.home) {
                    toMain();
                }
                return true;
            }
        });


    }

    /**
     * 返回之前进行跳转
     */
    private void toMain() {
        // On success, the current id is set to 2 before MainActivity starts; this activity is not
        // finished in that branch.
        if (isSuccess) {
            Intent intent = new Intent(WXPayEntryActivity.this, MainActivity.class);
            MainCurrentUtil.setCurrentId(2);
            startActivity(intent);
        } else {
            finish();
        }

    }


    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent return the new intent, and handleIntent then dispatches the
        // new response to onResp again.
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            toMain();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests sent from WeChat are ignored; only responses matter here.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The EventCenter(-1) event is posted before the type check, so subscribers hear about
        // every response, including non-pay ones.
        EventBus.getDefault().post(new EventCenter<>(-1));
        // 5: 微信支付的回调类型
        if (resp.getType() == 5) {
            // errCode 0 means success, -1 failure and -2 user cancel; any other code leaves the
            // screen as it is.
            if (resp.errCode == 0) {
                Toast.makeText(context, "提示:" + "支付成功", Toast.LENGTH_LONG).show();
                // Both updates take the order id stored in OrderIdUtil.
                notifyPay(OrderIdUtil.getOrderId());
                notifyPayType(OrderIdUtil.getOrderId());
                isSuccess = true;
                // The success branch keeps the image from the layout and only changes the text.
                textView.setText("支付成功");
            } else if (resp.errCode == -1) {
                Toast.makeText(context, "提示:" + "支付失败", Toast.LENGTH_LONG).show();
                isSuccess = false;
                imageView.setImageDrawable(getResources().getDrawable(R.mipmap.pay_error));
                textView.setText("支付失败");
            } else if (resp.errCode == -2) {
                Toast.makeText(context, "提示:" + "用户取消", Toast.LENGTH_LONG).show();
                isSuccess = false;
                imageView.setImageDrawable(getResources().getDrawable(R.mipmap.pay_error));
                textView.setText("用户取消");
            }
        }
    }

    //向服务器修改订单状态
    private void notifyPay(long orderId) {

        // Builds a GET path of server_ip, then /order/edit/, the order id and the state; for
        // example, order 42 gives .../order/edit/42/ followed by the string form of
        // ORDER_WAIT_SEND.
        String restPath = String.format("%s/order/edit/%s/%s", getString(R.string.server_ip), orderId, OrderStateType.ORDER_WAIT_SEND);

        HttpUtil.getWeb(restPath, new IProcessor() {
            @Override
            public void process(String t) {
                try {
                    // The reply must be JSON with a boolean success, and with a message string
                    // when success is false.
                    JSONObject result = new JSONObject(t);

                    boolean success = result.getBoolean("success");

                    if (success) {
                        payRetryCount = 0;
                    } else {
                        // With the counter starting at 0, retries go out at counts 0, 1, 2 and 3,
                        // so there are five requests at most; the sixth failure resets the
                        // counter.
                        if (payRetryCount <= 3) {
                            // The retry reads OrderIdUtil again instead of reusing the orderId
                            // argument.
                            notifyPay(OrderIdUtil.getOrderId());
                            payRetryCount++;
                        } else {
                            payRetryCount = 0;
                        }
                        Toast.makeText(context, result.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON or lacks a key ends up here and follows the same
                    // retry rule.
                    Toast.makeText(context, "订单状态修改失败", Toast.LENGTH_SHORT).show();
                    if (payRetryCount <= 3) {
                        notifyPay(OrderIdUtil.getOrderId());
                        payRetryCount++;
                    } else {
                        payRetryCount = 0;
                    }
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater(); //加载menu文件到布局
        inflater.inflate(R.menu.complete, menu);
        return super.onCreateOptionsMenu(menu);
    }

    //向服务器修改订单支付方式
    private void notifyPayType(long orderId) {

        // Same pattern as notifyPay, but it hits /order/paymode/ with PAY_TYPE_WXPAY as the last
        // segment.
        String restPath = String.format("%s/order/paymode/%s/%s", getString(R.string.server_ip), orderId, OrderStateType.PAY_TYPE_WXPAY);

        HttpUtil.getWeb(restPath, new IProcessor() {
            @Override
            public void process(String t) {
                try {
                    JSONObject result = new JSONObject(t);

                    boolean success = result.getBoolean("success");

                    if (success) {
                        // The server message is shown on success as well as on failure.
                        Toast.makeText(context, result.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, result.getString("message"), Toast.LENGTH_SHORT).show();
                        if (payTypeRetryCount <= 3) {
                            notifyPayType(OrderIdUtil.getOrderId());
                            payTypeRetryCount++;
                        } else {
                            payTypeRetryCount = 0;
                        }
                    }
                } catch (JSONException e) {
                    Toast.makeText(context, "支付方式修改失败", Toast.LENGTH_SHORT).show();
                    if (payTypeRetryCount <= 3) {
                        notifyPayType(OrderIdUtil.getOrderId());
                        payTypeRetryCount++;
                    } else {
                        payTypeRetryCount = 0;
                    }
                }
            }
        });
    }

    /**
     * Called for the toolbar's complete item and branches exactly as toMain does.
     */
    @Override
    public void editActivity() {
        if (isSuccess) {
            Intent intent = new Intent(WXPayEntryActivity.this, MainActivity.class);
            MainCurrentUtil.setCurrentId(2);
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    public void titleToActivity() {

    }
}
