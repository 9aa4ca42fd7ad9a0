/*
 * Binds the goods of an order being confirmed into item_confirm_order_goods rows: image, SKU,
 * formatted price and "x" plus the buy count. The name gets a LabelSpan "group" prefix only for
 * group-type goods when the flag set through setFlag is not 2. The flag is read at bind time, so
 * it must be set before the rows are bound.
 */
package com.dorrivik.dianjuke.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.bean.BalanceBean;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.utils.OptionsUtils;
import com.dorrivik.dianjuke.view.LabelSpan;

import java.util.List;

/**
 * 确认订单的商品列表
 */
public class ConfirmOrderGoodsAdapter extends BaseQuickAdapter<BalanceBean.DataBean.GoodsListBean, BaseViewHolder> {

    /**
     * The "flag" of a group order (0 new group, 1 join a group, 2 buy alone); other orders pass 0.
     */
    private int flag;

    public ConfirmOrderGoodsAdapter(List<BalanceBean.DataBean.GoodsListBean> data) {
        super(R.layout.item_confirm_order_goods, data);
    }

    /**
     * Affects rows bound afterwards; rows already on screen keep their label until they are
     * rebound.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceBean.DataBean.GoodsListBean item) {
        Glide.with(mContext).load(item.getGoodsImg())
                .apply(OptionsUtils.transform(mContext, 4))
                .into((ImageView) helper.getView(R.id.iv_goods_img));
        helper.setText(R.id.tv_sku_name, item.getSkuValue1())
                .setText(R.id.tv_price, GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(item.getGoodsCurPrice())))
                .setText(R.id.tv_goods_num, "x" + item.getGoodsBuyNum());
        TextView tvName = helper.getView(R.id.tv_goods_name);
        // Group goods bought as a group (any flag but 2) are priced as a group: label them.
        boolean group = item.getWsType() == Constants.GROUP_GOODS_TYPE || item.getWsType() == Constants.TWO_GROUP_GOODS_TYPE;
        // Example: a group-type item with flag 0 or 1 shows the label followed by the name, and
        // the same item with flag 2 shows the plain name.
        if (group && flag != 2) {
            String label = GlobalUtils.getString(R.string.group);
            LabelSpan labelSpan = new LabelSpan(mContext, label);
            // Leaves a 5dp gap between the label and the name.
            labelSpan.setRightMarginDpValue(5);
            SpannableString name = new SpannableString(label + item.getGoodsName());
            // The span covers only the label's characters, from 0 to label.length(), so the name
            // after it renders as normal text.
            name.setSpan(labelSpan, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvName.setText(name);
        } else {
            tvName.setText(item.getGoodsName());
        }
    }
}
