/*
 * Binds nearby goods items into item_tab_near_by rows. Each row gets a square image, shop name,
 * price from minPrice, sales, shop distance and an optional original price. The goods name is
 * tagged with image tags through TextImageUtils according to rtType. For rtType "3", isLimitTime
 * checks whether the current time lies in the activity window to decide whether a second tag is
 * added. The rtType switch also decides whether the original price is visible.
 */
package com.dorrivik.dianjuke.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.bean.NearGoodsListBean;
import com.dorrivik.dianjuke.utils.DeviceUtils;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.utils.SizeUtils;
import com.dorrivik.dianjuke.utils.TextImageUtils;
import com.dorrivik.dianjuke.utils.TimeUtils;

import java.util.List;

/**
 * Description:同城
 */
public class TabNearByAdapter extends BaseQuickAdapter<NearGoodsListBean.DataBeanX.GoodsListBean, BaseViewHolder> {

    /**
     * This field is shared by all rows. Each "3", "6" or "9" bind overwrites it just before
     * setting the name, so it only holds the latest row's tagged text.
     */
    private SpannableString text;

    public TabNearByAdapter(List<NearGoodsListBean.DataBeanX.GoodsListBean> data) {
        super(R.layout.item_tab_near_by, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, NearGoodsListBean.DataBeanX.GoodsListBean item) {

        ImageView iv_goods_img = helper.getView(R.id.iv_goods_img);
        //获取imageview的宽高
        ViewGroup.LayoutParams layoutParams = iv_goods_img.getLayoutParams();
        //设置宽高
        layoutParams.width = (DeviceUtils.getScreenWidth(mContext) - SizeUtils.dp2px(8)) / 2;
        // The image is half the screen width less 8dp, with height equal to width. That is a
        // narrower margin than the 24dp used by the store lists.
        layoutParams.height = layoutParams.width;
        //将修改后的宽高设置回imageview
        iv_goods_img.setLayoutParams(layoutParams);

        // The sales text joins count and unit with no space, so 12 and "件" give "已售12件".
        helper.setText(R.id.tv_shop_name, item.getShopName())
                .setText(R.id.tv_goodsCurPrice
                        , NumberUtils.stringToDoublePrice(item.getMinPrice()))
                .setText(R.id.tv_sales, "已售" + item.getGoodsSales() + item.getGoodsUnit());

        // Same distance rule as TabClassifyAdapter: km from 1000 up, "<100m" from 0 to under 100,
        // the raw metres otherwise, and nothing for an empty distance.
        if (!TextUtils.isEmpty(item.getShopDistance())) {
            // A negative distance fails both tests and falls through to the raw display, so "-5"
            // shows "-5m".
            if (Double.parseDouble(item.getShopDistance()) >= 1000) {
                helper.setText(R.id.tv_distance, NumberUtils.stringToDoubleToDistance(item
                        .getShopDistance()) + "km");
            } else if (Double.parseDouble(item.getShopDistance()) >= 0 && Double.parseDouble(item.getShopDistance()) < 100) {
                helper.setText(R.id.tv_distance, "<100" + "m");
            } else {
                helper.setText(R.id.tv_distance, item.getShopDistance() + "m");
            }
        } else {
            helper.setText(R.id.tv_distance, "");
        }
        TextView tv_orig_price = helper.getView(R.id.tv_origPrice);
        // The original price text is empty when none is present. Whether it is shown is decided
        // by rtType below.
        if (!TextUtils.isEmpty(item.getOrigprice())) {

            // The original price is formatted the same way as other prices, through
            // stringToDoublePrice and then GlobalUtils.getPrice, behind the "原价" prefix.
            tv_orig_price.setText(("原价"+GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(item.getOrigprice()))));
        } else {
            tv_orig_price.setText("");
        }

        Glide.with(mContext).load(item.getGoodsImg()).into((ImageView) helper.getView(R.id.iv_goods_img));

        TextView tv_goods_name = helper.getView(R.id.tv_goods_name);
        String rtType = item.getRtType();
        // Only rtType 3 and 6 show the original price. Types 9 and 0 hide it with INVISIBLE, which
        // keeps its space. Other values are shown as 0 is.
        switch (rtType == null ? "" : rtType) {
            case "3":
                // When both times are present, the flash tag is added beside the agt tag only
                // while the current time is inside the activity window. Otherwise only the agt tag
                // shows.
                if (!TextUtils.isEmpty(item.getActStarttime()) && !TextUtils.isEmpty(item.getActEndtime())) {
                    boolean limitTime = isLimitTime(item.getActStarttime(), item.getActEndtime());
                    if (limitTime) {
                        text = TextImageUtils.getMoreImageText(mContext, item.getGoodsName(), R.drawable.ic_agt_tag, R.drawable.ic_flash_tag, true);
                    } else {
                        text = TextImageUtils.getText(mContext, item.getGoodsName(), R.drawable.ic_agt_tag, true);
                    }
                } else {
                    text = TextImageUtils.getText(mContext, item.getGoodsName(), R.drawable.ic_agt_tag, true);
                }
                tv_goods_name.setText(text);
                // Visibility is set in every case because a reused row may still be INVISIBLE from
                // a "9" or "0" item.
                tv_orig_price.setVisibility(View.VISIBLE);
                break;
            case "6":
                text = TextImageUtils.getText(mContext, item.getGoodsName(), R.drawable.ic_flash_tag, true);
                tv_orig_price.setVisibility(View.VISIBLE);
                tv_goods_name.setText(text);
                break;
            case "9":
                text = TextImageUtils.getText(mContext, item.getGoodsName(), R.drawable.ic_new_people_tag, true);
                tv_goods_name.setText(text);
                tv_orig_price.setVisibility(View.INVISIBLE);
                break;
            case "0":
            default:
                tv_goods_name.setText(item.getGoodsName());
                tv_orig_price.setVisibility(View.INVISIBLE);
                break;
        }

    }

    /**
     * Whether the current time lies within the activity's start and end time.
     */
    private boolean isLimitTime(String actStarttime, String actEndtime) {
        if (!TextUtils.isEmpty(actStarttime) && !TextUtils.isEmpty(actEndtime)) {
            try {
                // formatDate turns each string into a millisecond time, and a parse failure is
                // caught below.
                long startTime = TimeUtils.formatDate(actStarttime);
                long endTime = TimeUtils.formatDate(actEndtime);
                // Both ends are inclusive. With a start of 1000 and an end of 2000, a current time
                // of 2000 still returns true.
                return System.currentTimeMillis() >= startTime && System.currentTimeMillis() <= endTime;
            } catch (Exception e) {
                // Any exception, such as an unparsable date, is printed and counted as outside the
                // window, so case "3" falls back to the single agt tag.
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

}
