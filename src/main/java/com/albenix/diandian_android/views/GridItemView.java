/*
 * Shows one shop's name and circular image as a grid cell. Content comes only from setStoreInfo,
 * while the generic setData leaves the view unchanged.
 */
package com.albenix.diandian_android.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.entity.response.HomeRecommendStore;
import com.albenix.gangwantechlibrary.component.CustomView;
import com.albenix.gangwantechlibrary.component.imageview.CircleImageView;

public class GridItemView extends CustomView<Object> {
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.imageView)
    CircleImageView imageView;

    public GridItemView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_grid_type_item_view, this);
        // Binds textView and imageView from the layout just inflated into this view.
        ButterKnife.bind(this, view);
    }

    @Override
    public void setData(Object o) {

    }

    /**
     * Expects init to have bound both views before it is called.
     */
    public void setStoreInfo(HomeRecommendStore info) {
        textView.setText(info.getShopName());
        // Glide loads the shop image from its address into the circular image view, tied to this
        // view's context.
        Glide.with(getContext()).load(info.getShopImage()).into(imageView);
    }
}
