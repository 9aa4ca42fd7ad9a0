/*
 * Binds recommended goods into item_home_goods grid cells. Each bind resizes the image to a
 * square, fills the name, lowest price, shop and sales, and formats the shop distance. The flag
 * passed to the constructor is not stored, so every list is bound the same way.
 */
package com.dorrivik.dianjuke.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.bean.RecomGoodsListBean;
import com.dorrivik.dianjuke.utils.DeviceUtils;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.utils.SizeUtils;

import java.util.List;

/**
 * 首页推荐商品：两列网格，图片、名称、价格、店铺、距离和销量。flag is the sort order the list was asked
 * for (HomeFragment's tabs); every order shows the same row.
 */
public class HomeGoodsAdapter extends BaseQuickAdapter<RecomGoodsListBean.DataBeanX.GoodsListBean, BaseViewHolder> {

    public HomeGoodsAdapter(List<RecomGoodsListBean.DataBeanX.GoodsListBean> data, int flag) {
        super(R.layout.item_home_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecomGoodsListBean.DataBeanX.GoodsListBean item) {
        // A square of half the width left by the grid's three 8dp gaps.
        ImageView ivGoodsImg = helper.getView(R.id.iv_goods_img);
        ViewGroup.LayoutParams params = ivGoodsImg.getLayoutParams();
        // Example: with a screen 1080px wide and 24dp equal to 72px, (1080 - 72) / 2 gives a 504px
        // width, and the height is set to the same value.
        params.width = (DeviceUtils.getScreenWidth(mContext) - SizeUtils.dp2px(24)) / 2;
        params.height = params.width;
        ivGoodsImg.setLayoutParams(params);
        Glide.with(mContext).load(item.getGoodsImg()).into(ivGoodsImg);

        helper.setText(R.id.tv_goods_name, item.getGoodsName())
                .setText(R.id.tv_cur_price, GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(item.getMinPrice())))
                .setText(R.id.tv_shop_name, item.getShopName())
                .setText(R.id.tv_sales, "已售" + item.getGoodsSales());
        // A null or empty distance leaves tv_distance untouched.
        if (!TextUtils.isEmpty(item.getShopDistance())) {
            // The distance string must be numeric, because Double.parseDouble throws
            // NumberFormatException on anything else.
            double distance = Double.parseDouble(item.getShopDistance());
            // Example: "1500" is shown in km through NumberUtils, "50" becomes "<100m", and "350"
            // is shown as "350m". A negative value falls through to the last branch.
            if (distance >= 1000) {
                helper.setText(R.id.tv_distance, NumberUtils.stringToDoubleToDistance(item.getShopDistance()) + "km");
            } else if (distance >= 0 && distance < 100) {
                helper.setText(R.id.tv_distance, "<100m");
            } else {
                helper.setText(R.id.tv_distance, item.getShopDistance() + "m");
            }
        }
    }
}
