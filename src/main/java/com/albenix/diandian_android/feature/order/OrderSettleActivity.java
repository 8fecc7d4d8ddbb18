/*
 * Runs the order checkout screen. It asks the server for settlement data for the cart id and goods
 * ids in the launching intent, then fills the address, payment, price and goods views from the
 * returned SettleCart. Pay type, address and coupon are chosen in other activities started for a
 * result, and onActivityResult writes their answers back into settleCart and the views. The price
 * text views also hold state: getDealPrice and getOrderParam parse them back with Double.valueOf,
 * so what they show is what gets sent. A successful submit opens PayActivity with the returned
 * Order and closes this screen.
 */
package com.albenix.diandian_android.feature.order;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CustomDialog;
import com.albenix.diandian_android.component.HorizontalListView;
import com.albenix.diandian_android.component.manager.GoodsServiceManager;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.Address;
import com.albenix.diandian_android.component.model.Coupon;
import com.albenix.diandian_android.component.model.Goods;
import com.albenix.diandian_android.component.model.Order;
import com.albenix.diandian_android.component.model.OrderParam;
import com.albenix.diandian_android.component.model.SettleCart;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.component.util.StringFilter;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;
import com.albenix.diandian_android.feature.usermanger.AddAddressActivity;
import com.albenix.diandian_android.feature.usermanger.UserAddressActivity;
import com.albenix.gangwantechlibrary.util.ImageUtil;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单结算页activity
 */
public class OrderSettleActivity extends BaseActionBarActivity{

