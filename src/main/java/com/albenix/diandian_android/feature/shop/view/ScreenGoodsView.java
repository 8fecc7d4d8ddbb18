/*
 * Shows a grid of goods found by a location-based search and lets the user re-sort them.
 * requestData builds the search condition from the current location and an optional keyword, then
 * posts it. The response processor parses the answer, caps the list at 200 entries and calls
 * updateView, which fills the count label and the adapter and sends item taps to the goods detail
 * screen. The three radio buttons change the condition's sort type and post it again, while
 * pageChange keeps the price button's icon and up/down state in step. goodsCondition and
 * searchGoodResult are shared by these steps, so requestData must run before any button click.
 */
package com.albenix.diandian_android.feature.shop.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.manager.LocationManager;
import com.albenix.diandian_android.component.manager.resource.HttpResource;
import com.albenix.diandian_android.component.model.Goods;
import com.albenix.diandian_android.component.model.GoodsCondition;
import com.albenix.diandian_android.component.model.SearchGoodResult;
import com.albenix.diandian_android.component.util.GsonUtil;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.feature.home.NoScrollGridView;
import com.albenix.diandian_android.feature.shop.GoodsActivity;
import com.albenix.diandian_android.feature.shop.resrouce.SortType;
import com.albenix.gangwantechlibrary.util.ImageUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 筛选商品的自定义布局
 */
public class ScreenGoodsView extends LinearLayout implements View.OnClickListener {
    private Context context;
    public ScreenGoodsView(Context context) {
        super(context);
        init(context);
    }

    public ScreenGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScreenGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    /**
     * All three constructors end here: the layout is inflated into this view, the fields are
     * bound, this view listens to the three sort buttons, and the grid gets an empty adapter.
     */
    public void init(Context context){
        this.context=context;
        View view=LayoutInflater.from(context).inflate(R.layout.screen_goods_grid,this);

        //初始化控件
        ButterKnife.bind(this,view);

        radioButtonprice.setOnClickListener(this);
        radioButtonMy.setOnClickListener(this);
        radioButtonComment.setOnClickListener(this);

        //创建适配器
        myAdapter= new MyAdapter();
        gridView.setAdapter(myAdapter);
        gridView.setFocusable(true);


    }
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
    /**
     * true means the next price tap sorts ascending; pageChange flips it on each price tap and
     * resets it when another button is tapped.
     */
    boolean radioPriceUpOrDown =true;
    MyAdapter myAdapter;
    private String key="";
    private GoodsCondition goodsCondition;
    /**
     * Keeps the label that shows result counts and starts a fresh search on page 1, with
     * longitude, latitude and city from LocationManager. The keyword is set only when key is not
     * null. Every later sort reuses this condition.
     */
    public void requestData(TextView shopNum,String key){
        /*-------------------启动http获取数据的接口调用-----------------------------*/
        //1.准备数据
        this.shopNum=shopNum;
        this.key=key;
        goodsCondition = new GoodsCondition();
        goodsCondition.setLongitude(String.valueOf(LocationManager.getInstance().getLongitude()));
        goodsCondition.setLatitude(String.valueOf(LocationManager.getInstance().getLatitude()));
        goodsCondition.setPage(1);
        //这里设置一边性加载1000条数据
        goodsCondition.setLimit(1000);
        goodsCondition.setCityName(LocationManager.getInstance().getCity());
        if(key!=null){
            goodsCondition.setKeywords(key);
        }
        loadData();

    }
    /**
     * Serializes the current condition, including any sort type set by the buttons, and posts it;
     * the answer arrives in getGoodsprocessor.
     */
    private void loadData(){
        String json = GsonUtil.toJson(goodsCondition,GoodsCondition.class);
        HttpUtil.post(HttpResource.searchGoodsURL(),json,getGoodsprocessor);
    }


