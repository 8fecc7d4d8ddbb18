/*
 * Full-screen photo browser: it reads a list of image addresses and a start index from the
 * launching intent, shows one image per page, and keeps a "current/total" counter under the pager.
 * The adapter and the counter both read the same photos list, so the list has to be loaded before
 * the adapter is attached. A page-change listener updates the counter on each swipe, and tapping
 * any image closes the activity.
 */
package com.albenix.diandian_android.views;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.widget.HackyViewPager;
import com.albenix.gangwantechlibrary.util.ImageUtil;

import java.util.ArrayList;

/**
 * 查看大图：extra "photos" 图片地址列表，"currentPage" 打开时显示的序号，下方显示 “当前/总数”
 */
public class PhotoPagerActivity extends AppCompatActivity {

    @BindView(R.id.photoPager)
    HackyViewPager photoPager;
    @BindView(R.id.tvPhotoCount)
    TextView tvPhotoCount;

    private ArrayList<String> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pager);
        ButterKnife.bind(this);
        // The "photos" extra is required, because every adapter and counter call reads its size or
        // items.
        photos = getIntent().getStringArrayListExtra("photos");
        int currentPage = getIntent().getIntExtra("currentPage", 0);

        photoPager.setAdapter(new PhotoAdapter());
        photoPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCount(position);
            }
        });
        // The counter is set directly for the start page rather than through the listener. For
        // example, a currentPage of 2 with 5 photos shows "3/5" at once.
        photoPager.setCurrentItem(currentPage);
        showCount(currentPage);
    }

    private void showCount(int position) {
        // Positions start at zero, hence the +1: position 0 of 4 photos reads "1/4".
        tvPhotoCount.setText((position + 1) + "/" + photos.size());
    }

    /**
     * Each page gets a new ImageView, and instantiateItem returns that view as the page key, which
     * is why isViewFromObject compares by identity.
     */
    class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageUtil.displayImageAllSize(photos.get(position), imageView);
            // 点击图片关闭查看
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // MATCH_PARENT makes the view fill the page, so FIT_CENTER scales the whole photo
            // inside it.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key passed in is the ImageView that instantiateItem returned, so removing it
            // drops that page.
            container.removeView((View) object);
        }
    }
}
