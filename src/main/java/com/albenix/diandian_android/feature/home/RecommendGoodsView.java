/*
 * Compound view that inflates the recommended-goods layout into itself and binds its ListView,
 * which code elsewhere reaches through the listview field.
 */
package com.albenix.diandian_android.feature.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;

/**
 * 推荐商品列表。
 */
public class RecommendGoodsView extends LinearLayout {

    @BindView(R.id.listView)
    ListView listview;

    public RecommendGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this view as the root, the layout's children are attached here, and the returned
        // view is this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.recommend_goods_view, this);
        ButterKnife.bind(this, view);
    }
}
