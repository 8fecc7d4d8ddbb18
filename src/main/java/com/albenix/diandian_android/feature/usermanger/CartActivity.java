/*
 * Shows the logged-in user's shopping cart and lets the user change quantities or delete a cart or
 * single goods. Each onResume starts the loading animation and calls requestData, which either
 * fetches the cart JSON through HttpUtil.getWeb into processor or shows a login prompt. processor
 * parses the reply into cartList and hands it to updateView, which switches between the
 * empty-state layout and the list and refills the adapter. The adapter and GoodsServiceManager
 * report back through handler messages: what 0 reloads the cart, UPDATE_NUM edits a quantity, and
 * both delete codes first ask for confirmation.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.LoadingView;
import com.albenix.diandian_android.component.NoScrollListView;
import com.albenix.diandian_android.component.NumberEditText;
import com.albenix.diandian_android.component.manager.GoodsServiceManager;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.manager.resource.HttpResource;
import com.albenix.diandian_android.component.model.Cart;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.views.TabTitle;
import com.albenix.gangwantechlibrary.component.activity.toolbar.ToolBarActivity;
import com.albenix.pulltorefresh.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CartActivity extends ToolBarActivity {

    /**
     * Message codes read by handler's switch; they must differ from 0 and
     * NumberEditText.UPDATE_NUM, because Java rejects duplicate case labels.
     */
    public static final int DELETE_CART = 2;
    public static final int DELETE_GOODS = 3;
    @BindView(R.id.listView)
    NoScrollListView listview;
    @BindView(R.id.tabTitle)
    TabTitle tabTitle;
    @BindView(R.id.bus_null_content)
    TextView busNullContent;
    @BindView(R.id.bus_null_btn)
    Button busNullBtn;
    @BindView(R.id.bus_null_lay)
    LinearLayout busNullLay;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    private MyCartListAdapter myListAdapter;
    /**
     * Replaced as a whole by each parsed response; starting empty means a failed first parse still
     * lands in the empty-state branch of updateView.
     */
    private ArrayList<Cart> cartList = new ArrayList<>();
    /**
     * Callback for the cart request: a non-zero statusCode shows the server message and only hides
     * the loading view, so the list shown before stays on screen.
     */
    private IProcessor processor = new IProcessor() {
        @Override
        public void process(String result) {
            try {
                JSONObject jo = new JSONObject(result);
                int statusCode = jo.getInt("statusCode");
                if (statusCode != 0) {
                    Toast.makeText(context, jo.getString("message"), Toast.LENGTH_SHORT).show();
                    loadingView.dismiss();
                    return;
                }
                Gson gson = new Gson();
                // The "data" field is read as a string and parsed by Gson into a list of Cart;
                // Gson returns null for an empty string, which the next check catches.
                cartList = gson.fromJson(jo.getString("data"),
                        new TypeToken<List<Cart>>() {
                        }.getType());
                if (cartList == null) {
                    Toast.makeText(context, jo.getString("message"), Toast.LENGTH_SHORT).show();
                    loadingView.dismiss();
                    return;
                }
                updateView();
            } catch (JSONException e) {
                if (loadingView != null) {
                    loadingView.dismiss();
                }
                updateView();
            }
        }
    };
    @BindView(R.id.pull_to_refresh)
    PullToRefreshView pullToRefresh;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            HashMap<String, String> pram;
            switch (msg.what) {
                case 0:
                    requestData();
                    break;
                case NumberEditText.UPDATE_NUM:
                    // msg.obj must be a HashMap<String, String> with cartId, goodsId and goodsNum
                    // keys; any other object type makes this unchecked cast throw.
                    pram = (HashMap<String, String>) msg.obj;
                    changeGoodsNum(pram);
                    break;
                case DELETE_CART:
                    //删除购物车
                    String cartId = (String) msg.obj;
                    onPromptDelete(cartId);
                    break;
                case DELETE_GOODS:
                    pram = (HashMap<String, String>) msg.obj;
                    onPromptDeleteGoods(pram);
                    break;
            }
        }
    };

    /**
     * The delete request runs only from the positive button; the negative button has a null
     * listener and just closes the dialog.
     */
    private void onPromptDeleteGoods(final HashMap<String, String> obj) {
        new AlertDialog.Builder(this)
                .setTitle("提示：")
                .setMessage("确定删除？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleteCartGoods(obj);
                            }
                        }
                ).setNegativeButton("取消", null).show();
    }


    private void onPromptDelete(final String obj) {
        new AlertDialog.Builder(this)
                .setTitle("提示：")
                .setMessage("确定删除？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleteCart(obj);
                            }
                        }
                ).setNegativeButton("取消", null).show();
    }

    /**
     * Passes handler along so the manager's result can come back as a message; a missing key
     * becomes a null argument.
     */
    private void changeGoodsNum(HashMap<String, String> pram) {
        String cartId = pram.get("cartId");
        String goodsId = pram.get("goodsId");
        String goodsNum = pram.get("goodsNum");
        GoodsServiceManager.getInstance().editBusHttp(context, handler, cartId, goodsId, goodsNum);
    }

    private void deleteCart(String cartId) {
        GoodsServiceManager.getInstance().deleteBusHttp(context, handler, cartId);
    }

    private void deleteCartGoods(HashMap<String, String> pram) {
        String cartId = pram.get("cartId");
        String goodsId = pram.get("goodsId");
        String spec = pram.get("spec");
        // Goods are identified by the cartId, goodsId and spec triple taken from the message map.
        GoodsServiceManager.getInstance().deleteBusGoodsHttp(context, handler, cartId, goodsId, spec);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        ButterKnife.bind(this);

        initView();

        // Pull-to-refresh reloads the cart, but the spinner is hidden after a fixed 3000 ms
        // whether or not the reply has arrived.
        pullToRefresh.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
                pullToRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefresh.setRefreshing(false);
                    }
                }, 3000);
            }
        });
    }

    private void requestData() {
        if (UserManager.getInstance().isLogin()) {
            // The numeric user id is turned into text with String.valueOf to build the cart URL.
            HttpUtil.getWeb(HttpResource.getShopBusURL(String.valueOf(UserManager.getInstance().getUser().getUserId())), processor);
        } else {
            // Not logged in: the list is hidden, and the empty layout asks the user to log in and
            // opens LoginActivity on tap.
            busNullLay.setVisibility(View.VISIBLE);
            pullToRefresh.setVisibility(View.GONE);
            busNullContent.setText("您还未登录，请先登录");
            busNullBtn.setText("去登录");
            busNullBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            });

            loadingView.dismiss();
        }
    }

    private void initView() {
        tabTitle.init("购物车");

        // The adapter starts with no data; updateView fills it later through clearAddData.
        myListAdapter = new MyCartListAdapter(context, null, handler);
        listview.setAdapter(myListAdapter);

    }


    private void updateView() {
        if (cartList == null || cartList.size() == 0) {
          /*
            购物车空空如也
             */
            busNullLay.setVisibility(View.VISIBLE);
            pullToRefresh.setVisibility(View.GONE);
            busNullContent.setText("购物车还空空如也哦");
            busNullBtn.setText("去逛逛");
            // Sends a broadcast tagged "View" for another screen to act on, then closes the cart.
            busNullBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent("MIAN_BROADCAST_RECEIVER");
                    intent.putExtra("tag", "View");
                    sendBroadcast(intent);
                    finish();
                }
            });
            loadingView.dismiss();
            return;
        }
        busNullLay.setVisibility(View.GONE);
        pullToRefresh.setVisibility(View.VISIBLE);

        // Replaces the adapter's rows with the new list rather than appending to them.
        myListAdapter.clearAddData(cartList);
        loadingView.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 判断是否已经登录
        loadingView.startAnim();
        // Reloading on every resume shows changes made after logging in or on other screens.
        requestData();
    }
}
