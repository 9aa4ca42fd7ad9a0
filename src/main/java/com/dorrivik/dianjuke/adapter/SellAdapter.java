/*
 * Binds each goods item of a GoodsPoolListBean list into the item_sell row: a square image half
 * the screen wide, shop and goods names, a distance label, a sold count, and a price picked by the
 * sell-off limit flag. The active-time block is hidden for every flag. refreshTime drives a
 * CountdownView toward an activity's start and then its end. When the start countdown runs out, it
 * calls itself again to switch to the end countdown.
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

public class SellAdapter extends BaseQuickAdapter<GoodsPoolListBean.DataBeanX.GoodsListBean, BaseViewHolder> {


    public SellAdapter(List<GoodsPoolListBean.DataBeanX.GoodsListBean> data) {
        super(R.layout.item_sell, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsPoolListBean.DataBeanX.GoodsListBean item) {
        ImageView imageView = helper.getView(R.id.iv_goods_img);
        //获取屏幕宽度并设置适配器的宽度
        int itemWidth = (DeviceUtils.getScreenWidth(mContext) - SizeUtils.dp2px(24)) / 2;
        ViewGroup.LayoutParams imageViewLayoutParams = imageView.getLayoutParams();
        // itemWidth is the screen width minus 24dp, halved, so two columns fit. On a 1080px screen
        // at 3x density that is (1080 - 72) / 2 = 504px.
        imageViewLayoutParams.width = itemWidth;
        // Height copies the width, so the image is always square.
        imageViewLayoutParams.height = imageViewLayoutParams.width;

        imageView.setLayoutParams(imageViewLayoutParams);

        // TextUtils.isEmpty is true for null as well, so a missing URL skips loading and the view
        // keeps whatever drawable it had.
        if (!TextUtils.isEmpty(item.getGoodsImg())) {
            Glide.with(mContext).load(item.getGoodsImg()).into(imageView);
        }

        // With recycling off, this holder is never handed to another item, so its views and any
        // countdown listener stay with this row.
        helper.setIsRecyclable(false);
        LinearLayout llActivieTime = helper.getView(R.id.ll_active_time);
        helper.setText(R.id.tv_shop_name, item.getShopName());
        helper.setText(R.id.tv_goods_name, item.getGoodsName());

        TextView tvDis = helper.getView(R.id.tv_distance);
        // The distance is parsed as a number. "2500" takes the km branch formatted by NumberUtils,
        // "50" shows "<100m", and "350" or a negative value falls to the metre branch. Text that
        // is not a number makes Double.parseDouble throw NumberFormatException out of convert.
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
        if (!TextUtils.isEmpty(item.getActStartTime()) && !TextUtils.isEmpty(item.getActEndTime())) {
        }
        // An empty flag or "0" shows the minimum price, while "1" and "2" show the limit price.
        if (TextUtils.isEmpty(item.getSellOffLimitFlag())) {
            helper.setText(R.id.tv_goods_cur_price, GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(item.getMinPrice())));
            llActivieTime.setVisibility(View.GONE);
        } else {
            // A flag other than "0", "1" or "2" matches no case, leaving the price text and the
            // active-time block as the layout had them.
            switch (item.getSellOffLimitFlag()) {
                case "0":
                    helper.setText(R.id.tv_goods_cur_price, GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(item.getMinPrice())));
                    llActivieTime.setVisibility(View.GONE);
                    break;
                case "1":
                    helper.setText(R.id.tv_goods_cur_price, GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(item.getGoodsLimitPrice())));
                    llActivieTime.setVisibility(View.GONE);
                    break;
                case "2":
                    helper.setText(R.id.tv_goods_cur_price, GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(item.getGoodsLimitPrice())));
                    llActivieTime.setVisibility(View.GONE);
                    break;
            }
        }

    }

    /**
     * 刷新时间
     */
    private void refreshTime(TextView timeDec, CountdownView countdownView, String goStartTime, String goEndTime) {

        // Both times are needed; if either is empty, the views are left untouched.
        if (TextUtils.isEmpty(goStartTime) || TextUtils.isEmpty(goEndTime)) {
            return;
        }
        try {
            // Any exception from parsing or from the view calls is caught below and only printed,
            // so the row keeps its previous time text.
            long goStartTimeMills = TimeUtils.string2Millis(goStartTime);
            long goEndTimeMills = TimeUtils.string2Millis(goEndTime);
            // A start already in the past means the activity is running, so the countdown targets
            // the end; otherwise it targets the start.
            if ((goStartTimeMills - System.currentTimeMillis()) < 0) {
                timeDec.setText("距离结束");
                timeDec.setTextColor(mContext.getResources().getColor(R.color.color_font_red));
                countdownView.dynamicShow(new DynamicConfig.Builder()
                        .setSuffixTextColor(GlobalUtils.getColor(R.color.color_font_red))
                        .setBackgroundInfo(new DynamicConfig.BackgroundInfo()
                                .setColor(GlobalUtils.getColor(R.color.color_font_red)))
                        .build());
                // The duration is end minus now, so an end 90,000 ms away starts a 90-second
                // countdown.
                countdownView.start(goEndTimeMills - System.currentTimeMillis());
                countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        timeDec.setText("活动已结束");
                        countdownView.setVisibility(View.GONE);
                    }
                });
            } else {
                timeDec.setText("距离开始");
                timeDec.setTextColor(mContext.getResources().getColor(R.color.color_84));
                countdownView.dynamicShow(new DynamicConfig.Builder()
                        .setSuffixTextColor(GlobalUtils.getColor(R.color.color_84))
                        .setBackgroundInfo(new DynamicConfig.BackgroundInfo()
                                .setColor(GlobalUtils.getColor(R.color.color_84)))
                        .build());
                countdownView.start(goStartTimeMills - System.currentTimeMillis());
                countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        // Calling refreshTime again re-reads the clock. The start is now past, so
                        // it restyles with the font-red colour and counts down to the end.
                        refreshTime(timeDec, countdownView, goStartTime, goEndTime);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
