/*
 * Full-screen image viewer. It reads a list of image URLs and a start index from the launching
 * intent and shows them in a swipeable ViewPager whose pages are loaded through Glide. The
 * activity listens for page changes to keep a "current / total" indicator in step, and it listens
 * for taps on any photo, which close the screen. The status bar is set to black with light-mode
 * icons turned off to suit the dark viewer.
 */
package com.dorrivik.dianjuke.photoview;

import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.utils.BarUtils;
import com.dorrivik.dianjuke.utils.ListUtil;

import java.util.ArrayList;

/**
 * 放大图片
 */
public class PhotosActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, OnPhotoTapListener {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;
    private Matrix mCurrentDisplayMatrix = null;
    private PhotoViewAttacher mAttacher;
    private ArrayList<String> mList;
    private int mCurPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(this, Color.BLACK);
        BarUtils.setStatusBarLightMode(this, false);
        setContentView(R.layout.activity_photo);
        ButterKnife.bind(this);
        // Both values come from the "images" and "position" extras. Without extras, mList stays
        // null and the position stays 0.
        if (getIntent().getExtras() != null) {
            mList = getIntent().getExtras().getStringArrayList("images");
            mCurPosition = getIntent().getExtras().getInt("position");
        }
        // A null or empty list returns before the adapter is attached, so the pager stays blank
        // and getCount is never called.
        if (ListUtil.isEmpty(mList)) return;
        if (mList.size() == 1) {
            tvIndicator.setVisibility(View.VISIBLE);
        } else {
            setIndicator();
        }
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(mPagerAdapter);
        // Must follow setAdapter, because the pager can only move to an index that its adapter
        // already covers.
        viewPager.setCurrentItem(mCurPosition);
    }

    private void setIndicator() {
        // Position is zero-based, so the second of five images shows "2 / 5".
        tvIndicator.setText((mCurPosition + 1) + " / " + mList.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurPosition = position;
        setIndicator();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Each page is its own inflated view, and that view also serves as the key ViewPager hands
     * back. That is why isViewFromObject compares identity and destroyItem removes the object
     * directly.
     */
    PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(PhotosActivity.this).inflate(R.layout.vp_item_photo, null, false);
            PhotoView photoView = view.findViewById(R.id.photoView);
            initPhotoView(photoView);
            Glide.with(PhotosActivity.this).load(mList.get(position)).into(photoView);
            container.addView(view);
            return view;
        }
    };

    private void initPhotoView(@NonNull PhotoView photoView) {
        photoView.isZoomEnabled();
        // Each new page gets a fresh identity matrix. The field only ever holds the matrix of the
        // most recently created page.
        mCurrentDisplayMatrix = new Matrix();
        photoView.setDisplayMatrix(mCurrentDisplayMatrix);
        photoView.setOnPhotoTapListener(this);
    }

    @Override
    public void onPhotoTap(@NonNull ImageView view, float x, float y) {
        finish();
    }
}
