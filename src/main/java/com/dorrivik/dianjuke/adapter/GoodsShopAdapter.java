/*
 * Lists shops, each row showing name, sales, distance, rating, logo and a horizontal strip of that
 * shop's recommended goods. Tapping the row passes the shop id to an OnShopItemClickLisener the
 * host must register. Tapping a recommended item starts a goods detail activity picked by the
 * item's subtype, passing its id under the key "goodsId". Each bind creates a new inner
 * GoodsShopLikeAdapter for that shop's goods, while item spacing is added to the nested
 * RecyclerView only once.
 */
package com.dorrivik.dianjuke.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.GoodsShopBean;
import com.dorrivik.dianjuke.bean.RecommendGoodsBean1;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.ui.goods.FullReduceDetailActivity;
import com.dorrivik.dianjuke.ui.goods.GeneralDetailActivity;
import com.dorrivik.dianjuke.ui.goods.LimitDetailActivity;
import com.dorrivik.dianjuke.ui.goods.NewPeopleDetailActivity;
import com.dorrivik.dianjuke.ui.goods.PinBigDetailActivity;
import com.dorrivik.dianjuke.ui.goods.PinShallDetailActivity;
import com.dorrivik.dianjuke.ui.goods.SellDetailActivity;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.utils.SizeUtils;
import com.dorrivik.dianjuke.view.GlideRoundTransform;
import com.dorrivik.dianjuke.view.LinearItemDecoration1;

import java.util.List;

/**
 * @desc：商店
 */
public class GoodsShopAdapter extends BaseQuickAdapter<GoodsShopBean, BaseViewHolder> {

    private final List<GoodsShopBean> data;
    /**
     * One RequestOptions shared by every row for the shop logo: center-crop with a rounded-corner
     * transform of 3.
     */
    RequestOptions options = new RequestOptions()
            .fitCenter().centerCrop()
            .transform(new GlideRoundTransform(mContext, 3));

    public GoodsShopAdapter(List<GoodsShopBean> data) {
        super(R.layout.item_home_good_shop, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsShopBean item) {
        //设置店铺名称
        helper.setText(R.id.tv_shop_name, item.getShopName()).

                //设置店铺销量
                        setText(R.id.tv_shopSales, String.format(GlobalUtils.getString(R.string.sales_nu_sku), item.getTotalcmtnum()));

        //设置店铺距离
        if (!TextUtils.isEmpty(item.getShopDistance())) {
            // The distance string is parsed as a number, so a non-numeric value throws
            // NumberFormatException. Values of 1000 or more are formatted by NumberUtils and given
            // "km", values from 0 to under 100 show "<100m", and anything else shows the raw
            // string plus "m", e.g. "250" becomes "250m". When the distance is empty, this call
            // does not set the text.
            if (Double.parseDouble(item.getShopDistance()) >= 1000) {
                helper.setText(R.id.tv_shopDistance, NumberUtils.stringToDoubleToDistance(item.getShopDistance()) + "km");
            } else if (Double.parseDouble(item.getShopDistance()) >= 0 && Double.parseDouble(item.getShopDistance()) < 100) {
                helper.setText(R.id.tv_shopDistance, "<100m");
            } else {
                helper.setText(R.id.tv_shopDistance, item.getShopDistance() + "m");
            }
        }
        //设置最外部商店点击事件
        RelativeLayout relativeLayout = helper.getView(R.id.ll_shop);
        ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shop click listener must be registered through setOnShopItemClickLisener
                // before a row can be tapped, since it is called directly here.
                onShopItemClickLisener.onShopClick(item.getShopId());
            }
        });

        //设置店铺推荐商品
        RecyclerView recyclerView = helper.getView(R.id.shopLikeRecyclerView);
        // Every bind builds a new horizontal layout manager and a new inner adapter for this
        // shop's own recommendGoods list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        List<RecommendGoodsBean1> recommendGoods = item.getRecommendGoods();
        GoodsShopLikeAdapter shopLikeAdapter = new GoodsShopLikeAdapter(recommendGoods);
        recyclerView.setAdapter(shopLikeAdapter);
        // A recycled row keeps its nested RecyclerView and its decorations, so adding spacing on
        // every bind would stack 3 dp gaps; the count check adds it only once.
        if (recyclerView.getItemDecorationCount() == 0) {
            Log.e(TAG, "convert: 111111");
            recyclerView.addItemDecoration(new LinearItemDecoration1(SizeUtils.dp2px(3), true));
        }
        shopLikeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the recommendGoods list captured for this row, which is the
                // same list the inner adapter displays.
                RecommendGoodsBean1 recommend = recommendGoods.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("goodsId", recommendGoods.get(position).getGoodsId());
                // Each known subtype opens its own detail screen with the same bundle; a subtype
                // matching none of the constants starts nothing.
                switch (recommend.getWssubtype()) {
                    case Constants.GENERAL_GOODS_TYPE:
                        ActivityUtils.startActivity(GeneralDetailActivity.class, bundle);//普通
                        break;
                    case Constants.SELL_GOODS_TYPE:
                        ActivityUtils.startActivity(SellDetailActivity.class, bundle);//直销
                        break;
                    case Constants.FULL_REDUCE_GOODS_TYPE:
                        ActivityUtils.startActivity(FullReduceDetailActivity.class, bundle);//满减
                        break;
                    case Constants.FLASH_SALE_GOODS_TYPE:
                        ActivityUtils.startActivity(LimitDetailActivity.class, bundle);//限购
                        break;
                    case Constants.GROUP_GOODS_TYPE:
                        ActivityUtils.startActivity(PinBigDetailActivity.class, bundle);//拼团
                        break;
                    case Constants.TWO_GROUP_GOODS_TYPE:
                        ActivityUtils.startActivity(PinShallDetailActivity.class, bundle);//拼一拼
                        break;
                    case Constants.NEW_PEOPLE_GOODS_TYPE:
                        ActivityUtils.startActivity(NewPeopleDetailActivity.class, bundle);//新人
                        break;
                }
            }
        });

        RatingBar ratingBar = helper.getView(R.id.rating);
        // The rate string is parsed as a float, so a missing or non-numeric rate makes this line
        // throw; setIsIndicator makes the bar display-only so users cannot change it.
        ratingBar.setRating(Float.parseFloat(item.getShopRate()));
        ratingBar.setIsIndicator(true);
        Glide.with(mContext)
                .load(item.getShopLogo())
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_goods_img));
    }

    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    //店铺点击回调
    private OnShopItemClickLisener onShopItemClickLisener;

    /**
     * Stores the single callback that receives the tapped shop's id; setting it again replaces the
     * previous one.
     */
    public void setOnShopItemClickLisener(OnShopItemClickLisener onShopItemClickLisener) {
        this.onShopItemClickLisener = onShopItemClickLisener;
    }

    public interface OnShopItemClickLisener {
        void onShopClick(String shopId);
    }
}
