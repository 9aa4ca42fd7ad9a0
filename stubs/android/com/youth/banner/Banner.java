package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the youth Banner library's Banner: a ViewPager of images, each put in place by the
 * given ImageLoader, a tap reporting its position to the OnBannerListener, auto-play every delay
 * time, and an indicator ("2/5" for NUM_INDICATOR, dots otherwise) at the bottom centre or right.
 */
public class Banner extends FrameLayout {

    private final ViewPager mPager;
    private final TextView mIndicator;
    private List<?> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private int mDelayTime = 2000;
    private boolean mAutoPlay = true;
    private int mStyle;
    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mImages.size());
            postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new TextView(context);
        mIndicator.setTextColor(Color.WHITE);
        mIndicator.setShadowLayer(2, 0, 0, Color.BLACK);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        mIndicator.setPadding(pad, pad, pad, pad);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages = images == null ? new ArrayList<>() : images;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public Banner setBannerStyle(int style) {
        mStyle = style;
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        ((LayoutParams) mIndicator.getLayoutParams()).gravity = Gravity.BOTTOM
                | (gravity == BannerConfig.RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL);
        mIndicator.requestLayout();
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public Banner start() {
        removeCallbacks(mNextPage);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (mImageLoader != null) {
                    mImageLoader.displayImage(getContext(), mImages.get(position), image);
                }
                image.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        showIndicator(0);
        if (mAutoPlay && mImages.size() > 1) {
            postDelayed(mNextPage, mDelayTime);
        }
        return this;
    }

    private void showIndicator(int position) {
        int count = mImages.size();
        if (mStyle == BannerConfig.NUM_INDICATOR) {
            mIndicator.setText(count == 0 ? "" : (position + 1) + "/" + count);
        } else {
            StringBuilder dots = new StringBuilder();
            for (int i = 0; count > 1 && i < count; i++) {
                dots.append(i == position ? '●' : '○');
            }
            mIndicator.setText(dots);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }
}
