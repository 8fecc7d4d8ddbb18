/*
 * Shows one shop fetched by shopId: header details, an optional discount line, and one section
 * plus one tab for each recommended goods category. onCreate wires the back, expand and all-goods
 * buttons and starts requestData, whose callback parses the reply and hands a ShopDetail to
 * updateView. Each category section receives this activity as its AddCartInterface. addToBus
 * confirms with a dialog and sends the request, and its result reaches handler, which refreshes
 * cartView.
 */
package com.albenix.diandian_android.feature.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.AddToBusDialog;
import com.albenix.diandian_android.component.HorizontalListView;
import com.albenix.diandian_android.component.RoundImageView;
import com.albenix.diandian_android.component.ScoreStartView;
import com.albenix.diandian_android.component.manager.GoodsServiceManager;
import com.albenix.diandian_android.component.manager.resource.HttpResource;
import com.albenix.diandian_android.component.model.ShopDetail;
import com.albenix.diandian_android.component.model.recommendGoods;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.feature.shop.view.ShopGoodsListView;
import com.albenix.gangwantechlibrary.util.ImageUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺首页：评分、营业时间、优惠、地址，按分类推荐的商品（可加入购物车），
 * 分类和"全部商品"进入商品列表。需要 String 类型的 "shopId"。
 */
public class ShopActivity extends AppCompatActivity implements AddCartInterface {

    @BindView(R.id.common_top_back)
    ImageButton commonTopBack;
    @BindView(R.id.shop_more)
    ImageButton shopMore;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.shop_time)
    TextView shopTime;
    @BindView(R.id.shop_start)
    ScoreStartView shopStart;
    @BindView(R.id.shop_all_goods)
    LinearLayout shopAllGoods;
    @BindView(R.id.preferentialInfo)
    TextView preferentialInfo;
    @BindView(R.id.shop_image)
    RoundImageView shopImage;
    @BindView(R.id.linearLayout2)
    LinearLayout linearLayout2;
    @BindView(R.id.horizontalListView)
    HorizontalListView horizontalListView;
    @BindView(R.id.edit_lay)
    LinearLayout editLay;
    @BindView(R.id.cartView)
    CartView cartView;
    @BindView(R.id.address_textview)
    TextView addressTextview;
    @BindView(R.id.linearLayoutContent)
    LinearLayout linearLayoutContent;

    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        ButterKnife.bind(this);
        // Read as a String, so callers must put the id as a String; GoodsActivity and EntranceView
        // convert theirs with String.valueOf.
        shopId = getIntent().getStringExtra("shopId");
        commonTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 地址等店铺信息默认收起，点右上角展开/收起
        shopMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editLay.setVisibility(editLay.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        shopAllGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The all-goods page receives only the shopId, with no category.
                Intent intent = new Intent(ShopActivity.this, ShopGoodsActivity.class);
                intent.putExtra("shopId", shopId);
                startActivity(intent);
            }
        });
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the cart bar each time the page is shown, so additions made on other screens
        // appear.
        cartView.requestData();
    }

    private void requestData() {
        // No progress dialog is shown here; failures only produce a toast and leave the layout as
        // inflated.
        HttpUtil.getWeb(HttpResource.getShopURL(shopId), new IProcessor() {
            @Override
            public void process(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Same envelope as GoodsActivity.parseGoods: a nonzero statusCode shows the
                    // server message and stops.
                    if (object.getInt("statusCode") != 0) {
                        Toast.makeText(ShopActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ShopDetail shop = new Gson().fromJson(object.getString("data"), ShopDetail.class);
                    // Gson yields null when data is empty or a JSON null.
                    if (shop == null) {
                        Toast.makeText(ShopActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    updateView(shop);
                } catch (JSONException e) {
                    Toast.makeText(ShopActivity.this, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void updateView(ShopDetail shop) {
        shopName.setText(shop.getShopName());
        shopTime.setText(getString(R.string.shop_time, shop.getShopTime()));
        shopStart.setScore(shop.getGrade());
        ImageUtil.displayImage(shop.getShopImage(), shopImage);
        addressTextview.setText(shop.getAddress());
        // The discount row is hidden entirely when the shop has no preferential text.
        if (TextUtils.isEmpty(shop.getPreferentialInfo())) {
            linearLayout2.setVisibility(View.GONE);
        } else {
            linearLayout2.setVisibility(View.VISIBLE);
            preferentialInfo.setText(shop.getPreferentialInfo());
        }

        // Sections and tab names are added in the same order as this list, so a tab's position
        // indexes straight back into it; e.g. tab 2 opens the third category.
        final List<recommendGoods> classifies = shop.getRecommendGoods();
        List<String> names = new ArrayList<>();
        // Clearing first keeps a repeated update from duplicating category sections.
        linearLayoutContent.removeAllViews();
        for (recommendGoods classify : classifies) {
            names.add(classify.getClassifyName());
            ShopGoodsListView listView = new ShopGoodsListView(this);
            // Each section gets this activity as the AddCartInterface that its goods list is
            // given.
            listView.updateView(classify, this);
            linearLayoutContent.addView(listView);
        }
        horizontalListView.setAdapter(new ArrayAdapter<>(this, R.layout.shop_classify_item, names));
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                recommendGoods classify = classifies.get(position);
                Intent intent = new Intent(ShopActivity.this, MoreGoodsActivity.class);
                intent.putExtra("shopId", shopId);
                // The category id is converted to a String, the same way shopId is passed.
                intent.putExtra("classifyId", String.valueOf(classify.getClassifyId()));
                intent.putExtra("classifyName", classify.getClassifyName());
                startActivity(intent);
            }
        });
    }

    /**
     * Asks for confirmation first; only the positive button sends the request, with the goods id
     * and specification exactly as the section passed them, while the negative one just closes the
     * dialog.
     */
    @Override
    public void addToBus(final String goodsId, final String commercialSpecification) {
        AddToBusDialog.Builder builder = new AddToBusDialog.Builder(this);
        builder.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                GoodsServiceManager.getInstance().addToBusHttp(ShopActivity.this, handler, goodsId, commercialSpecification);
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

    /**
     * 加入购物车成功（0）后刷新购物车栏；失败的提示由 GoodsServiceManager 给出。
     */
    private Handler handler = new Handler() {
        // Runs on the main looper the handler was created with, so refreshing cartView here
        // touches the view on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                cartView.requestData();
            }
        }
    };
}
