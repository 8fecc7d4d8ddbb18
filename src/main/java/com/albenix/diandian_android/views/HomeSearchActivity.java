/*
 * Only four views get this activity as their click listener, and the article image is bound but
 * receives no listener here. Every click that reaches onClick finishes the activity, whether or
 * not it opened a search.
 */
package com.albenix.diandian_android.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.feature.shop.SearchActivity;

/**
 * 搜索选择：搜商品进入商品搜索，搜好友进入用户搜索；点面板以外的地方关闭。
 */
public class HomeSearchActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.linearLayoutSearch)
    LinearLayout linearLayoutSearch;
    @BindView(R.id.imageViewGoods)
    ImageView imageViewGoods;
    @BindView(R.id.linearLayoutWithout)
    LinearLayout linearLayoutWithout;
    @BindView(R.id.imageViewFriend)
    ImageView imageViewFriend;
    @BindView(R.id.imageViewArticle)
    ImageView imageViewArticle;
    @BindView(R.id.activity_home_search)
    RelativeLayout activityHomeSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        // Must come after setContentView, because binding searches the inflated layout.
        ButterKnife.bind(this);
        imageViewGoods.setOnClickListener(this);
        imageViewFriend.setOnClickListener(this);
        linearLayoutWithout.setOnClickListener(this);
        activityHomeSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewGoods:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.imageViewFriend:
                startActivity(new Intent(this, SearchUserActivity.class));
                break;
            // Clicks on the outer layouts land here: nothing opens, and the finish below closes
            // the chooser.
            default:
                break;
        }
        // Runs for every click, so the chooser is gone both after a search screen opens and after
        // a tap outside the panel.
        finish();
    }
}