    /**
     * Set by requestData and written by updateView with the shop and goods counts.
     */
    TextView shopNum;
    /**
     * statusCode 0 means success. A null result only shows a toast and leaves the grid as it was;
     * an empty goods list shows a toast and is shown as it is.
     */
    private IProcessor getGoodsprocessor = new IProcessor() {
        @Override
        public void process(String json) {
            try {
                JSONObject jsonObject=new JSONObject(json);
                int code=jsonObject.getInt("statusCode");
                if(code==0){
                    Gson gson=new Gson();
                    searchGoodResult=gson.fromJson(jsonObject.getString("data"), SearchGoodResult.class);
                    if(searchGoodResult==null){
                        Toast.makeText(context,"获取数据失败",Toast.LENGTH_SHORT).show();
                        return;
                    }else if(searchGoodResult.getShopGoods().size()<1){
                        Toast.makeText(context,"暂未获取到数据",Toast.LENGTH_SHORT).show();
                    }
                    /*-------------这里需要对返回的数据进行处理--------------*/
                    //1.如果获取到的商品数据机超过200条就只取200条
                    if(searchGoodResult.getGoodsSize()>200){
                        List<Goods> list=searchGoodResult.getShopGoods();
                        ArrayList<Goods> listNew=new ArrayList<>();
                        int num=list.size()<=200?list.size():200;
                        for(int i=0;i<num;i++){
                            listNew.add(list.get(i));
                        }
                        searchGoodResult.setGoodsSize(num);
                        searchGoodResult.setShopGoods(listNew);
                    }
                    updateView();


                }else{
                    Toast.makeText(context,"未获取到数据",Toast.LENGTH_SHORT).show();
                }
            }catch (JSONException e ){
                Toast.makeText(context,"数据异常",Toast.LENGTH_SHORT).show();
                Toast.makeText(context,"未获取到数据",Toast.LENGTH_SHORT).show();

            }

        }
    };
    private SearchGoodResult searchGoodResult;
    private void updateView() {

        // Fills search_goods_num with the shop count first and the goods count second.
        shopNum.setText(context.getResources().getString(R.string.search_goods_num,searchGoodResult.getShopSize(),searchGoodResult.getGoodsSize()));
        // The adapter keeps the result's own list object, then redraws.
        myAdapter.setGoodsList(searchGoodResult.getShopGoods());
        myAdapter.notifyDataSetChanged();
        //设置gridview子项的点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Goods goods= (Goods) parent.getAdapter().getItem(position);
                Intent intent=new Intent(context,GoodsActivity.class);
                //添加商品id
                intent.putExtra("goodsId",String.valueOf(goods.getGoodsId()));
                //开启商品详情
                context.startActivity(intent);
            }
        });
    }

    /**
     * With a tag of 2, taps alternate the price sort: from true, the first tap shows the up icon
     * and sorts SEARCH_PRICE_UP, and the second shows the down icon and sorts SEARCH_PRICE_DOWN,
     * each reloading. Any other tag greys the price button, restores its neutral icon and resets
     * the flag, so the next price tap sorts ascending again.
     */
    public void pageChange(View view){
        // The tag must be a String holding an integer, or the cast or the parse throws.
        if(Integer.parseInt((String) view.getTag())==2){
            if(radioPriceUpOrDown){
                radioButtonprice.setTextColor(getResources().getColor(R.color.top_backgroundColor));
                radioButtonprice.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.pdj_search_price_up_yellow),null);
                radioPriceUpOrDown =!radioPriceUpOrDown;
                goodsCondition.setSortType(SortType.SEARCH_PRICE_UP);
                //重新加载数据
                loadData();

            }else{
                radioButtonprice.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.pdj_search_price_down_yellow),null);
                radioPriceUpOrDown =!radioPriceUpOrDown;
                goodsCondition.setSortType(SortType.SEARCH_PRICE_DOWN);
                loadData();
            }
        }else{
            radioButtonprice.setTextColor(getResources().getColor(R.color.gray));
            radioButtonprice.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.pdj_search_price_normal),null);
            radioPriceUpOrDown =true;

        }
    }
    @Override
    public void onClick(View v) {
        // Hot and default sorting set the sort type and reload, then pageChange resets the price
        // button. The price button loads nothing here; its sort and reload happen only in
        // pageChange's tag-2 branch.
        switch (v.getId()){
            case R.id.radioButtonComment:
                goodsCondition.setSortType(SortType.SEARCH_HOT);
                loadData();
                pageChange(v);
                break;
            case R.id.radioButtonMy:
                goodsCondition.setSortType(SortType.SEARCH_DEFAULT);
                loadData();
                pageChange(v);
                break;
            case R.id.radioButtonprice:
                pageChange(v);
                break;


        }
    }



    //内部类,商品列表的自适应器
    public class MyAdapter extends BaseAdapter{
        //这里创建一个内部类循环利用
        class ViewHolder{
            @BindView(R.id.goods_img)
            ImageView goodsImg;
            @BindView(R.id.goods_name)
            TextView goodsName;
            @BindView(R.id.shop_name)
            TextView shopName;
            @BindView(R.id.goods_price)
            TextView goodsPrice;
            ViewHolder(View view){
                ButterKnife.bind(this,view);
            }

        }
        /**
         * Starts empty so the grid can ask for a count before the first result arrives.
         */
        protected List<Goods> goodsList=new ArrayList<>();
        protected MyAdapter(){}

        public void setGoodsList(List<Goods> goodsList) {
            this.goodsList = goodsList;
        }

        @Override
        public int getCount() {
            return goodsList.size();
        }

        @Override
        public Object getItem(int position) {
            return goodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; the tap handler works by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //判断是否是空,;
            //进行ViewHolder优化
            ViewHolder viewHolder;
            // A recycled row already carries its ViewHolder as its tag, so its child views are
            // reused without another lookup.
            if(convertView==null){
                convertView= LayoutInflater.from(context).inflate(R.layout.reach_goods_item,null);
                viewHolder=new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else{
                viewHolder= (ViewHolder) convertView.getTag();
            }

            viewHolder.goodsName.setText(goodsList.get(position).getGoodsName());
            viewHolder.goodsImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageUtil.displaySmallImage(goodsList.get(position).getGoodsImage(),viewHolder.goodsImg);
            viewHolder.goodsPrice.setText("￥"+goodsList.get(position).getSalePrice());
            viewHolder.shopName.setText(goodsList.get(position).getShopName());
            return convertView;

        }
    }
}
