/*
 * Shows nearby shops that match a search keyword, and each shop row carries a horizontal strip of
 * that shop's goods. init inflates the layout and attaches the shop adapter. A caller then invokes
 * requestData with the text view for the count line; it posts a search built from the current
 * location, and getShopProcessor handles the response. On success, updateView passes the shop list
 * to the shop adapter and sets click handling: tapping a shop opens its goods screen by shop id,
 * and tapping a goods item opens that item by goods id.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.HorizontalListView;
import com.albenix.diandian_android.component.NoScrollListView;
import com.albenix.diandian_android.component.manager.LocationManager;
import com.albenix.diandian_android.component.manager.resource.HttpResource;
import com.albenix.diandian_android.component.model.Goods;
import com.albenix.diandian_android.component.model.GoodsCondition;
import com.albenix.diandian_android.component.model.SearchShopResult;
import com.albenix.diandian_android.component.model.ShopTGoods;
import com.albenix.diandian_android.component.util.GsonUtil;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.feature.shop.GoodsActivity;
import com.albenix.diandian_android.feature.shop.ShopGoodsActivity;
import com.albenix.gangwantechlibrary.util.ImageUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenShopsView extends LinearLayout {

    /**
     * Kept for inflating rows, showing toasts, reading resources and starting activities.
     */
    private Context context;
    private SearchShopResult searchShopResult;
    private MyShopAdapter myShopAdapter;
    @BindView(R.id.listView)
    NoScrollListView listview;


    /**
     * This field is handed in by requestData rather than bound from this view's layout, so
     * updateView depends on requestData having run first.
     */
    TextView shopNum;

    private String key = "";

    private GoodsCondition goodsCondition;

    public ScreenShopsView(Context context) {
        super(context);
        init(context);
    }

    public ScreenShopsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScreenShopsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.screen_shop_list, this);
        // Inflating with this as the root attaches the layout to this container and returns the
        // container, so binding against it fills listview before the adapter is set on it.
        ButterKnife.bind(this, view);

        myShopAdapter = new MyShopAdapter(context);
        listview.setAdapter(myShopAdapter);
    }

    public void requestData(TextView shopNum, String key) {
        this.shopNum = shopNum;
        this.key = key;
        // Each call builds a fresh condition, so nothing from an earlier search carries over. Page
        // 1 with a limit of 1000 asks for up to 1000 results on a single page.
        goodsCondition = new GoodsCondition();
        goodsCondition.setLongitude(String.valueOf(LocationManager.getInstance().getLongitude()));
        goodsCondition.setLatitude(String.valueOf(LocationManager.getInstance().getLatitude()));
        goodsCondition.setPage(1);
        goodsCondition.setLimit(1000);
        goodsCondition.setCityName(LocationManager.getInstance().getCity());
        // A null key leaves the keywords unset on the condition.
        if (key != null) {
            goodsCondition.setKeywords(key);
        }
        String json = GsonUtil.toJson(goodsCondition, GoodsCondition.class);
        // getShopProcessor handles the response, and it is the only path that reaches updateView.
        HttpUtil.post(HttpResource.searchShopURL(), json, getShopProcessor);
    }


    /**
     * A statusCode other than 0, null data or a JSON error each show a toast and return before
     * updateView, so the list keeps its previous contents. An empty shop list shows a toast and
     * is shown as it is.
     */
    private IProcessor getShopProcessor = new IProcessor() {

        @Override
        public void process(String response) {
            try {
                JSONObject object = new JSONObject(response);
                // getInt throws JSONException when statusCode is missing or not numeric, and that
                // case falls to the catch below.
                int code = object.getInt("statusCode");
                if (code != 0) {
                    Toast.makeText(context, "未获取到数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                Gson gson = new Gson();
                // The data field is read as a string and parsed with Gson into the result model.
                searchShopResult = gson.fromJson(object.getString("data"), SearchShopResult.class);
                if (searchShopResult == null) {
                    Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty list still falls through to updateView, so the count line and the empty
                // list are shown along with the toast.
                if (searchShopResult.getShopGoods().size() < 1) {
                    Toast.makeText(context, "暂未获取到数据", Toast.LENGTH_SHORT).show();
                }
                updateView();
            } catch (JSONException e) {
                Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void updateView() {
        // The string resource is formatted with the shop count as its first argument and the goods
        // count as its second.
        shopNum.setText(context.getResources().getString(R.string.search_goods_num, searchShopResult.getShopSize(), searchShopResult.getGoodsSize()));
        // The adapter takes the result's list as it is, and notifyDataSetChanged makes the list
        // view rebuild its rows from it.
        myShopAdapter.setGoodsList(searchShopResult.getShopGoods());
        myShopAdapter.notifyDataSetChanged();
        // The listener is set again on every update and reads the tapped shop from the adapter, so
        // it always uses the current list.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ShopTGoods goods = (ShopTGoods) adapterView.getAdapter().getItem(position);

                Intent intent = new Intent(context, ShopGoodsActivity.class);
                intent.putExtra("shopId", String.valueOf(goods.getShopId()));
                context.startActivity(intent);
            }
        });
    }

    /**
     * Feeds one shop's goods into a horizontal strip. The list starts empty, so getCount is 0
     * until setGoodsList supplies a list.
     */
    public class MyGoodsAdapter extends BaseAdapter {
        protected List<Goods> goodsList = new ArrayList<>();
        protected Context context;

        protected MyGoodsAdapter(Context context) {
            this.context = context;
        }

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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // New rows are inflated without a parent. Storing the holder as the tag lets a
                // recycled row skip the id lookups.
                convertView = LayoutInflater.from(context).inflate(R.layout.screen_shop_goods_item, null);
                viewHolder = new ViewHolder(convertView);
                // Crop scaling is set only when a row is created, because recycled rows keep it.
                viewHolder.goodsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);


                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ImageUtil.displaySmallImage(goodsList.get(position).getGoodsImage(), viewHolder.goodsImage);
            viewHolder.goodsName.setText(goodsList.get(position).getGoodsName());
            // The price is shown as a yen sign followed by whatever getSalePrice returns.
            viewHolder.goodsPrice.setText("￥" + goodsList.get(position).getSalePrice());

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.linearLayout1)
            LinearLayout linearLayout1;
            @BindView(R.id.goods_image)
            ImageView goodsImage;
            @BindView(R.id.discount_image)
            ImageView discountImage;
            @BindView(R.id.goods_name)
            TextView goodsName;
            @BindView(R.id.goods_price)
            TextView goodsPrice;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Lists shops; each row embeds a horizontal goods strip whose adapter belongs to the row view
     * rather than to a position.
     */
    public class MyShopAdapter extends BaseAdapter {
        protected ArrayList<ShopTGoods> shopTGoods = new ArrayList<>();
        protected Context context;

        protected MyShopAdapter(Context context) {
            this.context = context;
        }

        public void setGoodsList(ArrayList<ShopTGoods> shopTGoods) {
            this.shopTGoods = shopTGoods;
        }

        @Override
        public int getCount() {
            return shopTGoods.size();
        }

        @Override
        public Object getItem(int position) {
            return shopTGoods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.screen_shop_item, null);
                viewHolder = new ViewHolder(convertView);
                MyGoodsAdapter myGoodsAdapter = new MyGoodsAdapter(context);
                // A newly inflated row gets its own goods adapter, filled with this shop's goods.
                myGoodsAdapter.setGoodsList(shopTGoods.get(position).getGoods());
                viewHolder.horizontalListView.setAdapter(myGoodsAdapter);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                // A recycled row keeps the goods adapter made when it was inflated. Only the list
                // is swapped and refreshed, so binding a row never creates a new adapter.
                MyGoodsAdapter myGoodsAdapter = (MyGoodsAdapter) viewHolder.horizontalListView.getAdapter();
                myGoodsAdapter.setGoodsList(shopTGoods.get(position).getGoods());
                myGoodsAdapter.notifyDataSetChanged();
            }
            // The count comes from getSgoodsSize followed by a fixed suffix; for example, 12 is
            // shown as "12件>".
            viewHolder.goodsNum.setText(shopTGoods.get(position).getSgoodsSize() + "件>");
            viewHolder.shopName.setText(shopTGoods.get(position).getShopName());
            // The listener is replaced on every bind. Its position parameter hides the shop
            // position and indexes the goods strip, so the tapped item is taken from the strip's
            // current adapter.
            viewHolder.horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Goods goods = (Goods) adapterView.getAdapter().getItem(position);

                    Intent intent = new Intent(context, GoodsActivity.class);
                    // The goods id is passed as a string extra under the key goodsId, just as the
                    // shop screen receives shopId.
                    intent.putExtra("goodsId", String.valueOf(goods.getGoodsId()));
                    context.startActivity(intent);
                }
            });
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.shop_name)
            TextView shopName;
            @BindView(R.id.goods_num)
            TextView goodsNum;
            @BindView(R.id.horizontalListView)
            HorizontalListView horizontalListView;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
