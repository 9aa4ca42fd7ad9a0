/*
 * Binds limited-sale goods into the item_sell_limit_goods row: the goods image, a sold-out
 * overlay, a current price and a struck-through original price. The soldout value decides whether
 * the overlay shows and how opaque the background image is.
 */
package com.dorrivik.dianjuke.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.bean.GoodsPoolListBean;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.NumberUtils;

import java.util.List;

public class SellLimitGoodsAdapter extends BaseQuickAdapter<GoodsPoolListBean.DataBeanX.GoodsListBean, BaseViewHolder> {

    public SellLimitGoodsAdapter(List<GoodsPoolListBean.DataBeanX.GoodsListBean> data) {
        super(R.layout.item_sell_limit_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsPoolListBean.DataBeanX.GoodsListBean item) {
        ImageView imageView = helper.getView(R.id.iv_goods_img);

        // A null or empty image URL skips loading.
        if (!TextUtils.isEmpty(item.getGoodsImg())) {
            Glide.with(mContext).load(item.getGoodsImg()).into(imageView);
        }

        ImageView ivBg = helper.getView(R.id.iv_background);
        RelativeLayout rl_productFailure = helper.getView(R.id.rl_product_failure);
        // Only 1 counts as sold out; 0 or any other value hides the overlay and makes the
        // background fully transparent.
        if (item.getSoldout() == 1) {//0=有货,1=无货
            rl_productFailure.setVisibility(View.VISIBLE);
            ivBg.setAlpha(0.5f);
        } else {
            rl_productFailure.setVisibility(View.GONE);
            ivBg.setAlpha(0f);
        }

        TextView tvOrigPrice = helper.getView(R.id.tv_origPrice);
        // Recycling is off, so this holder's views stay with this item.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_goodsCurPrice, NumberUtils.stringToDoublePrice(item.getOrigprice()));
        // OR-ing the flag adds strike-through while keeping the view's other paint flags; nothing
        // here clears it.
        tvOrigPrice.setPaintFlags(tvOrigPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.tv_origPrice, GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(item.getOriginprice())));

    }
}
