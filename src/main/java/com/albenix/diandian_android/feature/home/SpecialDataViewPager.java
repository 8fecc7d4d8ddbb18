/*
 * Wraps a transition-style pager in a relative layout and fills it with image pages. Construction
 * inflates the pager layout into this view and binds the pager. initSpecialDataData and
 * initBannerData then each append one image per item and refresh the pager's adapter. Special-data
 * pages open the web screen for their id when tapped, while banner pages have no click action.
 * Pages are only ever added, so calling a fill method twice shows the items twice.
 */
package com.albenix.diandian_android.feature.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.model.Banner;
import com.albenix.diandian_android.component.model.SpecialData;
import com.albenix.gangwantechlibrary.component.easyjazzyviewpager.EasyJazzyViewPager;
import com.albenix.gangwantechlibrary.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class SpecialDataViewPager extends RelativeLayout {

    @BindView(R.id.jazzViewPager)
    EasyJazzyViewPager jazzViewPager;
    /**
     * Kept from init so the click handlers can start activities from it.
     */
    protected Context context = null;

    public SpecialDataViewPager(Context context) {
        super(context);
        init(context);
    }

    public SpecialDataViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpecialDataViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        // Passing this as the parent attaches the inflated layout directly to this view, so the
        // pager is found among its children.
        View view = LayoutInflater.from(context).inflate(R.layout.special_data_viewpager, this);
        ButterKnife.bind(this, view);
        // All three callbacks are empty, so page changes have no effect here.
        jazzViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        jazzViewPager.getAdapter().notifyDataSetChanged();
        jazzViewPager.setCurrentItem(0);
    }

    public void initSpecialDataData(List<SpecialData> specialDataList) {
        if (specialDataList == null) return;
        for (final SpecialData specialData : specialDataList) {
            ImageView imageView = new ImageView(context);
            // Each page takes this container's own layout params, so it is sized like the whole
            // view.
            imageView.setLayoutParams(getLayoutParams());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageUtil.displaySmallImage(specialData.getCoverImage(), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The special data id is sent under the bannerId key as a string.
                    Intent intent = new Intent(context, AdvWebViewActivity.class);
                    intent.putExtra("bannerId", String.valueOf(specialData.getId()));
                    context.startActivity(intent);
                }
            });
            jazzViewPager.addViewEasily(imageView);
        }
        jazzViewPager.getAdapter().notifyDataSetChanged();
    }

    public void initBannerData(ArrayList<Banner> bannerArrayList) {
        // A null list is ignored; an empty one adds nothing but still refreshes the adapter.
        if (bannerArrayList == null) return;
        for (Banner banner : bannerArrayList) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(getLayoutParams());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageUtil.displaySmallImage(banner.getImage(), imageView);
            jazzViewPager.addViewEasily(imageView);
        }
        jazzViewPager.getAdapter().notifyDataSetChanged();
    }
}
