/*
 * Lists a shop's goods twelve at a time in a grid, with sort buttons, a category panel and a cart
 * view, and adds goods to the cart after a confirmation dialog. requestData builds a shared
 * GoodsCondition from location, shop and category, and loadData posts it for one page. A first
 * page replaces the adapter's goods, while a later page, asked for when scrolling reaches the
 * bottom, appends them. Sort buttons, the category callback and the price toggle change the
 * condition, reset page to 1 and reload. Cart additions report back through the handler, which
 * refreshes the cart view.
 */
package com.albenix.diandian_android.feature.shop;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.AddToBusDialog;
import com.albenix.diandian_android.component.manager.GoodsServiceManager;
import com.albenix.diandian_android.component.manager.LocationManager;
import com.albenix.diandian_android.component.manager.resource.HttpResource;
import com.albenix.diandian_android.component.model.ClassifyDetail;
import com.albenix.diandian_android.component.model.GoodsCondition;
import com.albenix.diandian_android.component.model.SearchGoodResult;
import com.albenix.diandian_android.component.util.GsonUtil;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;
import com.albenix.diandian_android.feature.home.NoScrollGridView;
import com.albenix.diandian_android.feature.shop.adapter.SearchGoodsAdapter;
import com.albenix.diandian_android.feature.shop.resrouce.SortType;
import com.albenix.diandian_android.feature.shop.view.ClassifyDetailView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreGoodsActivity extends BaseActionBarActivity implements View.OnClickListener,AddCartInterface,ClassifyDetailView.UpdateInterface {

    @BindView(R.id.gridView)
    NoScrollGridView gridView;
    @BindView(R.id.classifyDetailView)
    ClassifyDetailView classifyDetailView;
    @BindView(R.id.cartView)
    CartView cartView;
    @BindView(R.id.radioBtnPrice)
    RadioButton radioBtnPrice;
    @BindView(R.id.radioBtnSelect)
    RadioButton radioBtnSelect;
    @BindView(R.id.radioBtnDefault)
    RadioButton radioBtnDefault;
    @BindView(R.id.radioBtnHot)
    RadioButton radioBtnHot;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    private String shopId = "";
    private String classifyId = "";
    private String classifyName = "";

    /**
     * True means the next price tap sorts ascending. The value alternates with each tap and resets
     * to true on a default or hot tap.
     */
    boolean radioPriceUpOrDown = true;
    /**
     * True means the next tap on the category button opens the panel.
     */
    boolean classifyUpOrDown = true;

    ArrayList<ClassifyDetail> classifyDetailList;
    SearchGoodsAdapter searchGoodsAdapter;

    GoodsCondition goodsCondition;

    private SearchGoodResult searchGoodResult;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_goods);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);
        classifyDetailView.init(this);
        searchGoodsAdapter = new SearchGoodsAdapter(this);
        gridView.setAdapter(searchGoodsAdapter);
        searchGoodsAdapter.setAddCartInterface(this);
        gridView.setFocusable(true);
        setTitle("全部商品");
        // Extras may be missing. A null classifyId leaves the condition's category unset, while
        // shopId is passed on as it is.
        shopId = getIntent().getStringExtra("shopId") ;
        classifyId = getIntent().getStringExtra("classifyId") ;
        classifyName = getIntent().getStringExtra("classifyName");
        // Runs before the click listeners below are set, so goodsCondition exists before any tap
        // can use it.
        requestData();
        classifyDetailView.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(classifyName)){
            radioBtnSelect.setText(classifyName);
        }
        radioBtnSelect.setOnClickListener(this);
        radioBtnDefault.setOnClickListener(this);
        radioBtnHot.setOnClickListener(this);
        radioBtnPrice.setOnClickListener(this);

        // Load the next page when a scroll, a drag released or a fling, comes to the bottom.
        // Example: grid 2400 px, scroll view 1600 px, so the bottom is reached at scrollY 800.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            // Scroll position from the previous report, starting at the top.
            private int lastY = 0;
            @Override
            public void onScrollChanged() {
                int y = scrollView.getScrollY();
                // Only a move that reaches the bottom loads, not each report while it rests there.
                if(y != lastY && y >= gridView.getHeight()-scrollView.getHeight()){
                    // Incremented before the request so that loadData sees a value above 1 and
                    // appends; for example, the first time the bottom is reached it asks for page
                    // 2.
                    page = page + 1;
                    loadData(page);
                }
                lastY = y;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart each time the screen returns to the foreground. On first start
        // requestData also asks, so the cart is requested twice.
        cartView.requestData();
    }

    // 请求数据
    public void requestData(){
        // A new condition is built each time, so any sort type set earlier is dropped; loadData
        // fills in the page.
        goodsCondition = new GoodsCondition();
        goodsCondition.setLongitude(String.valueOf(LocationManager.getInstance().getLongitude()));
        goodsCondition.setLatitude(String.valueOf(LocationManager.getInstance().getLatitude()));
        goodsCondition.setLimit(12);
        if(!TextUtils.isEmpty(classifyId)){
            // Integer.valueOf throws NumberFormatException for a non-numeric id.
            goodsCondition.setClassifyId(Integer.valueOf(classifyId));
        }
        goodsCondition.setShopId(shopId);
        loadData(page);
        cartView.requestData();
    }

    /**
     * Current page, starting at 1. loadData's parameter of the same name hides it, so the callback
     * tests the page that was asked for, not this field.
     */
    int page = 1;
    private void loadData(int page){
        // The shared condition is updated and serialized now, so later changes to it do not alter
        // this request.
        goodsCondition.setPage(page);
        String json = GsonUtil.toJson(goodsCondition,GoodsCondition.class);
        HttpUtil.post(HttpResource.searchGoodsURL(), json, new IProcessor() {
            @Override
            public void process(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int statusCode = jsonObject.getInt("statusCode");
                    // A non-zero statusCode shows a toast and leaves the grid as it is.
                    if(statusCode != 0){
                        Toast.makeText(context,"未获取到数据",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Gson gson = new Gson();
                    // getString throws JSONException if data is missing, and the catch below
                    // reports it with the same toast as a bad status.
                    searchGoodResult = gson.fromJson(jsonObject.getString("data"),SearchGoodResult.class);
                    if(searchGoodResult == null){
                        Toast.makeText(context,"获取数据失败",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    classifyDetailList = searchGoodResult.getClassifys();
                    // Page 1 replaces the grid's goods, for example after a sort change; page 3
                    // adds to what pages 1 and 2 loaded.
                    if(page <= 1){
                        updateView();
                    }else{
                        addView();
                    }
                } catch (JSONException e) {
                    Toast.makeText(context,"未获取到数据",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void updateView(){
        // The category panel is refreshed with this response's categories. The goods list is left
        // untouched when the response has none.
        classifyDetailView.updateView(searchGoodResult.getClassifys(),this);
        if(searchGoodResult.getShopGoods() != null){
            searchGoodsAdapter.setGoodses(searchGoodResult.getShopGoods());
            searchGoodsAdapter.notifyDataSetChanged();
        }
    }

    private void addView(){
        classifyDetailView.updateView(searchGoodResult.getClassifys(),this);
        if(searchGoodResult.getShopGoods() != null){
            // Appends instead of replacing; the category panel is rebuilt on every page, just as
            // on the first.
            searchGoodsAdapter.addGoodses(searchGoodResult.getShopGoods());
            searchGoodsAdapter.notifyDataSetChanged();
        }
    }


    // 选择方式
    public void pageChange(View v){
        // The tag is a numeric string set outside this class. A value of 3 runs the price toggle,
        // 0 the category toggle, and any other number resets the price button.
        int id = Integer.parseInt((String)v.getTag()) ;
        if(id == 3){
            // Trace: the first tap sorts by price ascending and flips the flag; the second sorts
            // descending and flips it back. The text colour is set only on the ascending tap.
            if(radioPriceUpOrDown){
                page = 1;
                radioBtnPrice.setTextColor(getResources().getColor(R.color.top_backgroundColor));
                radioBtnPrice.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.mipmap.pdj_search_price_up_yellow), null);
                radioPriceUpOrDown = !radioPriceUpOrDown ;
                goodsCondition.setSortType(SortType.SEARCH_PRICE_UP);
                loadData(page);
            }else{
                page = 1;
                radioBtnPrice.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.mipmap.pdj_search_price_down_yellow), null);
                radioPriceUpOrDown = !radioPriceUpOrDown ;
                goodsCondition.setSortType(SortType.SEARCH_PRICE_DOWN);
                loadData(page);
            }
            classifyDetailView.setVisibility(View.GONE);
        }else if(id == 0){
            if(classifyUpOrDown){
                radioBtnSelect.setTextColor(getResources().getColor(R.color.top_backgroundColor));
                classifyUpOrDown = !classifyUpOrDown;
                classifyDetailView.setVisibility(View.VISIBLE);
            }else{
                classifyUpOrDown = !classifyUpOrDown;
                classifyDetailView.setVisibility(View.GONE);
            }
        }else{
            // Default or hot: the price button returns to its grey, unsorted look, and its next
            // tap starts ascending.
            radioBtnPrice.setTextColor(getResources().getColor(R.color.gray));
            radioBtnPrice.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.mipmap.pdj_search_price_normal), null);
            radioPriceUpOrDown = true;
            classifyDetailView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.radioBtnDefault :
                // Default and hot set the sort and load page 1 themselves, then call pageChange
                // only to update the button look. Price does both inside pageChange, and the
                // category button only opens or closes the panel.
                page = 1;
                goodsCondition.setSortType(SortType.SEARCH_DEFAULT);
                loadData(page);
                pageChange(view);
                break;
            case R.id.radioBtnHot :
                page = 1;
                goodsCondition.setSortType(SortType.SEARCH_HOT);
                loadData(page);
                pageChange(view);
                break;
            case R.id.radioBtnPrice :
                pageChange(view);
                break;
            case R.id.radioBtnSelect :
                pageChange(view);
                break;
            default:
                break;
        }
    }

    @Override
    public void addToBus(final String goodsId,final String commercialSpecification) {
        // Nothing is sent until the user confirms, and the result arrives later as a message to
        // handler.
        AddToBusDialog.Builder builder = new AddToBusDialog.Builder(this);
        builder.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The manager is given handler; the handling below treats what 0 as success and -1
                // as failure.
                GoodsServiceManager.getInstance().addToBusHttp(MoreGoodsActivity.this,handler,goodsId,commercialSpecification);
            }
        });
        builder.setNegativeButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();}

    // 处理message
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0 :
                    cartView.requestData();
                    Toast.makeText(MoreGoodsActivity.this,"添加成功",Toast.LENGTH_SHORT).show();
                    break;
                case -1 :
                    Toast.makeText(MoreGoodsActivity.this,"添加失败",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    // 分类点击事件方法
    @Override
    public void updateClassify(long id,String title) {
        // Called when a category is picked in the panel. The page goes back to 1, the current sort
        // type is kept, and the long id is narrowed to int.
        page = 1;
        goodsCondition.setClassifyId((int)id);
        classifyDetailView.setVisibility(View.GONE);
        radioBtnSelect.setText(title);
        loadData(page);
    }
}
