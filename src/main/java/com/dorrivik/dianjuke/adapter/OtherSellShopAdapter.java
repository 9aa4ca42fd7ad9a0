/*
 * Binds each shop entry to a row. The row shows the name, the address, a distance label chosen by
 * the size of the distance, the logo and a read-only star rating derived from the shop score.
 */
package com.dorrivik.dianjuke.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.NearCmentShopBean;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.utils.OptionsUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 店铺列表适配
 */
public class OtherSellShopAdapter extends BaseQuickAdapter<NearCmentShopBean.DataBeanX.ShopListBean.DataBean, BaseViewHolder> {
    public OtherSellShopAdapter(List<NearCmentShopBean.DataBeanX.ShopListBean.DataBean> data) {
        super(R.layout.item_sell_shop_other, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearCmentShopBean.DataBeanX.ShopListBean.DataBean item) {
        helper.setText(R.id.tv_shop_name, item.getShopName())
                .setText(R.id.tv_shop_addr, item.getDetailAddr());

        //距离
        if (!TextUtils.isEmpty(item.getShopDistance())) {
            // The distance is in metres. Values of 1000 or more show as km, 0 to under 100 show
            // "<100m", and the rest show raw with "m". A non-numeric string makes parseDouble
            // throw, which this method does not catch. An empty value shows no distance.
            if (Double.parseDouble(item.getShopDistance()) >= 1000) {
                helper.setText(R.id.tv_shop_distance, NumberUtils.stringToDoubleToDistance(item.getShopDistance()) + "km");
            } else if (Double.parseDouble(item.getShopDistance()) >= 0
                    && Double.parseDouble(item.getShopDistance()) < 100) {
                helper.setText(R.id.tv_shop_distance, "<100m");
            } else {
                helper.setText(R.id.tv_shop_distance, item.getShopDistance() + "m");
            }
        } else {
            helper.setText(R.id.tv_shop_distance, "");
        }

        //logo
        ImageView ivShopImg = helper.getView(R.id.iv_shop_img);
        // The logo is loaded with OptionsUtils.transform options and no empty-URL check.
        Glide.with(mContext).load(item.getShopLogo())
                .apply(OptionsUtils.transform(mContext, 5))
                .into(ivShopImg);

        RatingBar ratingBar = helper.getView(R.id.rating);
        // Integer arithmetic turns the score into whole stars, dropping any fraction. For example,
        // 87 * 5 = 435, and 435 / 100 = 4 stars, so 4.0 is shown. A score of 19 gives 95 / 100 =
        // 0.
        int star = item.getShopScore() * 5 / 100;
        BigDecimal ratingNum = new BigDecimal(star);
        ratingBar.setRating(ratingNum.floatValue());//设置默认评分
        // As an indicator, the bar only displays the rating and does not accept changes from the
        // user.
        ratingBar.setIsIndicator(true);

    }
}
