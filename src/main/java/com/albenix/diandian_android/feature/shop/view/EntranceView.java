/*
 * Fills the entrance screen from three lists: banners become a GoodsViewPager added to the content
 * area, specials feed an image gallery, and shops fill both a grid of special shops and a full
 * list. initData can be called again with fresh lists; it rebuilds the banner area and replaces
 * both adapters. Grid and list each pair their adapter with a ShopClick over the same list, so a
 * tapped position maps to the shop shown there and opens ShopActivity.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.NoScrollListView;
import com.albenix.diandian_android.component.model.Banner;
import com.albenix.diandian_android.component.model.Shop;
import com.albenix.diandian_android.component.model.Special;
import com.albenix.diandian_android.feature.home.GoodsViewPager;
import com.albenix.diandian_android.feature.home.NoScrollGridView;
import com.albenix.diandian_android.feature.shop.ShopActivity;
import com.albenix.diandian_android.widget.MyAdGallery;
import com.albenix.gangwantechlibrary.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 入口页内容：顶部广告轮播（按类型跳转）、专题图片轮播、特色商家宫格和商家列表，
 * 点商家进入店铺。
 */
public class EntranceView extends LinearLayout {

    @BindView(R.id.gridView)
    NoScrollGridView gridView;
    @BindView(R.id.listView)
    NoScrollListView listview;
    @BindView(R.id.linearLayoutContent)
    LinearLayout linearLayoutContent;
    @BindView(R.id.adGallery)
    MyAdGallery myAdGallery;
    @BindView(R.id.layoutPoint)
    LinearLayout layoutPoint;

    public EntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this as root attaches the layout and returns this view, so ButterKnife
        // searches within EntranceView itself.
        View view = LayoutInflater.from(context).inflate(R.layout.entrance_view, this);
        ButterKnife.bind(this, view);
    }

    public void initData(List<Shop> shops, List<Banner> banners, List<Special> specials) {
        // Removing old children first stops repeated calls from stacking banner pagers.
        linearLayoutContent.removeAllViews();
        // A null or empty banner list adds no pager at all.
        if (banners != null && banners.size() > 0) {
            GoodsViewPager goodsViewPager = new GoodsViewPager(getContext());
            linearLayoutContent.addView(goodsViewPager);
            goodsViewPager.initData(banners);
        }

        if (specials != null && specials.size() > 0) {
            // Only each special's sale image is passed on; without specials the gallery is hidden.
            List<String> images = new ArrayList<>();
            for (Special special : specials) {
                images.add(special.getSpSaleImage());
            }
            myAdGallery.setVisibility(VISIBLE);
            myAdGallery.start(getContext(), images, new int[images.size()], 3000, layoutPoint,
                    R.drawable.dot_focused, R.drawable.dot_normal, false);
        } else {
            myAdGallery.setVisibility(GONE);
        }

        // A null shop list becomes an empty one, so both adapters report zero items instead of
        // failing.
        final List<Shop> allShops = shops == null ? new ArrayList<Shop>() : shops;
        final List<Shop> specialShops = new ArrayList<>();
        // Special shops are copied into their own list in the original order; e.g. shops A, B, C
        // with only B special give a grid holding B alone.
        for (Shop shop : allShops) {
            if (shop.isShopSpecial()) {
                specialShops.add(shop);
            }
        }
        gridView.setVisibility(specialShops.isEmpty() ? GONE : VISIBLE);
        gridView.setAdapter(new ShopAdapter(specialShops, R.layout.entrance_shop_grid_item));
        // The grid listener gets specialShops, not allShops, so grid position 0 opens the first
        // special shop.
        gridView.setOnItemClickListener(new ShopClick(specialShops));
        listview.setAdapter(new ShopAdapter(allShops, R.layout.entrance_shop_item));
        listview.setOnItemClickListener(new ShopClick(allShops));
    }

    /**
     * Opens ShopActivity for the tapped row; the id is sent as a String because ShopActivity reads
     * it with getStringExtra.
     */
    class ShopClick implements AdapterView.OnItemClickListener {
        private List<Shop> shops;

        ShopClick(List<Shop> shops) {
            this.shops = shops;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getContext(), ShopActivity.class);
            intent.putExtra("shopId", String.valueOf(shops.get(position).getShopId()));
            getContext().startActivity(intent);
        }
    }

    /**
     * 商家格子/行：图片、名称，列表行还有优惠信息（宫格布局里没有 shop_info）。
     */
    class ShopAdapter extends BaseAdapter {
        private List<Shop> shops;
        /**
         * Each adapter keeps one layout, so a recycled convertView always comes from that same
         * layout and can be reused as is.
         */
        private int layout;

        ShopAdapter(List<Shop> shops, int layout) {
            this.shops = shops;
            this.layout = layout;
        }

        @Override
        public int getCount() {
            return shops.size();
        }

        @Override
        public Object getItem(int position) {
            return shops.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the shop ids, so the id argument of an item click equals the shop id.
            return shops.get(position).getShopId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
            }
            Shop shop = shops.get(position);
            ((TextView) convertView.findViewById(R.id.shop_name)).setText(shop.getShopName());
            ImageUtil.displaySmallImage(shop.getShopImage(), (ImageView) convertView.findViewById(R.id.shop_image));
            TextView info = (TextView) convertView.findViewById(R.id.shop_info);
            // The null check lets this one adapter serve both the grid and the list layout.
            if (info != null) {
                info.setText(shop.getPreferentialInfo());
            }
            return convertView;
        }
    }
}
