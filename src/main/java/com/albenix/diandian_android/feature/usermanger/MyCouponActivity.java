/*
 * Shows the current user's coupons. onCreate sets the layout, binds the views, sets the title and
 * fetches the list with a single GET request. In the JSON reply, the success flag decides what
 * happens: either the empty-state text is shown along with the server's message, or it is hidden
 * and the parsed Coupon list goes to MyCouponListView.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.Coupon;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends BaseActionBarActivity{
    @BindView(R.id.couponListView)
    MyCouponListView couponListView;
    @BindView(R.id.nullDataTextView)
    TextView nullDataTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycoupon);
        // The translucent status bar is applied only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Binding must come after setContentView so the views exist; the request callback then
        // uses the bound fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitle("我的优惠券");
        requestData();
    }

    private void requestData() {
        // The URL is the server base from resources, followed by /user/coupon/ and the current
        // user id.
        String url = String.format("%s/user/coupon/%s", context.getString(R.string.server_ip), UserManager.getUserId());
        HttpUtil.getWeb(url, new IProcessor() {
            @Override
            public void process(String jsonString) {
                try {
                    JSONObject object = new JSONObject(jsonString);
                    boolean result = object.getBoolean("success");
                    if (!result) {
                        nullDataTextView.setVisibility(View.VISIBLE);
                        Toast.makeText(MyCouponActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    nullDataTextView.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    // The data field is read as a string and parsed by Gson into a Coupon list.
                    // updateView shows it with isAble set to true.
                    List<Coupon> allCoupons = gson.fromJson(object.getString("data"), new TypeToken<List<Coupon>>(){}.getType());
                    updateView(allCoupons);
                } catch (JSONException e) {
                    Toast.makeText(MyCouponActivity.this, "暂无", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void updateView(List<Coupon> allCoupons) {
        couponListView.updateView(MyCouponActivity.this, allCoupons, true);
    }
}
