/*
 * Binds one recommended goods item inside a shop row's horizontal strip: a square image sized from
 * the screen width, the current price, an optional struck-through original price, and the name.
 * Prices are formatted through NumberUtils, and the image is loaded by Glide with a shared
 * rounded-corner option.
 */
package com.dorrivik.dianjuke.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.RecommendGoodsBean1;
import com.dorrivik.dianjuke.utils.DeviceUtils;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.utils.SizeUtils;
import com.dorrivik.dianjuke.view.GlideRoundTransform;

import java.util.List;

/**
 * @desc：店铺推荐商品列表
 */
public class GoodsShopLikeAdapter extends BaseQuickAdapter<RecommendGoodsBean1, BaseViewHolder> {
    /**
     * One RequestOptions shared by every cell: center-crop with a rounded-corner transform of 3.
     */
    RequestOptions options = new RequestOptions()
            .fitCenter().centerCrop()
            .transform(new GlideRoundTransform(mContext, 3));

    public GoodsShopLikeAdapter(List<RecommendGoodsBean1> list) {
        super(R.layout.item_good_shop_like, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendGoodsBean1 item) {
        ImageView iv = helper.getView(R.id.iv_goods_img);
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        // Three cells fit in the width left after 118 dp is taken off; if the screen is 1080 px
        // and 118 dp converts to 354 px, each side is (1080 - 354) / 3 = 242 px.
        params.width = (DeviceUtils.getScreenWidth(mContext) - SizeUtils.dp2px(118)) / 3;
        params.height = params.width;
        iv.setLayoutParams(params);
        //设置商品实际价格

        helper.setText(R.id.tv_cur_price, NumberUtils.stringToDoublePrice(item.getMinPrice()));
        //设置商品原价
        TextView tvOrgPrice = helper.getView(R.id.tv_orgPrice);
        // The original price and its strike-through are set only when a value is present.
        // Otherwise the view shows no original price.
        if (!TextUtils.isEmpty(item.getOriginPrice())) {
            // setFlags on the next line replaces the paint's whole flag set rather than adding to
            // it.
            tvOrgPrice.setText(NumberUtils.stringToDoublePrice(item.getOriginPrice()));
            //添加中划线
            tvOrgPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvOrgPrice.setText("");
        }
        //设置商品图片
        Glide.with(mContext).load(item.getImg()).apply(options).into((ImageView) helper.getView(R.id.iv_goods_img));
        //设置名称
        TextView tvName = helper.getView(R.id.tv_goods_name);
        tvName.setText(item.getGoodsName());

    }
}
