/*
 * Binds search-result goods into the same item_sell row as the main sell list: a square image,
 * names, a distance label, a sold count and a price chosen by the sell-off limit flag. When an
 * item carries both activity times, refreshTime starts a CountdownView toward the start or the
 * end. It re-enters itself when the start countdown ends. For flags "1" and "2" the active-time
 * block is shown; for an empty flag or "0" it is hidden.
 */
package com.dorrivik.dianjuke.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.bean.GoodsPoolListBean;
import com.dorrivik.dianjuke.utils.DeviceUtils;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.utils.SizeUtils;
import com.dorrivik.dianjuke.utils.TimeUtils;

import java.util.List;

/**
 * 搜索Adapter
 */
public class SellAdapterForSearch extends BaseQuickAdapter<GoodsPoolListBean.DataBeanX.GoodsListBean, BaseViewHolder> {


    public SellAdapterForSearch(List<GoodsPoolListBean.DataBeanX.GoodsListBean> data) {
        super(R.layout.item_sell, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsPoolListBean.DataBeanX.GoodsListBean item) {
        ImageView imageView = helper.getView(R.id.iv_goods_img);
        //获取屏幕宽度并设置适配器的宽度
        int itemWidth = (DeviceUtils.getScreenWidth(mContext) - SizeUtils.dp2px(24)) / 2;
        ViewGroup.LayoutParams imageViewLayoutParams = imageView.getLayoutParams();
        // The width is the screen width minus 24dp, halved, for a two-column grid; a 1080px screen
        // at 3x density gives (1080 - 72) / 2 = 504px.
        imageViewLayoutParams.width = itemWidth;
        // Using the width as the height keeps the image square.
        imageViewLayoutParams.height = imageViewLayoutParams.width;

        imageView.setLayoutParams(imageViewLayoutParams);

        // A null or empty URL skips Glide, so the image keeps whatever it showed before.
        if (!TextUtils.isEmpty(item.getGoodsImg())) {
            Glide.with(mContext).load(item.getGoodsImg()).into(imageView);
        }

        // The holder is kept out of the recycled pool, so a running countdown and its listener are
        // never reused for another row.
        helper.setIsRecyclable(false);
        LinearLayout llActivieTime = helper.getView(R.id.ll_active_time);
        helper.setText(R.id.tv_shop_name, item.getShopName());
        helper.setText(R.id.tv_goods_name, item.getGoodsName());

        TextView tvDis = helper.getView(R.id.tv_distance);
        // For example, "1500" goes through NumberUtils with a "km" suffix, "80" becomes "<100m",
        // and "420" becomes "420m". Non-numeric text makes Double.parseDouble throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(item.getShopDistance())) {
            if (Double.parseDouble(item.getShopDistance()) >= 1000) {
                tvDis.setText(NumberUtils.stringToDoubleToDistance(item.getShopDistance()) + "km");
            } else if (Double.parseDouble(item.getShopDistance()) >= 0 && Double.parseDouble(item.getShopDistance()) < 100) {
                tvDis.setText("<100m");
            } else {
                tvDis.setText(item.getShopDistance() + "m");
            }
        }
        helper.setText(R.id.tv_goodsSales, "已售" + item.getGoodsSales() + item.getGoodsUnit());
        //距离开始
        if (!TextUtils.isEmpty(item.getActStartTime()) && !TextUtils.isEmpty(item.getActEndTime())) {
            // The label and countdown views are fetched only when both times are present;
            // otherwise they keep their layout state.
            TextView tvTimeDec = helper.getView(R.id.tv_active_start);
            CountdownView countdownView = helper.getView(R.id.countdownView);
            refreshTime(tvTimeDec, countdownView, item.getActStartTime(), item.getActEndTime());
        }
        // An empty flag falls back to the minimum price and hides the active-time block.
        if (TextUtils.isEmpty(item.getSellOffLimitFlag())) {
            helper.setText(R.id.tv_goods_cur_price, GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(item.getMinPrice())));
            llActivieTime.setVisibility(View.GONE);
        } else {
            // "1" and "2" show the limit price and reveal the active-time block holding the
            // countdown; any unlisted flag changes neither view.
            switch (item.getSellOffLimitFlag()) {
                case "0":
                    helper.setText(R.id.tv_goods_cur_price, GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(item.getMinPrice())));
                    llActivieTime.setVisibility(View.GONE);
                    break;
                case "1":
                    helper.setText(R.id.tv_goods_cur_price, GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(item.getGoodsLimitPrice())));
                    llActivieTime.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    helper.setText(R.id.tv_goods_cur_price, GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(item.getGoodsLimitPrice())));
                    llActivieTime.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    /**
     * 刷新时间
     */
    private void refreshTime(TextView timeDec, CountdownView countdownView, String goStartTime, String goEndTime) {

        // Without both times there is nothing to count toward, so the method returns with the
        // views unchanged.
        if (TextUtils.isEmpty(goStartTime) || TextUtils.isEmpty(goEndTime)) {
            return;
        }
        try {
            // A parse failure or any other exception lands in the catch below and is only printed.
            long goStartTimeMills = TimeUtils.string2Millis(goStartTime);
            long goEndTimeMills = TimeUtils.string2Millis(goEndTime);
            // A negative start-minus-now means the activity has begun, so the countdown runs to
            // the end; otherwise it runs to the start.
            if ((goStartTimeMills - System.currentTimeMillis()) < 0) {
                timeDec.setText("距离结束");
                timeDec.setTextColor(mContext.getResources().getColor(R.color.color_font_red));
                countdownView.dynamicShow(new DynamicConfig.Builder()
                        .setSuffixTextColor(GlobalUtils.getColor(R.color.color_font_red))
                        .setBackgroundInfo(new DynamicConfig.BackgroundInfo()
                                .setColor(GlobalUtils.getColor(R.color.color_font_red)))
                        .build());
                // The remaining time is end minus now in milliseconds; an end 60,000 ms ahead
                // gives a one-minute countdown.
                countdownView.start(goEndTimeMills - System.currentTimeMillis());
                countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        // When the end is reached, the label switches to the ended text and the
                        // countdown disappears.
                        timeDec.setText("活动已结束");
                        countdownView.setVisibility(View.GONE);
                    }
                });
                // An end already past starts no countdown, so the row shows the ended state now.
                if (goEndTimeMills <= System.currentTimeMillis()) {
                    timeDec.setText("活动已结束");
                    countdownView.setVisibility(View.GONE);
                }
            } else {
                timeDec.setText("距离开始");
                timeDec.setTextColor(mContext.getResources().getColor(R.color.color_84));
                countdownView.dynamicShow(new DynamicConfig.Builder()
                        .setSuffixTextColor(GlobalUtils.getColor(R.color.color_84))
                        .setBackgroundInfo(new DynamicConfig.BackgroundInfo()
                                .setColor(GlobalUtils.getColor(R.color.color_84)))
                        .build());
                // The countdown length is start minus now; the colour-84 styling marks this
                // not-yet-started state.
                countdownView.start(goStartTimeMills - System.currentTimeMillis());
                countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        // Re-entering refreshTime re-reads the clock; now that the start has
                        // passed, it takes the first branch and counts to the end.
                        refreshTime(timeDec, countdownView, goStartTime, goEndTime);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
