/*
 * Binds each recommended goods item in a three-column row. The square image is sized to a third of
 * the screen width less a margin, and the row shows the goods name and the price.
 */
package com.dorrivik.dianjuke.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.OneYuanBean;
import com.dorrivik.dianjuke.utils.DeviceUtils;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.utils.SizeUtils;

import java.util.List;

public class OneYuanAdapter extends BaseQuickAdapter<OneYuanBean.DataBeanX.RecomGoodsListBean, BaseViewHolder> {
    public OneYuanAdapter(List<OneYuanBean.DataBeanX.RecomGoodsListBean> data) {
        super(R.layout.item_one_yuan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OneYuanBean.DataBeanX.RecomGoodsListBean item) {
        //图片
        ImageView ivGoodsImg = helper.getView(R.id.iv_goods_img);

        ViewGroup.LayoutParams pms = ivGoodsImg.getLayoutParams();
        // The width is the screen minus 24dp, divided by 3 with integer division. For example, a
        // 1080 px screen at density 3 gives 24dp = 72 px, so (1080 - 72) / 3 = 336 px. The height
        // copies the width, so the image is square.
        pms.width = (DeviceUtils.getScreenWidth(mContext) - SizeUtils.dp2px(24)) / 3;
        pms.height = pms.width;
        ivGoodsImg.setLayoutParams(pms);

        // An empty image URL skips the load and clears the image view.
        if (!TextUtils.isEmpty(item.getGoodsImg())) {
            Glide.with(mContext).load(item.getGoodsImg()).into(ivGoodsImg);
        } else {
            Glide.with(mContext).clear(ivGoodsImg);
        }


        //处理失效的背景控件
        ImageView ivBackground = helper.getView(R.id.iv_background);
        RelativeLayout rlProductFailure = helper.getView(R.id.rl_product_failure);

        // The price comes from getMinPrice, formatted by NumberUtils.stringToDoublePrice, and is
        // shown with nothing added.
        helper.setText(R.id.tv_goods_name, item.getGoodsName())
                .setText(R.id.tv_goodsCurPrice, NumberUtils.stringToDoublePrice(item.getMinPrice()))
                ;
    }
}
