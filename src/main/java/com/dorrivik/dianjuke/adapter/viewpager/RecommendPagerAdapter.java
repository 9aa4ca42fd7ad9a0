/*
 * Pages a ViewPager through lists of recommended goods, one inner list per page. Each page is a
 * new three-column RecyclerView with a GoodsDetailRecommendAdapter. A tap opens the goods detail
 * using the item's id and rtType.
 */
package com.dorrivik.dianjuke.adapter.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.dorrivik.dianjuke.adapter.GoodsDetailRecommendAdapter;
import com.dorrivik.dianjuke.bean.bean.NearGoodsListBean;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.SizeUtils;

import java.util.List;

/**
 * 商品详情"推荐"/"发现好货"：每页一行三个商品（GoodsDetailRecommendAdapter），点击打开其类型（rtType）的详情
 */
public class RecommendPagerAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<List<NearGoodsListBean.DataBeanX.GoodsListBean>> mPages;

    public RecommendPagerAdapter(Context context, List<List<NearGoodsListBean.DataBeanX.GoodsListBean>> pages) {
        mContext = context;
        mPages = pages;
    }

    @Override
    public int getCount() {
        // Equals the number of inner lists; an empty outer list shows no pages.
        return mPages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The RecyclerView returned by instantiateItem serves as both the page view and its key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView recyclerView = new RecyclerView(mContext);
        // 5dp each side plus 5dp around each item: the 40dp the item size leaves out of the width
        recyclerView.setPadding(SizeUtils.dp2px(5), 0, SizeUtils.dp2px(5), 0);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        GoodsDetailRecommendAdapter adapter = new GoodsDetailRecommendAdapter(mPages.get(position));
        adapter.setOnItemClickListener((a, view, i) -> {
            // position comes from instantiateItem and i from the click, so each tap looks up its
            // item in that page's own list.
            NearGoodsListBean.DataBeanX.GoodsListBean goods = mPages.get(position).get(i);
            ActivityUtils.startGoodsDetail(goods.getGoodsId(), goods.getRtType());
        });
        recyclerView.setAdapter(adapter);
        // The page must be added to the container before it is returned.
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key object is the page's RecyclerView, so removing it removes the page.
        container.removeView((View) object);
    }
}
