/*
 * Lists the goods of one shop in a grid inside a scroll view, fetching pages from the search
 * endpoint and either replacing or extending the list. A single GoodsCondition holds the shop id,
 * location, page size, page number and sort type. loadData stamps a page on that condition, posts
 * it as JSON and hands the reply, tagged with the page it asked for, to getGoodsprocessor, which
 * replaces the adapter's list for page 1 and appends for later pages. Sort clicks reset page to 1
 * before reloading, and the add button in each cell opens a confirm dialog whose result comes back
 * through handler.
 */
package com.albenix.diandian_android.feature.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.AddToBusDialog;
import com.albenix.diandian_android.component.EntranceTop;
import com.albenix.diandian_android.component.manager.GoodsServiceManager;
import com.albenix.diandian_android.component.manager.LocationManager;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.manager.resource.HttpResource;
import com.albenix.diandian_android.component.model.Goods;
import com.albenix.diandian_android.component.model.GoodsCondition;
import com.albenix.diandian_android.component.model.SearchGoodResult;
import com.albenix.diandian_android.component.util.GsonUtil;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;
import com.albenix.diandian_android.feature.home.NoScrollGridView;
import com.albenix.diandian_android.feature.shop.resrouce.SortType;
import com.albenix.gangwantechlibrary.util.ImageUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the goods of one shop in a grid, 12 per page. It loads the next page when a scroll (a drag
 * or a fling) comes to the bottom and can re-sort by default, comment or price order.
 */
