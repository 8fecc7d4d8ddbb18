/*
 * Renders one recommended category as its name followed by a list of its goods, and passes the
 * add-to-cart callback on to the list adapter.
 */
package com.albenix.diandian_android.feature.shop.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.model.Goods;
import com.albenix.diandian_android.component.model.recommendGoods;
import com.albenix.diandian_android.feature.shop.AddCartInterface;
import com.albenix.diandian_android.feature.shop.adapter.SearchGoodsAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 店铺首页里一个分类的推荐商品：分类名加商品列表，商品可加入购物车。
 */
public class ShopGoodsListView extends LinearLayout {

    @BindView(R.id.listView)
    ListView listview;

    private TextView classifyName;

    public ShopGoodsListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.shop_goods_list_view, this);
        ButterKnife.bind(this, view);
        // The name label is looked up directly after binding; only listview is bound through
        // ButterKnife.
        classifyName = (TextView) view.findViewById(R.id.classify_name);
    }

    public void updateView(recommendGoods classify, AddCartInterface addCartInterface) {
        classifyName.setText(classify.getClassifyName());
        SearchGoodsAdapter adapter = new SearchGoodsAdapter(getContext());
        ArrayList<Goods> goods = new ArrayList<>();
        // A category whose goods array is null shows an empty list instead of failing.
        if (classify.getGoods() != null) {
            goods.addAll(Arrays.asList(classify.getGoods()));
        }
        // addAll copies the elements, so the adapter gets its own list rather than a view over the
        // category's array; ShopActivity passes itself as addCartInterface, so the adapter is
        // handed its addToBus.
        adapter.setGoodses(goods);
        adapter.setAddCartInterface(addCartInterface);
        listview.setAdapter(adapter);
    }
}
