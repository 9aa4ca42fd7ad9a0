/*
 * Banner built on a ViewPager that the view creates and fills itself. setPages installs an
 * adapter: each time a page is instantiated, a fresh holder from the creator makes the view, binds
 * the item and adds a click listener that reports the position. start() posts mNextPage, which
 * moves one page ahead and posts itself again after mDelayedTime. onDetachedFromWindow removes the
 * pending post. Paging does not start on its own: start() must be called after setPages.
 */
package com.dorrivik.dianjuke.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorrivik.dianjuke.view.banner.holder.LZHSHolderCreator;
import com.dorrivik.dianjuke.view.banner.holder.LZHSViewHolder;

import java.util.List;

/**
 * 轮播图：a ViewPager over the pages given to setPages, each page made and bound by a holder from the
 * creator. After start() it turns to the next page every delayed time; a tap reports the page's
 * position to the BannerPageClickListener.
 */
public class LZHSBannerView extends FrameLayout {

    private final ViewPager mViewPager;
    private BannerPageClickListener mBannerPageClickListener;
    /**
     * In milliseconds; read at each post, so a change takes effect from the next scheduled turn.
     */
    private int mDelayedTime = 3000;
    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            // With no adapter or fewer than two pages, the runnable stops rescheduling itself, and
            // only another start() resumes paging.
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps from the last page to the first, e.g. with 4 pages 3 goes to 0. The
                // one-argument setCurrentItem animates the move.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % adapter.getCount());
                postDelayed(this, mDelayedTime);
            }
        }
    };

    public LZHSBannerView(Context context) {
        this(context, null);
    }

    public LZHSBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public <T> void setPages(List<T> pages, LZHSHolderCreator<? extends LZHSViewHolder<T>> creator) {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A new holder is created for each instantiation, so a page that is destroyed and
                // shown again is built and bound again.
                LZHSViewHolder<T> holder = creator.createViewHolder();
                View view = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, pages.get(position));
                view.setOnClickListener(v -> {
                    if (mBannerPageClickListener != null) {
                        // The listener is read at click time, so it can be set or changed after
                        // setPages.
                        mBannerPageClickListener.onPageClick(v, position);
                    }
                });
                container.addView(view);
                // The page view itself is the adapter's key object, which is why isViewFromObject
                // compares identity.
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setDelayedTime(int delayedTime) {
        mDelayedTime = delayedTime;
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        mBannerPageClickListener = listener;
    }

    public void start() {
        // Clearing any pending post first keeps repeated start() calls from running two timers and
        // paging twice as fast.
        removeCallbacks(mNextPage);
        postDelayed(mNextPage, mDelayedTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending post stops the loop once the view leaves the window; start() must
        // be called again after it is reattached.
        removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