public class ShopGoodsActivity extends BaseActionBarActivity implements View.OnClickListener{
    @BindView(R.id.entranceTop)
    EntranceTop entranceTop;
    @BindView(R.id.radioButtonMy)
    RadioButton radioButtonMy;
    @BindView(R.id.radioButtonComment)
    RadioButton radioButtonComment;
    @BindView(R.id.radioButtonprice)
    RadioButton radioButtonprice;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.gridView)
    NoScrollGridView gridView;
    @BindView(R.id.cartView)
    CartView cartView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    MyGridAdapter myGridAdapter;

    /**
     * True means the next price click sorts ascending; each price click flips it, and any other
     * sort click sets it back to true.
     */
    boolean radioPriceUpOrDown = true;
    private String shopId ="";
    /**
     * The last page asked for; reaching the end of the scroll raises it by one and each sort click
     * sets it back to 1.
     */
    int page=1;
    /**
     * The page that the reply being handled was asked for.
     */
    int replyPage=1;

    /**
     * Shared by every request, so a sort type set by a click stays in force for later pages loaded
     * by scrolling.
     */
    private GoodsCondition goodsCondition;
    /**
     * Holds only the most recent parsed reply; updateView and addView read it right after it is
     * set.
     */
    private SearchGoodResult searchGoodResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_goods_view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Views must be bound before initView, which sets listeners and an adapter on them.
        ButterKnife.bind(this);
        // getStringExtra gives null when the extra is missing, and that value is then put into the
        // condition as the shop id.
        shopId =getIntent().getStringExtra("shopId");
        initView();
    }

    private void initView() {
        // On opening, page is still 1, so the first reply replaces the empty list.
        requestData();
        entranceTop.init(this,"物品详情");
        radioButtonprice.setOnClickListener(this);
        radioButtonMy.setOnClickListener(this);
        radioButtonComment.setOnClickListener(this);
        myGridAdapter = new MyGridAdapter();
        gridView.setAdapter(myGridAdapter);

        // Watches the scroll itself, so a fling that comes to the end counts as well as a drag
        // released there. A 2000px grid in an 800px viewport is at its end from scrollY 1200.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            private int lastY = 0;
            @Override
            public void onScrollChanged() {
                int y = scrollView.getScrollY();
                // Only a move that reaches the end loads, not each report while it rests there.
                if (y != lastY && y >= gridView.getHeight() - scrollView.getHeight()){//滑到低部了
                    // The field advances before the call, so it names the page most recently
                    // requested.
                    page++;
                    loadData(page);
                }
                lastY = y;
            }
        });
    }

    public void requestData(){
        goodsCondition = new GoodsCondition();
        goodsCondition.setLongitude(String.valueOf(LocationManager.getInstance().getLongitude()));
        goodsCondition.setLatitude(String.valueOf(LocationManager.getInstance().getLatitude()));
        // Location is read once here, so later pages and re-sorts reuse the coordinates from when
        // the screen opened.
        goodsCondition.setLimit(12);
        goodsCondition.setShopId(shopId);
        loadData(page);
    }
    //加载数据
    private void loadData(int page){
        // The cart view is refreshed on every page load as well as after an item is added.
        cartView.requestData();
        goodsCondition.setPage(page);
        String json = GsonUtil.toJson(goodsCondition,GoodsCondition.class);
        HttpUtil.post(HttpResource.searchGoodsURL(),json,new IProcessor() {
            @Override
            public void process(String response) {
                // page here is the parameter captured for this request, not the field, so each
                // reply records the page it answered.
                replyPage = page;
                getGoodsprocessor.process(response);
            }
        });
    }

    private void updateView(){
        // A reply without a goods list leaves the grid unchanged instead of clearing it.
        if (searchGoodResult.getShopGoods() != null) {
            myGridAdapter.setGoodses(searchGoodResult.getShopGoods());
            myGridAdapter.notifyDataSetChanged();
        }
    }

    private void addView(){
        // Appending keeps earlier pages: after pages 1 and 2 hold 24 goods, a full page 3 brings
        // the grid to 36.
        if (searchGoodResult.getShopGoods() != null) {
            myGridAdapter.addGoodses(searchGoodResult.getShopGoods());
            myGridAdapter.notifyDataSetChanged();
        }
    }

    public void pageChange(View v) {
        // The clicked view's tag must be a String holding an integer; the value 2 selects the
        // price branch, and any other number resets the price button.
        if (Integer.parseInt((String) v.getTag()) == 2) {//价格按钮被点击了，
            if (radioPriceUpOrDown) {//升序
                radioButtonprice.setTextColor(getResources().getColor(R.color.top_backgroundColor));
                radioButtonprice.setCompoundDrawablesWithIntrinsicBounds(null, null
                        , getResources().getDrawable(R.mipmap.pdj_search_price_up_yellow), null);
                radioPriceUpOrDown = !radioPriceUpOrDown;
                goodsCondition.setSortType(SortType.SEARCH_PRICE_UP);
                loadData(page);
            }else {
                // The text colour stays as the highlight set by the previous ascending click,
                // which is the only way this branch is reached.
                radioButtonprice.setCompoundDrawablesWithIntrinsicBounds(null, null
                        , getResources().getDrawable(R.mipmap.pdj_search_price_down_yellow), null);
                radioPriceUpOrDown = !radioPriceUpOrDown;
                goodsCondition.setSortType(SortType.SEARCH_PRICE_DOWN);
                loadData(page);
            }
        } else {
            // Leaving price sorting greys the button and restores the neutral arrow, so its next
            // click starts again at ascending.
            radioButtonprice.setTextColor(getResources().getColor(R.color.gray));
            radioButtonprice.setCompoundDrawablesWithIntrinsicBounds(null, null
                    , getResources().getDrawable(R.mipmap.pdj_search_price_normal), null);
            radioPriceUpOrDown = true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.radioButtonMy:
                // Resetting page to 1 makes the reply replace the grid rather than append to it
                // under the new order.
                page=1;
                goodsCondition.setSortType(SortType.SEARCH_DEFAULT);
                loadData(page);
                pageChange(view);
                break;
            case R.id.radioButtonComment:
                page=1;
                goodsCondition.setSortType(SortType.SEARCH_HOT);
                loadData(page);
                pageChange(view);
                break;
            case R.id.radioButtonprice:
                // The load for the price sort is issued inside pageChange, after it picks the
                // direction.
                page=1;
                pageChange(view);
                break;
        }
    }
    public class MyGridAdapter extends BaseAdapter{
        protected ArrayList<Goods> goodses;

        protected MyGridAdapter() {
            goodses = new ArrayList<Goods>();
        }

        /**
         * Keeps the given list itself, so later appends go into the same list object the reply
         * supplied.
         */
        public void setGoodses(ArrayList<Goods> goodses){
            this.goodses = goodses;
        }

        public void addGoodses(ArrayList<Goods> goodses){
            this.goodses.addAll(goodses);
        }

        @Override
        public int getCount() {
            return goodses.size();
        }

        @Override
        public Object getItem(int position) {
            return goodses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;

            // Reusing the holder stored as the tag skips the view lookups for recycled cells.
            if (convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.shop_goods_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.goodsName.setText(goodses.get(position).getGoodsName());

            viewHolder.itemGoodsPrice.setText("￥" + goodses.get(position).getSalePrice());
            viewHolder.goodsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageUtil.displaySmallImage(goodses.get(position).getGoodsImage(),
                    viewHolder.goodsImage);
            // Listeners are set anew on each bind, so a recycled cell acts on its current
            // position, not the one it was first built for.
            viewHolder.goodsAddBus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Users who are not logged in are sent to the login screen; only a logged-in
                    // user gets the add dialog.
                    if (!UserManager.getInstance().isLogin()){
                        Toast.makeText(context,"请先登录",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context,LoginActivity.class);
                        context.startActivity(intent);
                    }else{
                        addToBus(String.valueOf(goodses.get(position).getGoodsId()),
                                goodses.get(position).getCommercialSpecification());
                    }

                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context ,GoodsActivity.class);
                    intent.putExtra("goodsId",String.valueOf(goodses.get(position).getGoodsId()));
                    context.startActivity(intent);
                }
            });

            return convertView;
        }
        /**
         * Holds one cell's views, filled once by ButterKnife when the cell is inflated.
         */
        class ViewHolder {
            @BindView(R.id.goods_image)
            ImageView goodsImage;
            @BindView(R.id.goods_name)
            TextView goodsName;
            @BindView(R.id.item_goods_price)
            TextView itemGoodsPrice;
            @BindView(R.id.goods_add_bus)
            ImageButton goodsAddBus;
            @BindView(R.id.discount_image)
            ImageView discountImage;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * 处理商品查询结果
     */
    private IProcessor getGoodsprocessor =  new IProcessor() {
        @Override
        public void process(String response) {
            try {
                JSONObject object = new JSONObject(response);
                // A statusCode other than 0 ends handling with a toast and leaves the grid as it
                // is.
                int code = object.getInt("statusCode");
                if (code != 0) {
                    Toast.makeText(context, "未获取到数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                Gson gson = new Gson();
                searchGoodResult = gson.fromJson(object.getString("data"), SearchGoodResult.class);
                // A data value that Gson reads as null is reported as a failure and leaves the
                // grid untouched.
                if (searchGoodResult == null) {
                    Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The page that was requested, not the field page (a later load may have changed
                // it), chooses between replacing and appending.
                if (replyPage<=1){
                    updateView();
                }else {
                    addView();
                }

            } catch (JSONException e) {
                Toast.makeText(context, "未获取到数据", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Passed to addToBusHttp; a message with what 0 refreshes the cart view and toasts success, -1
     * toasts failure, and other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    cartView.requestData();
                    Toast.makeText(ShopGoodsActivity.this,"添加成功",Toast.LENGTH_SHORT).show();
                    break;
                case -1:
                    Toast.makeText(ShopGoodsActivity.this,"添加失败",Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
    public void addToBus(final String goodsId, final String commercialSpecification){
        AddToBusDialog.Builder builder = new AddToBusDialog.Builder(this);
        builder.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog closes before the request is sent; any result posted to handler is
                // then shown as a toast.
                dialog.dismiss();
                GoodsServiceManager.getInstance().addToBusHttp(ShopGoodsActivity.this,handler,
                        goodsId,commercialSpecification);
            }
        });
        builder.setNegativeButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
