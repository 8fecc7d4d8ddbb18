/*
 * Shows the current user's orders as a list in which each row holds a horizontal strip of that
 * order's goods and an action button chosen by the order status. onResume starts the loading
 * animation and calls requestData. requestData either fetches orders over HTTP into processor or,
 * with no logged-in user, shows the empty panel with a login button. processor parses the reply
 * into orderList and calls updateView, which switches between the empty panel and a fresh
 * MyListAdapter. Row buttons lead to payment, to commenting, or to a confirmation dialog that
 * calls confirmReceipt, and a successful confirmation fetches the list again.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CustomDialog;
import com.albenix.diandian_android.component.HorizontalListView;
import com.albenix.diandian_android.component.LoadingView;
import com.albenix.diandian_android.component.NoScrollListView;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.manager.resource.HttpResource;
import com.albenix.diandian_android.component.model.Goods;
import com.albenix.diandian_android.component.model.Order;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.feature.order.OrderCommentActivity;
import com.albenix.diandian_android.feature.order.OrderDetailsActivity;
import com.albenix.diandian_android.feature.order.PayActivity;
import com.albenix.diandian_android.feature.shop.GoodsActivity;
import com.albenix.diandian_android.views.TabTitle;
import com.albenix.gangwantechlibrary.component.activity.toolbar.ToolBarActivity;
import com.albenix.gangwantechlibrary.util.ImageUtil;
import com.albenix.pulltorefresh.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListActivity extends ToolBarActivity {

    @BindView(R.id.tabTitle)
    TabTitle tabTitle;
    @BindView(R.id.listView)
    NoScrollListView listview;
    @BindView(R.id.order_null_lay)
    LinearLayout orderNullLay;
    @BindView(R.id.order_null_btn)
    Button orderNullBtn;
    @BindView(R.id.order_null_content)
    TextView orderNullContent;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.pull_to_refresh)
    PullToRefreshView pullToRefresh;

    /**
     * Created empty in initView and replaced by a new instance in updateView whenever orders are
     * present.
     */
    private MyListAdapter myListAdapter;
    /**
     * Reassigned as a whole by processor and requestData, and may be null, either after the
     * logged-out branch or when parsing yields null; updateView treats null like an empty list.
     */
    private List<Order> orderList = new ArrayList<>();

    /**
     * Callback for the order fetch. A non-zero statusCode or a JSONException leaves orderList as
     * it was and still calls updateView, so the screen shows the previous data or the empty panel.
     */
    private IProcessor processor = new IProcessor() {
        @Override
        public void process(final String result) {

            try {
                JSONObject object = new JSONObject(result);
                int code = object.getInt("statusCode");
                if (code != 0) {
                    updateView();
                    return;
                }
                Gson gson = new Gson();
                // The TypeToken carries the generic List<Order> type to Gson, which a plain
                // List.class could not express.
                orderList = gson.fromJson(object.getString("data"), new TypeToken<List<Order>>() {
                }.getType());
                // A null result only adds a toast; updateView then shows the empty panel for it.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // Binding must come before initView, which uses tabTitle and listview.
        ButterKnife.bind(this);
        initView();
        // The refresh spinner is hidden on a fixed 3000 ms timer, independent of when processor
        // receives the reply.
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

    /**
     * Chooses between fetching and the logged-out panel; on the fetching path the views change
     * only later, inside processor.
     */
    private void requestData() {
        if (UserManager.getInstance().isLogin()) {
            // The order URL is built from the current user's numeric id converted to text.
            HttpUtil.getWeb(HttpResource.getOrderURL(String.valueOf(UserManager.getInstance().getUser()
                    .getUserId())), processor);
        } else {
            // The logged-out branch sets up the panel itself and never reaches updateView, so the
            // login prompt and its login button are not replaced here.
            orderList = null;
            orderNullLay.setVisibility(View.VISIBLE);
            pullToRefresh.setVisibility(View.GONE);
            orderNullContent.setText("您还未登录，请先登录");
            orderNullBtn.setText("去登录");
            orderNullBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            });
            // Needed because processor is never reached on this path, so the animation started in
            // onResume would otherwise keep running.
            loadingView.dismiss();
        }
    }

    private void initView() {
        tabTitle.init("订单");
        myListAdapter = new MyListAdapter();
        listview.setAdapter(myListAdapter);
    }

    /**
     * Every normal path through processor ends here, so this is where a logged-in user's loading
     * view, started in onResume, is dismissed.
     */
    private void updateView() {
        // Null and empty are handled alike; for example, a reply whose data is an empty array
        // shows the browse prompt.
        if (orderList == null || orderList.size() == 0) {
            orderNullContent.setText("还没有您的订单，赶紧去购物吧");
            orderNullBtn.setText("去逛逛");
            orderNullBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The action string and the tag extra form the broadcast message, and
                    // whichever receiver listens for them decides what follows; finish then closes
                    // this screen.
                    Intent intent = new Intent("MIAN_BROADCAST_RECEIVER");
                    intent.putExtra("tag", "View");
                    sendBroadcast(intent);
                    finish();
                }
            });

            orderNullLay.setVisibility(View.VISIBLE);
            pullToRefresh.setVisibility(View.GONE);
        } else {
            orderNullLay.setVisibility(View.GONE);
            // A new adapter is built and attached on each load that has orders, so rows are
            // rebuilt from the new list instead of reusing the old adapter.
            myListAdapter = new MyListAdapter();
            myListAdapter.setOrderList(orderList);
            listview.setAdapter(myListAdapter);
            myListAdapter.notifyDataSetChanged();
            pullToRefresh.setVisibility(View.VISIBLE);
        }
        loadingView.dismiss();
    }

    /**
     * Fetching here rather than in onCreate reloads the list each time the screen comes back into
     * view, for example after returning from payment or commenting.
     */
    @Override

    public void onResume() {
        super.onResume();
        loadingView.startAnim();
        requestData();
    }

    /**
     * Adapter for the order rows. setOrderList stores the given list reference without copying it,
     * so after updateView it shares the list object held in orderList at that moment.
     */
    public class MyListAdapter extends BaseAdapter {

        /**
         * Defaults to an empty list, so the adapter created in initView reports zero rows before
         * any data arrives.
         */
        protected List<Order> orderList = new ArrayList<>();

        public MyListAdapter() {

        }

        public void setOrderList(List<Order> orderList) {
            this.orderList = orderList;
        }

        @Override
        public int getCount() {
            return orderList.size();
        }

        @Override
        public Object getItem(int i) {
            return orderList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Reuses convertView when possible. The holder and its nested goods adapter are created
         * once per inflated row, and on reuse only the data and listeners are replaced.
         */
        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.main_order_list, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                holder.myGoodsAdapter = new MyGoodsAdapter();
                holder.listview.setAdapter(holder.myGoodsAdapter);
            } else holder = (ViewHolder) convertView.getTag();
            // The listener is set again on every bind because a recycled row view must capture the
            // new position i.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, OrderDetailsActivity.class);
                    // putExtra with an Order requires it to be Serializable or Parcelable; the
                    // status is also sent as its own extra.
                    intent.putExtra("order", orderList.get(i));
                    intent.putExtra("orderState", orderList.get(i).getOrderStatus());
                    startActivity(intent);
                }
            });
            holder.orderShopName.setText(orderList.get(i).getShopName());

            // Prints two fixed decimals; for example, a dealPrice of 12.5 shows as ￥12.50 and 0
            // shows as ￥0.00.
            DecimalFormat df = new DecimalFormat("####0.00");
            String price = df.format(orderList.get(i).getDealPrice());
            holder.orderPrice.setText("￥" + price);
            // Every branch of updateState sets the state text and the button visibility, which
            // matters because recycled rows still carry the previous order's settings.
            updateState(orderList.get(i).getOrderStatus(), holder.orderPayBt, holder.orderShopState, orderList.get(i));
            // Swaps in this order's goods array, and notifyDataSetChanged redraws the strip.
            holder.myGoodsAdapter.setGoodsList(orderList.get(i).getGoods());
            holder.myGoodsAdapter.notifyDataSetChanged();
            return convertView;
        }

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

            /**
             * Not bound from the layout; getView creates it once per inflated row and attaches it
             * to listview.
             */
            MyGoodsAdapter myGoodsAdapter;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Maps the status code to the state label, the button look and its click action. Status 1
         * opens payment, 3 asks to confirm receipt, and 4 opens commenting unless the order is
         * already commented. Status 2 and a commented 4 show a passive label, while 5 or any other
         * value hides the button.
         */
        private void updateState(int type, Button btn, TextView state, final Order order)

        {
            switch (type) {
                case 1://待支付
                    btn.setText("待支付");
                    state.setText("待支付");
                    btn.setVisibility(View.VISIBLE);
                    btn.setTextColor(getResources().getColor(R.color.white));
                    btn.setBackground(getResources().getDrawable(R.drawable.red_btn_bg));
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, PayActivity.class);
                            intent.putExtra("order", order);
                            startActivity(intent);
                        }
                    });
                    break;
                case 2://待发货
                    btn.setVisibility(View.VISIBLE);
                    btn.setText("待发货");
                    state.setText("待发货");
                    btn.setTextColor(getResources().getColor(R.color.text_color_dark_orange));
                    // Clearing the background and the listener undoes what a recycled row may
                    // still hold from a status 1, 3 or 4 order.
                    btn.setBackground(null);
                    btn.setOnClickListener(null);
                    break;
                case 3://3.确认收货
                    btn.setText("确认收货");
                    btn.setVisibility(View.VISIBLE);
                    state.setText("确认收货");
                    btn.setTextColor(getResources().getColor(R.color.white));
                    btn.setBackground(getResources().getDrawable(R.drawable.red_btn_bg));
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sureDialog(order);
                        }

                    });
                    break;
                case 4://已完成，按是否已评价区分
                    if (!order.isComment()) {
                        btn.setText("待评价");
                        state.setText("待评价");
                        btn.setVisibility(View.VISIBLE);
                        btn.setTextColor(getResources().getColor(R.color.white));
                        btn.setBackground(getResources().getDrawable(R.drawable.red_btn_bg));
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(OrderListActivity.this.context, OrderCommentActivity.class);
                                intent.putExtra("order", order);
                                startActivity(intent);
                            }
                        });
                    } else {
                        btn.setVisibility(View.VISIBLE);
                        btn.setText("已评价");
                        state.setText("已评价");
                        btn.setTextColor(getResources().getColor(R.color.text_color_dark_orange));
                        btn.setBackground(null);
                        btn.setOnClickListener(null);
                    }
                    break;
                case 5://订单超时
                    state.setText("超时已取消");
                    btn.setVisibility(View.GONE);
                    break;
                default:
                    state.setText("订单详情");
                    btn.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Builds a modal confirmation dialog. Only the positive button sends the receipt
         * confirmation, and touching outside does not dismiss it.
         */
        public void sureDialog(final Order order) {
            final CustomDialog customDialog = new CustomDialog(OrderListActivity.this.context);
            customDialog.builder = new CustomDialog.Builder(OrderListActivity.this.context);
            customDialog.builder.setMessage("确认收货吗？");
            customDialog.builder.setTitle("提示");
            customDialog.builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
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
            // create returns a separate dialog object, and that object, not customDialog, is the
            // one configured and shown.
            CustomDialog shown = customDialog.builder.create();
            shown.setCanceledOnTouchOutside(false);
            shown.show();
        }
    }


    /**
     * Adapter for one order's goods strip: each cell shows an image and a quantity, and tapping
     * the image opens that goods item's page.
     */
    public class MyGoodsAdapter extends BaseAdapter {

        /**
         * Starts as an empty array, so getCount returns 0 before setGoodsList is called.
         */
        protected Goods[] goodsList = new Goods[0];

        private LayoutInflater mInflater;

        protected MyGoodsAdapter() {
        }

        public void setGoodsList(Goods[] goodsList) {
            this.goodsList = goodsList;
        }

        @Override
        public int getCount() {
            return goodsList.length;
        }

        @Override
        public Object getItem(int i) {
            return goodsList[i];
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.main_order_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else holder = (ViewHolder) convertView.getTag();
            ImageUtil.displaySmallImage(goodsList[position].getGoodsImage(), holder.orderItemImage);
            holder.orderItemNum.setText(String.valueOf(goodsList[position].getQuantity()));
            // Set again on every bind so that a recycled cell opens the goods at its current
            // position.
            holder.orderItemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsActivity.class);
                    // The goods id is sent as text, together with commercialSpecification, as the
                    // extras for the goods screen.
                    intent.putExtra("goodsId", String.valueOf(goodsList[position].getGoodsId()));
                    intent.putExtra("commercialSpecification", goodsList[position].getCommercialSpecification());
                    OrderListActivity.this.context.startActivity(intent);
                }
            });
            return convertView;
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

    /**
     * Asks the server to set the order to status 4 through a GET request. On success, requestData
     * reloads the list so the row moves to the awaiting-comment state; on failure, the server's
     * message is shown in a toast.
     */
    private void confirmReceipt(final Order order) {
        // For example, orderId 57 gives <server_ip>/order/edit/57/4, with the trailing 4 being the
        // new status.
        String url = String.format("%s/order/edit/%s/%s", getString(R.string.server_ip), order.getOrderId(), 4);
        HttpUtil.getWeb(url, new IProcessor() {
            @Override
            public void process(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    boolean success = object.getBoolean("success");
                    if (!success) {
                        Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    requestData();

                } catch (JSONException e) {
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


}
