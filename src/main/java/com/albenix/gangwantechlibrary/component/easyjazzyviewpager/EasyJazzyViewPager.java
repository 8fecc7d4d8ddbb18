/*
 * Gives a ViewPager a built-in adapter backed by a private list of page views. addViewEasily and
 * removeAllViewsEasily edit that list. The adapter reads it on the next notifyDataSetChanged,
 * adding each page to the container when it is instantiated and reporting pages no longer in the
 * list as gone.
 */
package com.albenix.gangwantechlibrary.component.easyjazzyviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 自带适配器的 ViewPager：addViewEasily 加一页，removeAllViewsEasily 清空，改完后调用
 * getAdapter().notifyDataSetChanged()
 */
public class EasyJazzyViewPager extends ViewPager {
    /**
     * This list is the adapter's only data. The order of pages is the order of the list.
     */
    private final List<View> views = new ArrayList<>();

    public EasyJazzyViewPager(Context context) {
        super(context);
        init();
    }

    public EasyJazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The adapter is installed from both constructors, so getAdapter never returns null here.
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                // A view can have only one parent, so a page still attached elsewhere is detached
                // before it is added.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // 已移除的页在 notifyDataSetChanged 后从 ViewPager 上拿掉
                return views.contains(object) ? views.indexOf(object) : POSITION_NONE;
            }
        });
    }

    /**
     * The page count changes only after getAdapter().notifyDataSetChanged().
     */
    public void addViewEasily(View view) {
        views.add(view);
    }

    /**
     * 移除所有页并返回它们，之后调用 getAdapter().notifyDataSetChanged()
     */
    public List<View> removeAllViewsEasily() {
        // A copy is taken before clearing so the caller gets the removed pages back.
        List<View> removed = new ArrayList<>(views);
        views.clear();
        return removed;
    }
}
