/*
 * Binds each goods item in a two-column grid. The square image is sized to half the screen width,
 * less a margin. The row also shows the shop name, goods name and price, a distribution icon and a
 * sold-out overlay that matches the image size.
 */
package com.dorrivik.dianjuke.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.bean.GoodsPoolListBean;
import com.dorrivik.dianjuke.utils.DeviceUtils;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.utils.SizeUtils;

import java.util.List;

public class NewPeopleAdapter extends BaseQuickAdapter<GoodsPoolListBean.DataBeanX.GoodsListBean, BaseViewHolder> {
    public NewPeopleAdapter(List<GoodsPoolListBean.DataBeanX.GoodsListBean> data) {
        super(R.layout.item_new_people, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsPoolListBean.DataBeanX.GoodsListBean item) {
        //图片
        ImageView ivGoodsImg = helper.getView(R.id.iv_goods_img);

        ViewGroup.LayoutParams pms = ivGoodsImg.getLayoutParams();
        // The width is half of the screen minus 6dp, using integer division. For example, a 1080
        // px screen at density 3 gives 6dp = 18 px, so (1080 - 18) / 2 = 531 px. Setting height
        // equal to width makes the image square.
        pms.width = (DeviceUtils.getScreenWidth(mContext) - SizeUtils.dp2px(6)) / 2;
        pms.height = pms.width;
        ivGoodsImg.setLayoutParams(pms);
        // The URL is passed to Glide without an empty check.
        Glide.with(mContext).load(item.getGoodsImg()).into(ivGoodsImg);


        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_factory_name, item.getShopName())
                .setText(R.id.tv_goods_name, item.getGoodsName())
                .setText(R.id.tv_goods_cur_price, GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(item.getMinPrice())))
        ;
        // ic_distribut is shown only when shopdisstate is 0 and distribut is exactly the string
        // "0". Every other case, including a null or empty distribut, shows ic_distribut_un.
        int iconDistribut = R.drawable.ic_distribut_un;
        if (item.getShopdisstate() == 0) {
            if (!TextUtils.isEmpty(item.getDistribut()) && item.getDistribut().equals("0")) {
                iconDistribut = R.drawable.ic_distribut;
                Glide.with(mContext).load(iconDistribut).into((ImageView) helper.getView(R.id.iv_ic_distribut));
            } else {
                Glide.with(mContext).load(iconDistribut).into((ImageView) helper.getView(R.id.iv_ic_distribut));
            }
        } else {
            Glide.with(mContext).load(iconDistribut).into((ImageView) helper.getView(R.id.iv_ic_distribut));
        }

        //处理失效的背景控件
        ImageView ivBackground = helper.getView(R.id.iv_background);

        RelativeLayout rl_product_failure = helper.getView(R.id.rl_product_failure);
        ViewGroup.LayoutParams failurePms = rl_product_failure.getLayoutParams();
        // The overlay uses the same formula as the image so it covers the image exactly.
        failurePms.width = (DeviceUtils.getScreenWidth(mContext) - SizeUtils.dp2px(6)) / 2;
        failurePms.height = failurePms.width;
        rl_product_failure.setLayoutParams(failurePms);

        // Only 1 shows the overlay with a half-opaque background. Any other value hides it and
        // makes the background transparent.
        if (item.getSoldout() == 1) {
            rl_product_failure.setVisibility(View.VISIBLE);
            ivBackground.setAlpha((float) 0.5);
        } else {
            rl_product_failure.setVisibility(View.GONE);
            ivBackground.setAlpha((float) 0);
        }


    }


}
