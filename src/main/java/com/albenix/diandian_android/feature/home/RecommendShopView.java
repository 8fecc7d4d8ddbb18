/*
 * Compound view that inflates the recommended-shop layout into itself and binds the add image and
 * the gallery container for code elsewhere to use.
 */
package com.albenix.diandian_android.feature.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;

/**
 * 推荐店铺横向图集。
 */
public class RecommendShopView extends LinearLayout {

    @BindView(R.id.imageViewAdd)
    ImageView imageViewAdd;
    @BindView(R.id.linearLayoutGallery)
    LinearLayout linearLayoutGallery;

    public RecommendShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this view as the root attaches the layout's children here, and the returned view
        // is this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.recommend_shop_view, this);
        ButterKnife.bind(this, view);
    }
}
