/*
 * Binds each NearGoodsListBean goods item into an item_store_recommend_list row for a store's
 * recommended goods. It follows the same steps as StoreHotListAdapter: a square image, a delivery
 * icon, a price, and a name tagged by rtType. It also adds a sold-out overlay sized to the image,
 * and it takes the price from goodsCurPrice instead of minPrice. Each call to convert sets every
 * view it touches in all branches, because BaseQuickAdapter reuses rows.
 */
package com.dorrivik.dianjuke.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.Store;
import com.dorrivik.dianjuke.bean.bean.NearGoodsListBean;
import com.dorrivik.dianjuke.utils.DeviceUtils;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.utils.SizeUtils;
import com.dorrivik.dianjuke.view.LabelSpan;

import java.util.List;

/**
 * Description:店铺商品推荐列表
 */
public class StoreRecommendListAdapter extends BaseQuickAdapter<NearGoodsListBean.DataBeanX.GoodsListBean, BaseViewHolder> {
    /**
     * Row mode from the constructor, read by the price step and the "8" branch.
     */
    private int type;

    public StoreRecommendListAdapter(List<NearGoodsListBean.DataBeanX.GoodsListBean> data,int type) {
        super(R.layout.item_store_recommend_list, data);
        this.type=type;

    }

    @Override
    protected void convert(BaseViewHolder helper, NearGoodsListBean.DataBeanX.GoodsListBean item) {

        ImageView iv_goods_img = helper.getView(R.id.iv_goods_img);
        ViewGroup.LayoutParams layoutParams = iv_goods_img.getLayoutParams();
        // Uses the same square size as the hot list: half the screen width after 24dp is removed,
        // with width and height equal.
        layoutParams.width = (DeviceUtils.getScreenWidth(mContext) - SizeUtils.dp2px(24))/2;
        layoutParams.height = layoutParams.width;
        iv_goods_img.setLayoutParams(layoutParams);

        // Glide is called only when the row has an image URL; without one the image is cleared.
        if (!TextUtils.isEmpty(item.getGoodsImg())){
            Glide.with(mContext).load(item.getGoodsImg()).into(iv_goods_img);
        } else {
            // Clearing keeps a reused ImageView from showing the previous item's picture.
            Glide.with(mContext).clear(iv_goods_img);
        }

        ImageView iv_background = helper.getView(R.id.iv_background);
        RelativeLayout rlProductFailure = helper.getView(R.id.rl_product_failure);
        ViewGroup.LayoutParams productFailureLayoutParams = rlProductFailure.getLayoutParams();
        // The chained assignment sets height and then width to the image's size, so the sold-out
        // overlay covers the product image exactly.
        productFailureLayoutParams.width = productFailureLayoutParams.height=(DeviceUtils.getScreenWidth(mContext) - SizeUtils.dp2px(24))/2;
        rlProductFailure.setLayoutParams(productFailureLayoutParams);
        //0 正常，1下架
        if (item.getSoldout()==1){
            rlProductFailure.setVisibility(View.VISIBLE);
            // When soldout is 1, the overlay shows and iv_background drops to half opacity. Any
            // other value hides the overlay and makes iv_background fully transparent. Both views
            // are set in both branches because rows are reused.
            iv_background.setAlpha(0.5f);
        }else {
            rlProductFailure.setVisibility(View.GONE);
            iv_background.setAlpha(0f);
        }

        //配送类型，0商家配送1到店自取
        if (item.getShopdisstate() == 0) {
            // The icon is ic_distribut only for shopdisstate 0 with distribut "0". Null or empty
            // distribut is checked before equals and gets ic_distribut_un.
            if (!TextUtils.isEmpty(item.getDistribut())){
                if (item.getDistribut().equals("0")) {
                    Glide.with(mContext).load(R.drawable.ic_distribut).into((ImageView) helper.getView(R.id.iv_ic_distribut));
                } else {
                    Glide.with(mContext).load(R.drawable.ic_distribut_un).into((ImageView) helper.getView(R.id.iv_ic_distribut));
                }
            }else {
                Glide.with(mContext).load(R.drawable.ic_distribut_un).into((ImageView) helper.getView(R.id.iv_ic_distribut));
            }
        } else {
            Glide.with(mContext).load(R.drawable.ic_distribut_un).into((ImageView) helper.getView(R.id.iv_ic_distribut));
        }

        TextView tv_goods_name = helper.getView(R.id.tv_goods_name);
        // The price comes from getGoodsCurPrice whatever type holds, and it is set before the
        // switch so every rtType shows it.
        if (type == 0) {
            helper.setText(R.id.tv_goodsCurPrice, NumberUtils.stringToDoublePrice(item.getGoodsCurPrice()));
        }else {
            helper.setText(R.id.tv_goodsCurPrice, NumberUtils.stringToDoublePrice(item.getGoodsCurPrice()));
        }
        // rtType is mapped from null to "" because a switch on a null String throws. The "" value
        // then reaches default and shows the plain name.
        String rtType = item.getRtType();
        //0无1生鲜2团购套餐3直销4满减5砍价6限时活动7拼团8梯度团9新客优惠10万能卡11代金卡
        switch (rtType == null ? "" : rtType) {
            case "8":
                if (type==1)helper.setText(R.id.tv_goodsCurPrice, NumberUtils.stringToDoublePrice(item.getGoodsCurPrice()));
                // A pnum of 5 gives the tag "5人团". The span runs over the tourDesc characters in
                // front of the name. getTourDesc() must be non-null, since its length() sets the
                // span end.
                LabelSpan labelSpan = new LabelSpan(Store.getContext().getApplicationContext(), item.getPnum() + "人团");
                labelSpan.setRightMarginDpValue(5);
                String label = item.getTourDesc() + item.getGoodsName();
                final SpannableString span = new SpannableString("" + label);
                span.setSpan(labelSpan, 0, item.getTourDesc().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_goods_name.setText(span);
                break;
            case "9":
                // Uses the fixed tag "新人" over the tourDesc prefix, which again needs a non-null
                // tourDesc.
                LabelSpan labelSpan9 = new LabelSpan(Store.getContext().getApplicationContext(), "新人");
                labelSpan9.setRightMarginDpValue(5);
                String label9 = item.getTourDesc() + item.getGoodsName();
                final SpannableString span9 = new SpannableString("" + label9);
                span9.setSpan(labelSpan9, 0, item.getTourDesc().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_goods_name.setText(span9);
                break;
            case "3":
                LabelSpan labelSpan3 = new LabelSpan(Store.getContext().getApplicationContext(), "直销");
                labelSpan3.setRightMarginDpValue(5);
                // The literal prefix "直销" is two characters, matching the span end of 2.
                String label3 = "直销" + item.getGoodsName();
                final SpannableString span3 = new SpannableString("" + label3);
                span3.setSpan(labelSpan3, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_goods_name.setText(span3);
                break;
            case "4":
                // The resource text is both the tag and the prefix, and the span covers indices 0
                // to 2. Cases "7" and "6" follow the same rule with their own resources.
                LabelSpan labelSpan4 = new LabelSpan(Store.getContext().getApplicationContext(), GlobalUtils.getString(R.string.fullRedu));
                String label4 = GlobalUtils.getString(R.string.fullRedu) + item.getGoodsName();
                labelSpan4.setRightMarginDpValue(5);
                final SpannableString span4 = new SpannableString("" + label4);
                span4.setSpan(labelSpan4, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_goods_name.setText(span4);
                break;
            case "7":
                LabelSpan labelSpan7 = new LabelSpan(Store.getContext().getApplicationContext(), GlobalUtils.getString(R.string.group));
                String label7 = GlobalUtils.getString(R.string.group) + item.getGoodsName();
                labelSpan7.setRightMarginDpValue(5);
                final SpannableString span7 = new SpannableString("" + label7);
                span7.setSpan(labelSpan7, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_goods_name.setText(span7);
                break;
            case "6":
                LabelSpan labelSpan6 = new LabelSpan(Store.getContext().getApplicationContext(), GlobalUtils.getString(R.string.limit));
                String label6 = GlobalUtils.getString(R.string.limit) + item.getGoodsName();
                labelSpan6.setRightMarginDpValue(5);
                final SpannableString span6 = new SpannableString("" + label6);
                span6.setSpan(labelSpan6, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_goods_name.setText(span6);
                break;
            // An rtType with no case here shows the plain name, as "0" does.
            case "0":
            default:
                tv_goods_name.setText(item.getGoodsName());
                break;
        }

    }
}
