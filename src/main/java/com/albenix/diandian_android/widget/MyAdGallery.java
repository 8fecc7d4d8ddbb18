/*
 * Auto-advancing banner pager. start builds one ImageView per image (local resources, or addresses
 * loaded with Glide) and one dot per page in the supplied layout, attaches an adapter over those
 * views, and schedules switchTask. switchTask moves forward one page, wraps from the last page to
 * the first, and reposts itself every switchTime ms. The page-change listener repaints the dots on
 * each selection. Calling start again replaces the content, clearing the old views, dots,
 * listeners and pending switch first, and detaching from the window stops the timer.
 */
package com.albenix.diandian_android.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播广告：按间隔自动翻页，圆点指示当前页
 */
public class MyAdGallery extends ViewPager {
    /**
     * The adapter shows these same instances, so each page keeps one fixed view for as long as the
     * content lasts.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    private LinearLayout dotsLayout;
    private int focusedRes;
    private int normalRes;
    private int switchTime;
    /**
     * Created together with the view, so switchTask runs on that view's thread.
     */
    private final Handler handler = new Handler();
    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            if (imageViews.size() > 1) {
                // The step wraps around: with 3 images on page 2, (2 + 1) % 3 = 0 goes back to the
                // first page.
                setCurrentItem((getCurrentItem() + 1) % imageViews.size());
            }
            handler.postDelayed(this, switchTime);
        }
    };

    public MyAdGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param context    上下文
     * @param urls       图片地址
     * @param ids        本地图片资源，useLocal 为 true 时代替 urls 显示
     * @param switchTime 自动翻页间隔（毫秒）
     * @param dots       放圆点的布局
     * @param focusedRes 当前页圆点
     * @param normalRes  其他页圆点
     * @param useLocal   是否显示本地图片
     */
    public void start(Context context, List<String> urls, int[] ids, int switchTime, LinearLayout dots,
                      int focusedRes, int normalRes, boolean useLocal) {
        this.dotsLayout = dots;
        this.focusedRes = focusedRes;
        this.normalRes = normalRes;
        this.switchTime = switchTime;
        // The old views and dots are cleared so that repeated start calls do not pile up pages.
        imageViews.clear();
        dots.removeAllViews();
        // useLocal picks the source, and only that source is read, so the other argument may be
        // null.
        int count = useLocal ? ids.length : urls.size();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (useLocal) {
                imageView.setImageResource(ids[i]);
            } else {
                Glide.with(context).load(urls.get(i)).into(imageView);
            }
            imageViews.add(imageView);

            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margins are in pixels, not dp.
            params.setMargins(4, 0, 4, 0);
            dots.addView(dot, params);
        }
        setAdapter(new AdAdapter());
        // Removes every page-change listener, including any added by other code, before adding the
        // dot updater.
        clearOnPageChangeListeners();
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
        // A newly set adapter starts on page 0, so the first dot is painted directly.
        showDot(0);
        // Cancels any switch still pending from an earlier start, so only one timer runs.
        handler.removeCallbacks(switchTask);
        // Auto-play needs at least two pages and a positive interval; otherwise the pager stays
        // put.
        if (count > 1 && switchTime > 0) {
            handler.postDelayed(switchTask, switchTime);
        }
    }

    private void showDot(int position) {
        // Paints every dot each time. For example, position 1 of 3 marks dot 1 as focused and dots
        // 0 and 2 as normal.
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            ((ImageView) dotsLayout.getChildAt(i)).setImageResource(i == position ? focusedRes : normalRes);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the reposting loop. Nothing restarts it on reattach, so start must be called
        // again.
        handler.removeCallbacks(switchTask);
        super.onDetachedFromWindow();
    }

    private class AdAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the pre-built view with no explicit layout params.
            ImageView imageView = imageViews.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
