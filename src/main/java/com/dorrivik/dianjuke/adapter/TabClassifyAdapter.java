package com.dorrivik.dianjuke.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.bean.ShopListBean1;
import com.dorrivik.dianjuke.utils.NumberUtils;

import java.util.List;

public class TabClassifyAdapter extends BaseQuickAdapter<ShopListBean1.DataBeanX.ShopListBean.DataBean, BaseViewHolder> {


    public TabClassifyAdapter(List<ShopListBean1.DataBeanX.ShopListBean.DataBean> data) {
        super(R.layout.item_tab_classify, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ShopListBean1.DataBeanX.ShopListBean.DataBean item) {

        // The score is shown as a percentage; for example, 98 gives "好评率:98%".
        helper.setText(R.id.tv_shop_name, item.getShopName())
                .setText(R.id.tv_shopScore, "好评率:" + item.getShopScore() + "%");

        // The distance is in metres. From 1000 up it goes through stringToDoubleToDistance with
        // "km". From 0 to under 100 it shows "<100m". Anything else is shown as is, so "250" gives
        // "250m". An empty distance shows nothing, and a non-numeric one makes
        // Double.parseDouble throw NumberFormatException.
        if (!TextUtils.isEmpty(item.getShopDistance())) {
            if (Double.parseDouble(item.getShopDistance()) >= 1000) {
                helper.setText(R.id.tv_shopDistance, NumberUtils.stringToDoubleToDistance(item
                        .getShopDistance()) + "km");
            } else if (Double.parseDouble(item.getShopDistance()) >= 0 && Double.parseDouble(item.getShopDistance()) < 100) {
                helper.setText(R.id.tv_shopDistance, "<100" + "m");
            } else {
                helper.setText(R.id.tv_shopDistance, item.getShopDistance() + "m");
            }
        } else {
            helper.setText(R.id.tv_shopDistance, "");
        }

        Glide.with(mContext).load(item.getShopLogo()).into((ImageView) helper.getView(R.id.iv_shop_img));
    }
}
