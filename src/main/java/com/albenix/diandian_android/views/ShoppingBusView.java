/*
 * Shopping-cart tab inside the main activity: it fetches the logged-in user's cart over HTTP and
 * shows it through MyCartListAdapter. When the user is not logged in or the cart is empty, it
 * shows a panel with a text and an action button instead. Cart edits go through the shared
 * handler: a message code leads to a GoodsServiceManager call, which gets the same handler back.
 * The HTTP reply reaches the processor, which parses it into cartList and calls updateView to
 * choose between the list and the empty panel. Data reloads on every resume and whenever the tab
 * is shown again.
 */
package com.albenix.diandian_android.views;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.MainActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.LoadingView;
import com.albenix.diandian_android.component.NoScrollListView;
import com.albenix.diandian_android.component.manager.GoodsServiceManager;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.manager.resource.HttpResource;
import com.albenix.diandian_android.component.model.Cart;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.feature.usermanger.CartActivity;
import com.albenix.diandian_android.feature.usermanger.MyCartListAdapter;
import com.albenix.gangwantechlibrary.component.fragment.BaseFragment;
import com.albenix.pulltorefresh.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * 购物车标签页：与购物车页（CartActivity）相同的购物车，放在主界面里。
 * handler：0 重新加载，1 修改数量，2 删除整个店铺的购物车，3 删除一件商品，-1 操作失败。
 */
public class ShoppingBusView extends BaseFragment {

    /**
     * Set through the setter, or taken from the host activity when the view is created. It serves
     * as the context for the adapter, dialogs, toasts and service calls.
     */
    private MainActivity mainActivity;
    private NoScrollListView listview;
    private TextView busNullContent;
    private Button busNullBtn;
    private LinearLayout busNullLay;
    private LoadingView loadingView;
    private PullToRefreshView pullToRefresh;
    private MyCartListAdapter myListAdapter;
    /**
     * Holds the last parsed cart; a null or empty list makes updateView show the empty panel.
     */
    private List<Cart> cartList;

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Falls back to the host activity when setMainActivity was not called, and the cast
        // requires that host to be a MainActivity.
        if (mainActivity == null) {
            mainActivity = (MainActivity) getActivity();
        }
        View view = inflater.inflate(R.layout.activity_cart, container, false);
        listview = (NoScrollListView) view.findViewById(R.id.listView);
        busNullContent = (TextView) view.findViewById(R.id.bus_null_content);
        busNullBtn = (Button) view.findViewById(R.id.bus_null_btn);
        busNullLay = (LinearLayout) view.findViewById(R.id.bus_null_lay);
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        pullToRefresh = (PullToRefreshView) view.findViewById(R.id.pull_to_refresh);
        ((TabTitle) view.findViewById(R.id.tabTitle)).init("购物车");