    @BindView(R.id.default_address_name)
    TextView defaultAddressName;
    @BindView(R.id.default_address_phone)
    TextView defaultAddressPhone;
    @BindView(R.id.default_address_info)
    TextView defaultAddressInfo;
    @BindView(R.id.listView)
    HorizontalListView listview;
    @BindView(R.id.pay_type)
    TextView payType;
    @BindView(R.id.order_details_totalPrice)
    TextView orderDetailsTotalPrice;
    @BindView(R.id.order_details_savePrice)
    TextView orderDetailsSavePrice;
    @BindView(R.id.order_details_freight)
    TextView orderDetailsFreight;
    @BindView(R.id.order_details_dealPrice)
    TextView orderDetailsDealPrice;
    @BindView(R.id.send_date)
    TextView sendDate;
    @BindView(R.id.goods_num)
    TextView goodsNum;
    @BindView(R.id.textView1)
    TextView textView1;
    @BindView(R.id.setlle_shop_name)
    TextView setlleShopName;
    @BindView(R.id.goto_pay_type)
    LinearLayout gotoPayType;
    @BindView(R.id.more_goods)
    RelativeLayout moreGoods;
    @BindView(R.id.user_notes)
    EditText userNotes;
    @BindView(R.id.more_address)
    RelativeLayout moreAddress;
    @BindView(R.id.pay_price)
    TextView payPrice;
    @BindView(R.id.commit_order)
    TextView commitOrder;
    @BindView(R.id.select_coupon)
    RelativeLayout selectCoupon;
    @BindView(R.id.coupon_num)
    TextView couponNum;
    @BindView(R.id.notes_num)
    TextView notesNum;
    /**
     * Settlement data from the server. It is null until processor succeeds, and the click handlers
     * set in updateView read it without a null check.
     */
    private SettleCart settleCart;
    private MyGoodsAdapter myGoodsAdapter;
    /**
     * Coupon last returned by the coupon screen. Its id is sent back to that screen on the next
     * visit.
     */
    private Coupon coupon = new Coupon();
    /**
     * Id of the applied coupon, with -1 meaning none; getOrderParam turns -1 into an empty coupon
     * list.
     */
    private long couponId=-1;
    /**
     * Overwritten in initData with the intent's cartId extra, which is null if the extra is
     * absent.
     */
    String cartId="-1";
    /**
     * Set from the server's pay type in updateView, then replaced by the pay type screen's answer,
     * which falls back to -1 when its extra is missing.
     */
    private int payTypeId;
    /**
     * Spinner shown during a submit. orderParamProcess dismisses it on success, on a non-zero
     * status and on a JSON error.
     */
    private ProgressDialog commitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE resizes the layout when the keyboard opens instead of panning it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.order_settle);
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Binding must come before initData and initView, because initView touches userNotes and
        // the request callback fills the bound views.
        ButterKnife.bind(this);
        //获取数据
        initData();
        //初始化
        initView();

    }

    /**
     * Reads the cart id and the chosen goods ids from the launching intent and starts the
     * settlement request.
     */
    private void initData() {
        Intent intent = getIntent();
         cartId = intent.getStringExtra("cartId");
        // getStringArrayListExtra returns null when the extra is missing, and that value is passed
        // to the request unchanged.
        List goodsIds = intent.getStringArrayListExtra("goodsIds");
        request(cartId,goodsIds);
    }

    private void request(String cartId, List goodsIds) {
        // The reply arrives in processor, which stores settleCart and calls updateView.
        GoodsServiceManager.getInstance().reqSettleHttp(this,cartId,goodsIds,processor);

    }

    /**
     * 初始化
     */
    private  void initView(){
        setTitle("订单结算");
        // The watcher filters the notes text and keeps the counter in step with it.
        userNotes.addTextChangedListener(textWatcher);
    }

    /**
     * 更新view
     */
    private void updateView(){
        // There is nothing to show before the settlement reply has been parsed.
        if (settleCart==null){
            return;
        }
        // payTypeId is reset from the server each time updateView runs, replacing any earlier
        // pick.
        payTypeId = settleCart.getPayType();
        defaultAddressName.setText(settleCart.getReceiveName());
        defaultAddressPhone.setText(settleCart.getReceivePhoneNo());
        defaultAddressInfo.setText(settleCart.getReceiveAddress());
        payType.setText(settleCart.getPayTypeName());
        // Default served time. getOrderParam sends this text unless the pay type screen returns a
        // timeValue.
        sendDate.setText("即刻起送");
        //格式化金额数据
        DecimalFormat df = new DecimalFormat("####0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // For example, 1234.5 becomes "1234.50": two decimals, a point whatever the device's
        // locale, and no grouping separators, so Double.valueOf in getOrderParam can read it back.
        String price = df.format(settleCart.getTotalPrice());
        orderDetailsTotalPrice.setText(price);
        // Freight is shown with String.valueOf, for example 5.0, not through df, and getOrderParam
        // parses this text back.
        orderDetailsFreight.setText(String.valueOf(settleCart.getFreight()));
        // Deal price is total plus freight minus the saved amount read from the save-price view.
        // The same text goes to both the detail line and the pay bar.
        price = df.format(getDealPrice());
        orderDetailsDealPrice.setText(price);
        payPrice.setText(price);
        // settle_goods_num is a format string filled with the quantity as text.
        goodsNum.setText(getResources().getString(R.string.settle_goods_num,String.valueOf(settleCart.getQuantity())));
        // A new adapter over settleCart's goods list is built each time updateView runs.
        myGoodsAdapter = new MyGoodsAdapter(settleCart.getGoods());
        listview.setAdapter(myGoodsAdapter);
        setlleShopName.setText(getResources().getString(R.string.settle_shop_name,settleCart.getShopName()));

        // Request code 1000; onActivityResult takes the answer only when the result code is 1001.
        gotoPayType.setOnClickListener(new View.OnClickListener() {// 点开支付入口
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderSettleActivity.this,SettlePayKindActivity.class);
                intent.putExtra("shopId", String.valueOf(settleCart.getShopId()));
               startActivityForResult(intent,1000);
            }
        });
        moreGoods.setOnClickListener(new View.OnClickListener() {// 查看更多商品
            @Override
            public void onClick(View v) {

            }
        });
        // Request code 1002, answered with result code 1003 and an Address under the address
        // extra.
        moreAddress.setOnClickListener(new View.OnClickListener() {// 查看更多地址
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderSettleActivity.this,UserAddressActivity.class);
                intent.putExtra("fromOrder", true);
                startActivityForResult(intent,1002);
            }
        });

        // Request code 1004, answered with result code 1005, a coupon extra and an isSelect flag.
        // The current coupon id and the goods total are passed along.
        selectCoupon.setOnClickListener(new View.OnClickListener() {// 选择优惠卷
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderSettleActivity.this,CouponActivity.class);
                intent.putExtra("shopId",String.valueOf(settleCart.getShopId()));
                intent.putExtra("couponId",coupon.getCouponId());
                intent.putExtra("totalPrice",settleCart.getTotalPrice());
                startActivityForResult(intent,1004);
            }
        });
        commitOrder.setOnClickListener(new View.OnClickListener() {// 提交订单
            @Override
            public void onClick(View v) {
                // An empty receive address blocks the submit and offers to create one.
                // getReceiveAddress must not return null here, or equals throws.
                if (settleCart.getReceiveAddress().equals("")){
                    CustomDialog.Builder builder = new CustomDialog.Builder(OrderSettleActivity.this);
                    builder.setMessage("您还没有收获地址咧，请去新建地址。");
                    builder.setTitle("客官");
                    builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(OrderSettleActivity.this, AddAddressActivity.class);
                            // The new address comes back under REQUEST_CODE_ADDADDRESS with result
                            // code 1.
                            startActivityForResult(intent,REQUEST_CODE_ADDADDRESS);
                        }
                    });

                    builder.setNegativeButton("放弃",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });

                    builder.create().show();
                }else {
                    // The spinner is shown before the request starts, so orderParamProcess always
                    // has a dialog to dismiss.
                    createDialog();
                    // getOrderParam reads the view texts at this moment, so later edits do not
                    // change the order that is sent.
                    GoodsServiceManager.getInstance().commitOrderHttp(OrderSettleActivity.this,getOrderParam(),orderParamProcess);
                }
            }
        });
    }

    private void createDialog(){
        commitDialog = new  ProgressDialog(this);
        commitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        commitDialog.setMessage("提交中。。。");
        commitDialog.setCanceledOnTouchOutside(false);
        commitDialog.show();
    }

    /**
     * 计算实付金额
     */
    private double getDealPrice(){
        // For example, total 50, freight 5 and save text "10.0" give 45.0. Save text that
        // Double.valueOf cannot parse throws NumberFormatException.
        double price = settleCart.getTotalPrice()+settleCart.getFreight()-Double.valueOf(orderDetailsSavePrice.getText().toString());
        return price;
    }
    /**
     * 获取提交订单请求需要的参数
     */
    private OrderParam getOrderParam(){
        OrderParam orderParam = new OrderParam();
        // Assumes UserManager holds a user, since getUser() is dereferenced directly.
        orderParam.setUserId(UserManager.getInstance().getUser().getUserId());
        orderParam.setCartId(cartId);
        orderParam.setShopId(settleCart.getShopId());
        orderParam.setAddressId(settleCart.getAddressId());
        orderParam.setPayType(payTypeId);
        orderParam.setServedTime(sendDate.getText().toString().trim());
        orderParam.setOrderRemarks(userNotes.getText().toString());
        // Prices come from the visible texts rather than settleCart, so a coupon applied in
        // onActivityResult shows up in the save price and deal price sent.
        orderParam.setTotalPrice(Double.valueOf(orderDetailsTotalPrice.getText().toString().trim()));
        orderParam.setSavePrice(Double.valueOf(orderDetailsSavePrice.getText().toString()));
        orderParam.setFreight(Double.valueOf(orderDetailsFreight.getText().toString()));
        // The pay bar holds either df output or String.valueOf output, and both parse with
        // Double.valueOf.
        orderParam.setDealPrice(Double.valueOf(payPrice.getText().toString().trim()));
        orderParam.setGoods(settleCart.getGoods());
        // -1 is the no-coupon marker and is sent as an empty list; any other id is sent as a
        // one-element list.
        if (couponId==-1){
            orderParam.setCouponIds(new ArrayList<Long>());
        }else {
            ArrayList<Long> couponIds = new ArrayList<Long>();
            couponIds.add(couponId);
            orderParam.setCouponIds(couponIds);
        }
        return orderParam;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch checks its request code together with the result code the child screen sets,
        // so a result with any other code leaves everything unchanged.
        if (requestCode==1000&&resultCode==1001){
            String payTypeName = data.getStringExtra("payTypeName");
            // Falls back to -1 if the pay type screen did not put payTypeId.
            payTypeId = data.getIntExtra("payTypeId", -1);
            String timeValue = data.getStringExtra("timeValue");
            // The served time shown here is what getOrderParam sends.
            sendDate.setText(timeValue);
            payType.setText(payTypeName);

        }else if (requestCode==1002 && resultCode==1003){
            Address address = (Address) data.getSerializableExtra("address");
            settleCart.setAddressId(address.getAddressId());
            settleCart.setReceivePhoneNo(address.getReceivePhoneNo());
            settleCart.setReceiveName(address.getReceiveName());
            // The three address parts are joined without separators, and the joined string is what
            // the submit check tests for emptiness.
            settleCart.setReceiveAddress(address.getCityName() + address.getAddress() + address.getAdditionalAddr());
            defaultAddressName.setText(settleCart.getReceiveName());
            defaultAddressPhone.setText(settleCart.getReceivePhoneNo());
            defaultAddressInfo.setText(settleCart.getReceiveAddress());
        }else if (requestCode==1004&&resultCode==1005){
             // coupon is replaced by the returned one in both branches, including the one that
             // clears the discount.
             coupon = (Coupon)data.getSerializableExtra("coupon");
            boolean isSelect = data.getBooleanExtra("isSelect", false);
            // Picking a new coupon applies it; unselecting, or returning the coupon already
            // applied, clears it. For example, total 100, coupon 20 and freight 5 give 85.0; if
            // coupon 7 is already applied and 7 comes back, the price resets to 105.0 and couponId
            // to -1.
            if (isSelect&&coupon.getCouponId()!=couponId){
                double shouldPay = settleCart.getTotalPrice()-coupon.getCouponPrice()+settleCart.getFreight();
                payPrice.setText(String.valueOf(shouldPay));
                couponNum.setText("已用一张优惠劵");
                // getDealPrice and getOrderParam read this save-price text back as the discount.
                orderDetailsSavePrice.setText(String.valueOf(coupon.getCouponPrice()));
                orderDetailsDealPrice.setText(String.valueOf(shouldPay));
                couponId = coupon.getCouponId();
            }else {
                double shouldPay = settleCart.getTotalPrice()+settleCart.getFreight();
                payPrice.setText(String.valueOf(shouldPay));
                couponNum.setText("未用优惠劵");
                // "0.0" keeps the save-price text parseable for getOrderParam.
                orderDetailsSavePrice.setText(String.valueOf(0.0));
                orderDetailsDealPrice.setText(String.valueOf(shouldPay));
                couponId= -1;
            }

        }else if(requestCode==REQUEST_CODE_ADDADDRESS&&resultCode==1){
            // The add-address screen returns its Address under the data extra, while the address
            // list uses the address extra.
            Address address = (Address) data.getSerializableExtra("data");
            settleCart.setAddressId(address.getAddressId());
            settleCart.setReceivePhoneNo(address.getReceivePhoneNo());
            settleCart.setReceiveName(address.getReceiveName());
            settleCart.setReceiveAddress(address.getCityName() + address.getAddress() + address.getAdditionalAddr());
            defaultAddressName.setText(settleCart.getReceiveName());
            defaultAddressPhone.setText(settleCart.getReceivePhoneNo());
            defaultAddressInfo.setText(settleCart.getReceiveAddress());
        }
    }

    /**
     * Adapter over the settlement goods for the horizontal list. It reuses row views through
     * ViewHolder tags.
     */
    public class  MyGoodsAdapter extends BaseAdapter{
        /**
         * The constructor replaces this empty default with its argument, so a null argument makes
         * getCount throw.
         */
        protected List<Goods> goodsList = new ArrayList();
        private LayoutInflater mInflater;

        protected MyGoodsAdapter(List<Goods> goodsList){
            this.goodsList = goodsList;
        }
        @Override
        public int getCount() {
            return goodsList.size();
        }

        @Override
        public Object getItem(int i) {
            return goodsList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A row is inflated only when there is no recycled view. Its holder is stored in the
            // view's tag so that recycled rows skip the lookups.
            if (convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.order_settle_item,null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Image and count are set on every call, because a recycled row still holds the
            // previous item's values.
            viewHolder.orderItemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageUtil.displaySmallImage(goodsList.get(i).getGoodsImage(),viewHolder.orderItemImage);
            viewHolder.orderItemNum.setText(goodsList.get(i).getQuantity());

            return convertView;
        }

        /**
         * Row holder whose two views ButterKnife fills from the row view in its constructor.
         */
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
     * Request code for the add-address screen started from the submit check. It differs from 1000,
     * 1002 and 1004, so onActivityResult can tell the answers apart.
     */
    private final int REQUEST_CODE_ADDADDRESS = 161;

    /**
     * 查询结算数据的回调
     */
    private IProcessor processor = new IProcessor() {
        @Override
        public void process(String response) {
            try {
                JSONObject response_json = new JSONObject(response);
                // A non-zero statusCode means the server refused the request; its message is shown
                // and settleCart is left as it was.
                int statusCode = response_json.getInt("statusCode");
                if (statusCode != 0) {
                    Toast.makeText(context, response_json.getString("message"), Toast.LENGTH_SHORT).show();
                    return;
                }
                Gson gson = new Gson();
                 // The field is assigned before the null check, so a null result from Gson also
                 // clears any earlier settleCart before the message is shown.
                 settleCart = gson.fromJson(response_json.getString("data"), SettleCart.class);
                if (settleCart == null) {
                    Toast.makeText(context, response_json.getString("message"), Toast.LENGTH_SHORT).show();
                    return;
                }

                updateView();
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "未获取到数据", Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * 提交订单的回调
     */
    private IProcessor orderParamProcess = new IProcessor() {
        @Override
        public void process(String response) {
            try {
                JSONObject response_json = new JSONObject(response);
                int statusCode = response_json.getInt("statusCode");
                // Dismissed before the status check so the spinner also goes away on failure. A
                // JSONException thrown before this point is handled in the catch.
                commitDialog.dismiss();
                if (statusCode != 0) {
                    Toast.makeText(context, response_json.getString("message"), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(context, response_json.getString("message"), Toast.LENGTH_SHORT).show();
                String data = response_json.getString("data");
                Gson gson = new Gson();
                // The parsed Order goes to PayActivity as an extra, and finish then removes this
                // screen from the back stack.
                Order order= gson.fromJson(data, Order.class);
                Intent intent = new Intent(context, PayActivity.class);
                intent.putExtra("order",order);
                startActivity(intent);
                finish();
            } catch (JSONException e) {
                commitDialog.dismiss();
                Toast.makeText(context, "提交订单失败", Toast.LENGTH_SHORT).show();

            }
        }
    };
    /**
     * 备注输入框字符变化监听
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field again instead of s; at this point both hold the same text.
            String editable = userNotes.getText().toString();
            // StringFilter.stringFilter decides which characters stay, and the field is rewritten
            // only when it changes something.
            String str = StringFilter.stringFilter(editable);
            if (!editable.equals(str)) {
                // setText fires this watcher again. The nested call does not rewrite the field if
                // filtering the already filtered text leaves it unchanged.
                userNotes.setText(str);
                //设置新的光标所在位置
                userNotes.setSelection(str.length());
            }
           // Shows the filtered length against 30, for example "备注(12/30)"; this method only
           // displays the count.
           notesNum.setText("备注("+str.length()+"/30)");
        }
    };

}
