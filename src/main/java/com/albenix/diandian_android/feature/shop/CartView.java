/*
 * A cart summary bar showing item count and total price. Tapping it opens the login screen when no
 * user is logged in, and the cart screen otherwise. requestData() must be called by the host. It
 * fetches the current user's totals, and the processor reads statusCode, data.quantity and
 * data.totalPrice before updateView() formats them. Nothing in the class calls requestData()
 * itself.
 */
package com.albenix.diandian_android.feature.shop;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.manager.resource.HttpResource;
import com.albenix.diandian_android.component.model.Cart;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.feature.usermanger.CartActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车view
 */
public class CartView extends RelativeLayout {
    @BindView(R.id.cart_all_price)
    TextView cartAllPrice;
    @BindView(R.id.cart_num)
    TextView cartNum;
    @BindView(R.id.back_bg)
    LinearLayout backBg;

    private Context context;
    /**
     * Both hold server strings and stay null until the first response with status 0. updateView()
     * runs only after both are set.
     */
    private String allNum, allPrice;
    private ArrayList<Cart> cartList = new ArrayList<>();

    public CartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CartView(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.cart_view, this);
        ButterKnife.bind(this, view);
        // An alpha of 200 out of 255 keeps the bar mostly opaque.
        backBg.getBackground().setAlpha(200);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().isLogin()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, CartActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    private void updateView() {
        DecimalFormat df = new DecimalFormat("#0.00");
        // "#0.00" always gives two decimals and at least one integer digit: "12.5" becomes "12.50"
        // and ".5" becomes "0.50". A non-numeric totalPrice throws NumberFormatException, which
        // the JSONException catch below does not handle.
        cartAllPrice.setText("￥" + df.format(Double.parseDouble(allPrice)));
        // The badge is hidden for an empty count or "0" and shows the raw string otherwise, so
        // "00" would still show.
        if (allNum.equals("") || allNum.equals("0")) {
            cartNum.setVisibility(GONE);
        } else {
            cartNum.setVisibility(VISIBLE);
            cartNum.setText(allNum);
        }
    }

    public void requestData() {
        // With no logged-in user, no request is made and the bar keeps whatever it showed before.
        if (UserManager.getInstance().isLogin()) {
            HttpUtil.getWeb(HttpResource.getNumAndPriceBusURL(String.valueOf(UserManager.getInstance().getUser().getUserId())), processor);
        }
    }

    private IProcessor processor = new IProcessor() {
        @Override
        public void process(String response) {
            try {
                JSONObject object = new JSONObject(response);
                int code = object.getInt("statusCode");
                // On any nonzero status the bar stays unchanged and nothing is shown to the user.
                if (code == 0) {
                    JSONObject object1 = object.getJSONObject("data");
                    allNum = object1.getString("quantity");
                    allPrice = object1.getString("totalPrice");
                    if (cartList == null) {
                        Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                    updateView();
                }
            } catch (JSONException e) {
                // Malformed JSON, or a missing statusCode, data, quantity or totalPrice, ends here
                // with a retry message.
                Toast.makeText(context, "网络异常，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    };


}