        // The adapter starts with no data and gets the shared handler, through which the codes
        // handled below arrive.
        myListAdapter = new MyCartListAdapter(mainActivity, null, handler);
        listview.setAdapter(myListAdapter);
        pullToRefresh.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
                // The spinner is hidden after a fixed 3000 ms, whether or not the request has
                // finished by then.
                pullToRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefresh.setRefreshing(false);
                    }
                }, 3000);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadingView.startAnim();
        // Reloads on every resume, so edits made on other screens show up when the user returns.
        requestData();
    }

    /**
     * 切回购物车标签时重新加载（别的页面可能加了商品）
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The isResumed check means a fragment that is shown before it resumes is loaded once, by
        // onResume, and not twice.
        if (!hidden && isResumed()) {
            loadingView.startAnim();
            requestData();
        }
    }

    /**
     * The Handler() constructor binds to the looper of the thread that creates the fragment, and
     * all view updates below run there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            HashMap<String, String> pram;
            switch (msg.what) {
                case 0:
                    requestData();
                    break;
                case 1:
                    // msg.obj must be a map with "cartId", "goodsId" and "goodsNum". The service
                    // call receives this handler to report its result.
                    pram = (HashMap<String, String>) msg.obj;
                    GoodsServiceManager.getInstance().editBusHttp(mainActivity, handler, pram.get("cartId"), pram.get("goodsId"), pram.get("goodsNum"));
                    break;
                // The case labels are CartActivity's constants, so this tab and CartActivity react
                // to the same codes.
                case CartActivity.DELETE_CART:
                    onPromptDelete((String) msg.obj, null);
                    break;
                case CartActivity.DELETE_GOODS:
                    onPromptDelete(null, (HashMap<String, String>) msg.obj);
                    break;
                case -1:
                    // A failure only stops the loading animation and leaves the list as it was.
                    loadingView.dismiss();
                    break;
            }
        }
    };

    /**
     * 删除前确认：cartId 不为空时删除整个店铺的购物车，否则删除 pram 指定的一件商品
     */
    private void onPromptDelete(final String cartId, final HashMap<String, String> pram) {
        // Only the confirm button sends a request; cancel just closes the dialog.
        new AlertDialog.Builder(mainActivity)
                .setTitle("提示：")
                .setMessage("确定删除？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Each handler case passes exactly one of cartId or pram, and which one is
                        // non-null picks the kind of delete.
                        if (cartId != null) {
                            GoodsServiceManager.getInstance().deleteBusHttp(mainActivity, handler, cartId);
                        } else {
                            // pram must hold "cartId", "goodsId" and "spec" for the single-goods
                            // delete.
                            GoodsServiceManager.getInstance().deleteBusGoodsHttp(mainActivity, handler,
                                    pram.get("cartId"), pram.get("goodsId"), pram.get("spec"));
                        }
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    private void requestData() {
        // The login state is checked on every load. A logged-out user gets the panel with a login
        // button, and no request is sent.
        if (UserManager.getInstance().isLogin()) {
            HttpUtil.getWeb(HttpResource.getShopBusURL(String.valueOf(UserManager.getInstance().getUser().getUserId())), processor);
        } else {
            showNullLay("您还未登录，请先登录", "去登录", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mainActivity, LoginActivity.class));
                }
            });
        }
    }

    private IProcessor processor = new IProcessor() {
        @Override
        public void process(String result) {
            // The reply can arrive after the fragment is detached; returning early keeps it from
            // touching views or a missing context.
            if (!isAdded()) {
                return;
            }
            try {
                JSONObject jo = new JSONObject(result);
                // A non-zero statusCode shows the server's message and leaves the current list on
                // screen.
                if (jo.getInt("statusCode") != 0) {
                    loadingView.dismiss();
                    Toast.makeText(mainActivity, jo.getString("message"), Toast.LENGTH_SHORT).show();
                    return;
                }
                // "data" holds the cart array as a JSON string. The TypeToken keeps the List<Cart>
                // element type, which Gson needs in order to build Cart objects.
                cartList = new Gson().fromJson(jo.getString("data"), new TypeToken<List<Cart>>() {
                }.getType());
                updateView();
            } catch (JSONException e) {
                // Covers a malformed body and missing keys, and reports both as a network error.
                loadingView.dismiss();
                Toast.makeText(mainActivity, "网络异常，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void updateView() {
        if (cartList == null || cartList.size() == 0) {
            showNullLay("购物车还空空如也哦", "去逛逛", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends a broadcast on MainActivity's receiver action with the extra tag
                    // "View".
                    Intent intent = new Intent(MainActivity.MIAN_BROADCAST_RECEIVER);
                    intent.putExtra("tag", "View");
                    mainActivity.sendBroadcast(intent);
                }
            });
            return;
        }
        // Hides the empty panel before filling the list, because the panel may still be showing
        // from an earlier load.
        busNullLay.setVisibility(View.GONE);
        pullToRefresh.setVisibility(View.VISIBLE);
        myListAdapter.clearAddData(cartList);
        loadingView.dismiss();
    }

    /**
     * The same panel serves both the logged-out and the empty-cart states. The button's listener
     * is replaced on every call, so only the latest action applies.
     */
    private void showNullLay(String content, String button, View.OnClickListener listener) {
        busNullLay.setVisibility(View.VISIBLE);
        pullToRefresh.setVisibility(View.GONE);
        busNullContent.setText(content);
        busNullBtn.setText(button);
        busNullBtn.setOnClickListener(listener);
        loadingView.dismiss();
    }
}
