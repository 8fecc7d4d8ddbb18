/*
 * Shows the logged-in user's orders as a pull-to-refresh list, with an empty-state panel for when
 * there are no orders or no login. Each resume starts the loading indicator and calls requestData,
 * whose HTTP reply reaches processor. processor parses the reply into orderList, and updateView
 * then either shows the panel or binds a new list adapter. Each order row owns a goods adapter for
 * its horizontal strip, and updateState turns the order status into a label and an action button.
 * Confirming receipt goes through a dialog to confirmReceipt, which on success sends a red packet
 * and reloads the list.
 */
package com.albenix.diandian_android.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CustomDialog;
import com.albenix.diandian_android.component.HorizontalListView;
import com.albenix.diandian_android.component.LoadingView;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.manager.resource.HttpResource;
import com.albenix.diandian_android.component.model.Goods;
import com.albenix.diandian_android.component.model.Order;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.feature.order.OrderCommentActivity;
import com.albenix.diandian_android.feature.order.OrderDetailsActivity;
import com.albenix.diandian_android.feature.order.PayActivity;
import com.albenix.diandian_android.feature.order.recourse.OrderStateType;
import com.albenix.diandian_android.message.RongIMUtil;
import com.albenix.gangwantechlibrary.component.fragment.BaseFragment;
import com.albenix.gangwantechlibrary.util.ImageUtil;
import com.albenix.pulltorefresh.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表
 */
public class OrderView extends BaseFragment {


    @BindView(R.id.order_null_content)
    TextView orderNullContent;

    @BindView(R.id.order_null_btn)
    Button orderNullBtn;


    @BindView(R.id.pull_to_refresh)
    PullToRefreshView pullToRefresh;

    @BindView(R.id.loadingView)
    LoadingView loadingView;

    @BindView(R.id.listView)
    ListView listview;

    @BindView(R.id.order_null_lay)
    LinearLayout orderNullLay;

    /**
     * Replaced with a fresh instance on every non-empty update; the instance made in initView
     * stays empty until then.
     */
    private MyListAdapter myListAdapter;

    /**
     * Host activity captured in onCreateView; used for inflating rows, building intents, showing
     * toasts and sending broadcasts.
     */
    private Context context;

    /**
     * Latest parsed orders. It becomes null when the user is not logged in or when Gson yields
     * null, and updateView treats null the same as empty.
     */
    private List<Order> orderList = new ArrayList<>();

