/*
 * Shows search results for a key passed in the intent, with a header that switches between a
 * per-shop list and a per-goods list. onCreate sets the layout and binds the views, then initView
 * starts loading both lists at once with the same key and count label. A switch therefore only
 * changes which of the two views is visible.
 */
package com.albenix.diandian_android.feature.shop;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;
import com.albenix.diandian_android.feature.shop.view.ScreenGoodsView;
import com.albenix.diandian_android.feature.shop.view.ScreenShopsView;

public class GoodsKindActivity extends BaseActionBarActivity{
    @BindView(R.id.content_view)
    RelativeLayout contentView;
    @BindView(R.id.goods_screen)
    ScreenGoodsView goodsScreen;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.shop_screen)
    ScreenShopsView shopScreen;
    @BindView(R.id.search_shop_num)
    TextView searchShopNum;
    @BindView(R.id.search_type)
    TextView searchType;

    /**
     * True means the next tap on the header shows the shop list. Each tap flips it, so the two
     * views alternate, starting with the shop view.
     */
    private boolean isByShop = true;
    private String key = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_kind);
        // The translucent status bar flag exists only from API 19, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Binding must follow setContentView so the ids can be found in the decor view.
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        setTitle("点点优选");
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isByShop){
                    isByShop = !isByShop;
                    showByShop();
                }else {
                    isByShop = !isByShop;
                    showByGoods();
                }
            }
        });
        // Null if the intent has no such extra; it is passed unchanged to both lists.
        key = getIntent().getStringExtra("key");
        shopScreen.requestData(searchShopNum,key);
        goodsScreen.requestData(searchShopNum,key);
    }

    private void showByShop(){
        goodsScreen.setVisibility(View.GONE);
        shopScreen.setVisibility(View.VISIBLE);
        searchType.setText("按门店查看");
    }

    private void showByGoods(){
        searchType.setText("按商品查看");
        shopScreen.setVisibility(View.GONE);
        goodsScreen.setVisibility(View.VISIBLE);
    }

}
