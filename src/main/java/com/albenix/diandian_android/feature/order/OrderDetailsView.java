/*
 * Shows the details of one order: it inflates its layout into itself, binds the child views, and
 * fills them once the order arrives from the server. requestData starts an HTTP GET whose response
 * text goes to the processor callback. The callback parses the JSON envelope, stores the decoded
 * order in orderDetailsList and calls updateView. updateView writes the summary fields and hands
 * the goods array to the inner list adapter. The delivery click listener also reads
 * orderDetailsList, so it sees whatever the latest response stored there.
 */
package com.albenix.diandian_android.feature.order;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.manager.resource.HttpResource;
import com.albenix.diandian_android.component.model.Goods;
import com.albenix.diandian_android.component.model.OrderDetails;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.gangwantechlibrary.util.TimeUtil;
import com.albenix.gangwantechlibrary.util.ImageUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */

public class OrderDetailsView extends RelativeLayout {

    @BindView(R.id.listView)
    ListView listview;
    @BindView(R.id.order_details_totalPrice)
    TextView orderDetailsTotalPrice;
    @BindView(R.id.order_details_savePrice)
    TextView orderDetailsSavePrice;
    @BindView(R.id.order_details_freight)
    TextView orderDetailsFreight;
    @BindView(R.id.order_details_dealPrice)
    TextView orderDetailsDealPrice;
    @BindView(R.id.order_details_payType)
    TextView orderDetailsPayType;
    @BindView(R.id.order_details_orderCode)
    TextView orderDetailsOrderCode;
    @BindView(R.id.order_details_orderTime)
    TextView orderDetailsOrderTime;
    @BindView(R.id.order_details_type)
    TextView orderDetailsType;
    @BindView(R.id.order_details_receiveName)
    TextView orderDetailsReceiveName;
    @BindView(R.id.order_details_receivePhoneNo)
    TextView orderDetailsReceivePhoneNo;
    @BindView(R.id.order_details_receiveAddress)
    TextView orderDetailsReceiveAddress;
    @BindView(R.id.order_details_servedTime)
    TextView orderDetailsServedTime;
    @BindView(R.id.order_details_orderRemarks)
    TextView orderDetailsOrderRemarks;
    @BindView(R.id.order_details_servicePhoneNo)
    TextView orderDetailsServicePhoneNo;
    @BindView(R.id.textViewCompany)
    TextView textViewCompany;
    @BindView(R.id.textViewNumber)
    TextView textViewNumber;
    @BindView(R.id.deliveryInfo)
    TextView deliveryInfo;
    @BindView(R.id.linearLayoutDelivery)
    LinearLayout linearLayoutDelivery;

    protected MyAdapter myAdapter;
    protected Context context = null;
    /**
     * Starts as an empty order so the delivery click listener has an object to read before any
     * response arrives; each parsed response replaces it.
     */
    private OrderDetails orderDetailsList = new OrderDetails();

    public OrderDetailsView(Context context) {
        super(context);
        init(context);
    }

