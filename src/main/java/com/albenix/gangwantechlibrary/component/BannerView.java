/*
 * Banner carousel that fills an AutoExpendEasyJazzyViewPager with one image page per Banner and
 * adds a matching row of indicator dots below it. updateBanner rebuilds the pages and dots from a
 * list and installs a page-change listener. On each page change, updatePoint resets every dot,
 * highlights the one for the selected page and copies that banner's title into the caption.
 * bannerList is set only by updateBanner, so updatePoint runs only after it.
 */
package com.albenix.gangwantechlibrary.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albenix.gangwantechlibrary.R;
import com.albenix.gangwantechlibrary.component.easyjazzyviewpager.AutoExpendEasyJazzyViewPager;
import com.albenix.gangwantechlibrary.util.ImageUtil;

import java.util.List;

/**
 * 轮播图
 */
public class BannerView extends RelativeLayout {
    /**
     * Banners currently shown; index i matches page i and dot i.
     */
    List<Banner> bannerList;

    private Context mContext;

    AutoExpendEasyJazzyViewPager viewBanner;
    TextView bannerTitle;
    LinearLayout bannerContent;
    RelativeLayout bottomBg;

    public BannerView(Context context) {
        super(context);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.mContext = context;
        // Inflating with this view as root attaches banner_view's children directly to the layout,
        // and the sub-views are then looked up in it.
        View view = LayoutInflater.from(context).inflate(R.layout.banner_view, this);
        viewBanner = (AutoExpendEasyJazzyViewPager) view.findViewById(R.id.viewBanner);
        bannerTitle = (TextView) view.findViewById(R.id.banner_title);
        bannerContent = (LinearLayout) view.findViewById(R.id.banner_content);
        bottomBg = (RelativeLayout) view.findViewById(R.id.bottom_bg);

    }

    /**
     * 更新选中状态的标签高亮
     *
     * @param position
     */
    private void updatePoint(int position) {
        // Every dot goes back to the plain icon first, so only one dot is highlighted afterwards.
        for (int i = 0; i < bannerList.size(); i++) {
            ImageView imageV = (ImageView) bannerContent.getChildAt(i);
            imageV.setImageDrawable(getResources().getDrawable(R.mipmap.point_white1));
        }
        // getChildAt returns null for a position that has no dot, and then the caption is left
        // unchanged.
        ImageView imageView = (ImageView) bannerContent.getChildAt(position);
        if (imageView == null)
            return;
        imageView.setImageDrawable(getResources().getDrawable(R.mipmap.point_white));
        // The highlight uses the same drawable and ToolBarColor tint that updateBanner gives dot
        // 0.
        imageView.setColorFilter(getResources().getColor(R.color.ToolBarColor));
        bannerTitle.setText(bannerList.get(position).getTitle());
    }

    public void updateBanner(List<Banner> banners, OnClickListener onClickListener) {

        // An empty list hides the whole view and leaves the earlier pages and bannerList
        // untouched.
        if (banners.size() == 0) {
            setVisibility(GONE);
            return;
        } else {
            // Alpha 0 makes the bottom bar's background drawable fully transparent.
            bottomBg.getBackground().setAlpha(0);
        }
        this.bannerList = banners;
        // Both containers are cleared before rebuilding, so repeated calls do not stack old pages
        // or dots.
        bannerContent.removeAllViews();
        viewBanner.removeAllViewsEasily();
        for (int i = 0; i < bannerList.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setLayoutParams(viewBanner.getLayoutParams());
            imageView.setAdjustViewBounds(true);
            android.view.ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Width and height then override the copied params: full width and the dp_172
            // dimension converted to pixels.
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_172);
            imageView.setLayoutParams(layoutParams);
            ImageUtil.displayImageAllSize(bannerList.get(i).getImage(), imageView);
            viewBanner.addViewEasily(imageView);
            // All pages share one listener, which receives the clicked ImageView rather than an
            // index.
            imageView.setOnClickListener(onClickListener);

            //Banner下面的标签
            ImageView imageV = new ImageView(mContext);
            imageV.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Margins are raw pixels, 8 on each side of every dot.
            param.setMargins(8, 0, 8, 0);
            imageV.setLayoutParams(param);
            imageV.setAdjustViewBounds(true);
            // Dot 0 starts highlighted so the indicator matches the first page before any page
            // change.
            if (i == 0) {
                imageV.setImageDrawable(getResources().getDrawable(R.mipmap.point_white));
                imageV.setColorFilter(getResources().getColor(R.color.ToolBarColor));
            } else {
                imageV.setImageDrawable(getResources().getDrawable(R.mipmap.point_white1));
            }
            // Inserting at index i keeps the dot order equal to the page order that updatePoint
            // relies on.
            bannerContent.addView(imageV, i);
        }
        // The adapter is notified so the pager picks up the newly added pages.
        viewBanner.getAdapter().notifyDataSetChanged();
        // Each call replaces the previous page-change listener instead of adding another one.
        viewBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updatePoint(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


}
