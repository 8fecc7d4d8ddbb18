/*
 * Shows a single goods item outside a list, using the same row layout and fields as the search
 * adapter. init inflates that layout into this view and binds the fields. setData then stores the
 * item and fills in its name, price and image, and setAddCartListener attaches a caller's handler
 * to the add button. Both of these read the bound fields, so init must have run first.
 */
package com.albenix.diandian_android.feature.shop.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.gangwantechlibrary.component.CustomView;
import com.albenix.diandian_android.component.model.Goods;
import com.albenix.gangwantechlibrary.util.ImageUtil;

public class SearchGoodsView extends CustomView<Goods> {
    @BindView(R.id.goods_image)
    ImageView goodsImage;
    @BindView(R.id.item_goods_name)
    TextView itemGoodsName;
    @BindView(R.id.item_goods_price)
    TextView itemGoodsPrice;
    @BindView(R.id.goods_add_bus)
    ImageButton goodsAddBus;
    @BindView(R.id.discount_image)
    ImageView discountImage;

    public SearchGoodsView(Context context) {
        super(context);
    }

    public SearchGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        // Passing this as the root attaches the inflated views as children of this view.
        View view = LayoutInflater.from(context).inflate(R.layout.shop_view_item, this);
        ButterKnife.bind(this,view);
    }


    @Override
    public void setData(Goods data) {
        // Keeps the item in the inherited data field so that callers can read back what is shown.
        this.data = data;
        itemGoodsName.setText(data.getGoodsName());
        itemGoodsPrice.setText("￥" + data.getSalePrice());
        // When there is no image, the image view keeps whatever it showed before.
        if (data.getGoodsImage() != null) {
            ImageUtil.displayImage(data.getGoodsImage(), goodsImage);
        }
    }

    public void setAddCartListener(OnClickListener listener) {
        // Replaces any earlier handler, since a view holds a single click listener.
        this.goodsAddBus.setOnClickListener(listener);
    }

}