    public OrderView() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.main_order, container, false);
        ButterKnife.bind(this, view);

        // The translucent-status flag goes on the host activity's window, so it affects the whole
        // activity and not just this fragment.
        if (Build.VERSION.SDK_INT >= 19) {// 如果当前Android版本是4.4及以上
            // 设置半透明的通知栏
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        initView();
        // A pull fetches the orders again. The spinner is stopped 3000 ms later whatever happens
        // to the request, because nothing on the response path calls setRefreshing(false).
        pullToRefresh.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
                pullToRefresh.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                pullToRefresh.setRefreshing(false);
                            }
                        }, 3000
                );
            }
        });

        return view;
    }

    /**
     * A logged-in user triggers an HTTP request for their orders by user id, and the reply is
     * handled by processor. Otherwise the panel switches to a login prompt whose button opens
     * LoginActivity. In that case the loading indicator is dismissed here, because no request is
     * made.
     */
    private void requestData() {
        if (UserManager.getInstance().isLogin()) {
            HttpUtil.getWeb(HttpResource.getOrderURL(String.valueOf(UserManager.getInstance().getUser().getUserId())), processor);
        } else {
            orderList = null;
            orderNullLay.setVisibility(View.VISIBLE);
            pullToRefresh.setVisibility(View.GONE);
            orderNullContent.setText("您还未登录，请先登录");
            orderNullBtn.setText("去登录");
            orderNullBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            });
            loadingView.dismiss();
        }

    }

    /**
     * Attaches an empty adapter so the list has one before any reply arrives.
     */
    private void initView() {
        myListAdapter = new MyListAdapter();
        listview.setAdapter(myListAdapter);

    }

    /**
     * A null or empty orderList shows the empty-state panel and hides the list; the panel's button
     * broadcasts MIAN_BROADCAST_RECEIVER with tag "View". Otherwise a new adapter is built on the
     * current list and shown. The loading indicator is dismissed on both paths.
     */
    private void updateView() {
        if (orderList == null || orderList.size() == 0) {
            orderNullContent.setText("还没有您的订单，赶紧去购物吧");
            orderNullBtn.setText("去逛逛");
            orderNullBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent("MIAN_BROADCAST_RECEIVER");
                    intent.putExtra("tag", "View");
                    context.sendBroadcast(intent);
                }
            });
            orderNullLay.setVisibility(View.VISIBLE);
            pullToRefresh.setVisibility(View.GONE);
        } else {
            orderNullLay.setVisibility(View.GONE);
            // Setting a new adapter makes the ListView drop its recycled rows and rebuild them
            // from the new list.
            myListAdapter = new MyListAdapter();
            myListAdapter.setOrderList(orderList);
            listview.setAdapter(myListAdapter);
            myListAdapter.notifyDataSetChanged();
            pullToRefresh.setVisibility(View.VISIBLE);
        }
        loadingView.dismiss();
    }


    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so returning to this fragment from any screen reloads the
        // orders behind the loading indicator.
        loadingView.startAnim();
        requestData();
    }


    /**
     * Expects JSON with an integer statusCode, where 0 means success, and the order array as a
     * string under "data". A non-zero status re-renders whatever orderList already holds. A null
     * parse result shows a failure toast and then the empty panel. Malformed JSON dismisses the
     * indicator and re-renders in the same way.
     */
    private IProcessor processor = new IProcessor() {
        @Override
        public void process(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int statusCode = jsonObject.getInt("statusCode");
                if (statusCode != 0) {
                    updateView();
                    return;
                }

                Gson gson = new Gson();
                // The TypeToken passes Gson the generic List<Order> type, which a plain class
                // literal cannot carry because of erasure.
                orderList = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<Order>>() {
                }.getType());
                if (orderList == null) {
                    Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
                updateView();

            } catch (JSONException e) {
                loadingView.dismiss();
                updateView();
            }
        }
    };

    /**
     * Adapter for the order rows. Its own orderList shadows the fragment's field, so getView and
     * the click handlers read only the list given to setOrderList.
     */
    public class MyListAdapter extends BaseAdapter {

        protected List<Order> orderList = new ArrayList<>();

        /**
         * Stores the caller's list reference. The list must not be null, because getCount calls
         * size on it.
         */
        public void setOrderList(List<Order> list) {
            orderList = list;
        }

        @Override
        public int getCount() {
            return orderList.size();
        }

        @Override
        public Object getItem(int position) {
            return orderList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        /**
         * Inflates main_order_list only when no recycled view is passed, and only then creates the
         * row's goods adapter; recycled rows reuse both through the tag. Everything after that is
         * applied again on each call, so a reused row shows only the order at position i.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            ViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.main_order_list, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
                holder.myGoodsAdapter = new MyGoodsAdapter();
                holder.listview.setAdapter(holder.myGoodsAdapter);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The listener is replaced on every call because it captures i; otherwise a recycled
            // row would open the order from its old position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderDetailsActivity.class);
                    intent.putExtra("order", orderList.get(i));
                    intent.putExtra("orderState", orderList.get(i).getOrderStatus());
                    startActivity(intent);
                }
            });


            holder.orderShopName.setText(orderList.get(i).getShopName());
            // The pattern ####0.00 always prints two decimals and at least one integer digit, so
            // 12.5 becomes 12.50 and 0.5 becomes 0.50, shown after the ￥ sign.
            DecimalFormat df = new DecimalFormat("####0.00");
            String price = df.format(orderList.get(i).getDealPrice());
            holder.orderPrice.setText("￥" + price);

            int state = orderList.get(i).getOrderStatus();
            updateState(state, holder.orderPayBt, holder.orderShopState, orderList.get(i));

            // The row's goods adapter is pointed at this order's array and told to refresh, so the
            // strip follows the recycled row.
            holder.myGoodsAdapter.setGoodsList(orderList.get(i).getGoods());
            holder.myGoodsAdapter.notifyDataSetChanged();
            return view;
        }

        /**
         * Maps an order status to the state label and the action button. Branches that show the
         * button set its text, colour, background and listener, so a recycled button carries
         * nothing over from an earlier order. The cancelled and unknown-status branches just hide
         * the button. Only orders waiting for payment, orders waiting for receipt and finished
         * orders without a comment get a click action, which opens PayActivity, the receipt dialog
         * or OrderCommentActivity.
         */
        private void updateState(int state, Button button, TextView orderShopState, final Order order) {
            switch (state) {
                case OrderStateType.ORDER_WAIT_PAY://待支付
                    button.setText("待支付");
                    orderShopState.setText("待支付");
                    button.setVisibility(View.VISIBLE);
                    button.setTextColor(getResources().getColor(R.color.white));
                    button.setBackground(getResources().getDrawable(R.drawable.red_btn_bg));
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PayActivity.class);
                            intent.putExtra("order", order);
                            startActivity(intent);
                        }
                    });

                    break;
                case OrderStateType.ORDER_WAIT_SEND://待发货
                    button.setVisibility(View.VISIBLE);
                    button.setText("待发货");
                    orderShopState.setText("待发货");
                    button.setTextColor(getResources().getColor(R.color.text_color_dark_orange));
                    // Clearing the background and the listener removes what a recycled row may
                    // have set for a clickable state.
                    button.setBackground(null);
                    button.setOnClickListener(null);
                    break;
                case OrderStateType.ORDER_WAIT_RECEIVE://待确认收货
                    button.setText("确认收货");
                    button.setVisibility(View.VISIBLE);
                    orderShopState.setText("确认收货");
                    button.setTextColor(getResources().getColor(R.color.white));
                    button.setBackground(getResources().getDrawable(R.drawable.red_btn_bg));
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sureDialog(order);
                        }
                    });
                    break;
                case OrderStateType.ORDER_FINISH://待评价
                    // A finished order that already has a comment shows a plain label with no
                    // action.
                    if (order.isComment()) {//已评价，按钮不可点击
                        button.setVisibility(View.VISIBLE);
                        button.setText("已评价");
                        orderShopState.setText("已评价");
                        button.setTextColor(getResources().getColor(R.color.text_color_dark_orange));
                        button.setBackground(null);
                        button.setOnClickListener(null);
                    } else {
                        button.setText("待评价");
                        orderShopState.setText("待评价");
                        button.setVisibility(View.VISIBLE);
                        button.setTextColor(getResources().getColor(R.color.white));
                        button.setBackground(getResources().getDrawable(R.drawable.red_btn_bg));

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, OrderCommentActivity.class);
                                intent.putExtra("order", order);
                                startActivity(intent);
                            }
                        });
                    }

                    break;
                case OrderStateType.ORDER_CANCEL:
                    button.setVisibility(View.GONE);
                    orderShopState.setText("超时已取消");
                    break;
                default:
                    orderShopState.setText("订单详情");
                    button.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Asks the user to confirm receipt. Only the positive button calls confirmReceipt.
         */
        public void sureDialog(final Order order) {
            CustomDialog customDialog = new CustomDialog(context);
            customDialog.builder = new CustomDialog.Builder(context);
            customDialog.builder.setMessage("确认收货吗？");
            customDialog.builder.setTitle("提示");
            // The confirmation request is only started here; its result arrives later through the
            // callback in confirmReceipt.
            customDialog.builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // 将订单状态设置为待评论
                    confirmReceipt(order);
                    dialog.dismiss();
                }
            });

            customDialog.builder.setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            customDialog.setCanceledOnTouchOutside(false);
            customDialog.builder.create().show();
        }


        /**
         * Holds one order row's views, bound by id in the constructor, plus the goods adapter
         * created once per inflated row.
         */
        class ViewHolder {
            @BindView(R.id.order_shop_name)
            TextView orderShopName;
            @BindView(R.id.order_shop_state)
            TextView orderShopState;
            @BindView(R.id.horizontalListView)
            HorizontalListView listview;
            @BindView(R.id.order_price)
            TextView orderPrice;
            @BindView(R.id.order_pay_bt)
            Button orderPayBt;

            MyGoodsAdapter myGoodsAdapter;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }


    }

    /**
     * Requests server_ip/order/edit/<orderId>/<ORDER_FINISH> to move the order to the finished
     * status; for order 42 the path is order/edit/42/ followed by that constant. The reply must
     * carry a boolean "success". When it is false, the reply's message is shown and processing
     * stops.
     */
    private void confirmReceipt(final Order order) {
        String confirmGoodURL = String.format("%s/order/edit/%s/%s", getString(R.string.server_ip),order.getOrderId(),OrderStateType.ORDER_FINISH);
        HttpUtil.getWeb(confirmGoodURL, new IProcessor() {
            @Override
            public void process(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean success = jsonObject.getBoolean("success");
                    if (!success) {
                        Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // This is 3% of the deal price, so a price of 200 gives about 6. It is sent as
                    // String.valueOf of the raw double, with no rounding to cents.
                    double money=order.getDealPrice()*0.03;
                    RongIMUtil.getInstance().sendRedPacket(String.valueOf(order.getOrderId()), String.valueOf(money));

                    // Reloading picks up the new status, so the row switches to the finished-order
                    // button.
                    requestData();

                } catch (JSONException e) {
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Adapter for the horizontal goods strip inside one order row; it shows each goods item's
     * small image and its quantity.
     */
    public class MyGoodsAdapter extends BaseAdapter {

        /**
         * Starts as an empty array, so a strip bound before setGoodsList shows nothing. Passing
         * null to setGoodsList would make getCount throw.
         */
        protected Goods[] goodsList = new Goods[0];

        private LayoutInflater mInflater;

        protected MyGoodsAdapter() {

        }

        public void setGoodsList(Goods[] list) {
            goodsList = list;
        }

        @Override
        public int getCount() {
            return goodsList.length;
        }

        @Override
        public Object getItem(int position) {
            return goodsList[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Uses the same recycling scheme as the order rows: a holder is inflated and tagged only
         * for a new view, and the image and quantity for position i are filled in every time.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.main_order_list_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            ImageUtil.displaySmallImage(goodsList[i].getGoodsImage(), holder.orderItemImage);
            holder.orderItemNum.setText(String.valueOf(goodsList[i].getQuantity()));

            return view;
        }

        class ViewHolder {
            @BindView(R.id.order_item_image)
            ImageView orderItemImage;
            @BindView(R.id.order_item_num)
            TextView orderItemNum;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }

    }

}