    public OrderDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors come here. Inflating with this as root attaches the layout and
     * returns this, so ButterKnife binds the fields against this view itself.
     */
    public void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.order_details_view, this);
        ButterKnife.bind(this, view);

        // The delivery section stays hidden until initData sees a non-empty delivery number.
        linearLayoutDelivery.setVisibility(GONE);
        deliveryInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the delivery number, company and company name of the order held at click
                // time to DeliveryInfoActivity under these three extra keys.
                Intent intent = new Intent(context, DeliveryInfoActivity.class);
                intent.putExtra("deliveryNumber", orderDetailsList.getDeliveryNumber());
                intent.putExtra("deliveryCompany", orderDetailsList.getDeliveryCompany());
                intent.putExtra("deliveryCompanyName", orderDetailsList.getDeliveryCompanyName());
                context.startActivity(intent);
            }
        });
    }

    /**
     * HttpResource builds the URL from orderId; the response text is handed to processor, not
     * returned here.
     */
    public void requestData(String orderId) {
        HttpUtil.getWeb(HttpResource.getOrderDetailURL(orderId), processor);
    }

    /**
     * Expects a JSON object with an integer statusCode and, for code 0, a data member holding the
     * order; any other code is ignored and the view is left unchanged.
     */
    private IProcessor processor = new IProcessor() {
        @Override
        public void process(String s) {
            try {
                JSONObject json = new JSONObject(s);
                int code = json.getInt("statusCode");
                switch (code) {
                    case 0: {
                        Gson gson = new Gson();
                        // getString turns a JSON null data into the text null, which Gson decodes
                        // to a null order, so that case shows the failure toast instead of
                        // updating.
                        orderDetailsList = gson.fromJson(json.getString("data"), new TypeToken<OrderDetails>() {
                        }.getType());
                        if (orderDetailsList == null) {
                            Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                        } else {
                            updateView();
                        }
                    }
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "未获取到数据", Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * Builds a new adapter on each call, so the rows always come from the goods array of the
     * current order.
     */
    public void updateView() {
        initData();
        myAdapter = new MyAdapter(orderDetailsList.getGoods());
        listview.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Copies the order's fields into the text views and prefixes prices with the yuan sign; for
     * example, a save price of 5 shows as -￥5.
     */
    private void initData() {
        orderDetailsTotalPrice.setText("￥" + orderDetailsList.getTotalPrice());
        orderDetailsSavePrice.setText("-￥" + orderDetailsList.getSavePrice());
        orderDetailsFreight.setText("￥" + orderDetailsList.getFreight());
        orderDetailsDealPrice.setText("￥" + orderDetailsList.getDealPrice());
        String payType;
        // Pay type 0 is shown as online payment; every other value, for example 1, is shown as
        // cash on delivery.
        if (orderDetailsList.getPayType() == 0) {
            payType = "在线支付";
        } else {
            payType = "货到付款";
        }
        orderDetailsPayType.setText(payType);
        orderDetailsOrderCode.setText(orderDetailsList.getOrderCode());
        orderDetailsOrderTime.setText(TimeUtil.long2DateTime(Long.valueOf(orderDetailsList.getOrderTime())));
        orderDetailsType.setText(payType);
        orderDetailsReceiveName.setText(orderDetailsList.getReceiveName());
        orderDetailsReceivePhoneNo.setText(orderDetailsList.getReceivePhoneNo());
        orderDetailsReceiveAddress.setText(orderDetailsList.getReceiveAddress());
        orderDetailsServedTime.setText(TimeUtil.long2DateTime(Long.valueOf(orderDetailsList.getServedTime())));
        orderDetailsOrderRemarks.setText(orderDetailsList.getOrderRemarks());
        orderDetailsServicePhoneNo.setText(orderDetailsList.getServicePhoneNo());

        textViewCompany.setText(orderDetailsList.getDeliveryCompanyName());
        textViewNumber.setText(orderDetailsList.getDeliveryNumber());
        // Only a non-null, non-empty delivery number reveals the section, so "" leaves it hidden;
        // nothing here hides it again once it is shown.
        if (orderDetailsList.getDeliveryNumber() != null && !orderDetailsList.getDeliveryNumber().isEmpty()) {
            linearLayoutDelivery.setVisibility(VISIBLE);
        }
    }

    /**
     * Lists the goods of the order, one row each; the array must be non-null because getCount
     * reads its length.
     */
    public class MyAdapter extends BaseAdapter {
        protected Goods[] orderGoodsList = new Goods[0];

        protected MyAdapter(Goods[] goods) {
            orderGoodsList = goods;
        }

        @Override
        public int getCount() {
            return orderGoodsList.length;
        }

        @Override
        public Object getItem(int i) {
            return orderGoodsList[i];
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Reuses a recycled row when one is given, taking its holder from the view tag, and
         * inflates and tags a new row only when convertView is null. Either way every text field
         * is rewritten for this position, and the image is handed to ImageUtil.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // Inflated with no parent, so layout attributes on the row's root element are not
                // applied from the file.
                convertView = LayoutInflater.from(context).inflate(R.layout.order_details_view_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.detailsGoodsName.setText(orderGoodsList[position].getGoodsName());
            viewHolder.detailsGoodsSpec.setText(orderGoodsList[position].getCommercialSpecification());
            viewHolder.detailsGoodsPrice.setText("￥" + orderGoodsList[position].getSalePrice());
            viewHolder.detailsGoodsNum.setText("x" + orderGoodsList[position].getQuantity());
            viewHolder.detailsImage.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageUtil.displaySmallImage(orderGoodsList[position].getGoodsImage(), viewHolder.detailsImage);
            return convertView;
        }

        /**
         * Caches the row's child views so recycled rows skip repeated lookups; its fields stay
         * package-visible because the generated binding class assigns them directly.
         */
        class ViewHolder {
            @BindView(R.id.details_image)
            ImageView detailsImage;
            @BindView(R.id.details_goods_name)
            TextView detailsGoodsName;
            @BindView(R.id.details_goods_spec)
            TextView detailsGoodsSpec;
            @BindView(R.id.details_goods_price)
            TextView detailsGoodsPrice;
            @BindView(R.id.details_goods_num)
            TextView detailsGoodsNum;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
