/*
 * Binds each limit-sale goods item to a list row, filling in the image, a sold-out overlay, the
 * prices, the name and the sales text. When the item has both an activity start and end time, it
 * also sets up a countdown. refreshTime compares the start time with the current clock to choose a
 * state. A started activity gets red styling and counts down to its end. An activity not yet
 * started gets grey styling and counts down to its start, and its end listener calls refreshTime
 * again with the same views and strings, so the row switches itself to the started state.
 */
package com.dorrivik.dianjuke.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.bean.GoodsPoolListBean;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.utils.TimeUtils;

import java.util.List;

public class LimitSellGoodsAdapter extends BaseQuickAdapter<GoodsPoolListBean.DataBeanX.GoodsListBean, BaseViewHolder> {


    public LimitSellGoodsAdapter(List<GoodsPoolListBean.DataBeanX.GoodsListBean> data) {
        super(R.layout.item_sell_limit_goods_2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsPoolListBean.DataBeanX.GoodsListBean item) {
        //图片
        ImageView ivGoodsImg = helper.getView(R.id.iv_goods_img);
        // An empty image URL skips the load and leaves the view as it is.
        if (!TextUtils.isEmpty(item.getGoodsImg())) {
            Glide.with(mContext).load(item.getGoodsImg()).into(ivGoodsImg);
        }

        //处理失效的背景控件
        ImageView ivBackground = helper.getView(R.id.iv_background);
        RelativeLayout rlProductFailure = helper.getView(R.id.rl_product_failure);
        // Only a value of 1 shows the overlay with a half-opaque background. Every other value
        // hides the overlay and makes the background fully transparent. Both branches set both
        // views, so the row never keeps a state from an earlier bind.
        if (item.getSoldout() == 1) {
            rlProductFailure.setVisibility(View.VISIBLE);
            ivBackground.setAlpha((float) 0.5);
        } else {
            rlProductFailure.setVisibility(View.GONE);
            ivBackground.setAlpha((float) 0);
        }
        //处理失效的背景，控制局部子控件进行隐藏显示
        helper.setIsRecyclable(false);
        // The current price comes from getOrigprice, formatted by NumberUtils.stringToDoublePrice.
        // The sales line is first set to the plain sales format.
        helper.setText(R.id.tv_goods_cur_price, NumberUtils.stringToDoublePrice(item.getOrigprice()))
                .setText(R.id.tv_goods_name, item.getGoodsName())
                .setText(R.id.tv_goodsSales, String.format(GlobalUtils.getString(R.string.sales), item.getGoodsSales()));
        // A product type of 1 overwrites the sales line with the kg format, passing the sales
        // value through NumberUtils.getSaleNum.
        if (item.getProducttypes() == 1) {
            helper.setText(R.id.tv_goodsSales,
                    String.format(GlobalUtils.getString(R.string.sales_kg), NumberUtils.getSaleNum(item.getGoodsSales())));
        }

        TextView tvOrigPrice = helper.getView(R.id.tv_origPrice);

        helper.setText(R.id.tv_origPrice, "¥" + NumberUtils.stringToDoublePrice(item.getOriginprice()));
        // OR-ing the flag in adds strike-through and keeps the paint flags already set.
        tvOrigPrice.setPaintFlags(tvOrigPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        //活动开始时间、活动结束时间
        if (!TextUtils.isEmpty(item.getActStartTime())
                && !TextUtils.isEmpty(item.getActEndTime())) {

            // refreshTime checks both times again on its own, because its end listener calls it
            // without passing through this check.
            refreshTime(helper.getView(R.id.tv_active_start), helper.getView(R.id.countdownView),
                    item.getActStartTime(), item.getActEndTime(), helper.getView(R.id.fl_price), helper.getView(R.id.tv_chaozhi));
        }
    }

    private void refreshTime(final TextView timeDec, final CountdownView countdownView, final String goStartTime, final String goEndTime,
                             RelativeLayout fl_price, TextView tv_chaozhi) {
        if (!TextUtils.isEmpty(goStartTime) && !TextUtils.isEmpty(goEndTime)) {
            try {
                // A parse failure, or any other exception in this block, is caught below. In that
                // case the views keep whatever state they had.
                long startTimeMillis = TimeUtils.string2Millis(goStartTime);
                long endTimeMillis = TimeUtils.string2Millis(goEndTime);

                // A start time strictly before now counts as started. For example, start 10:00
                // with now 10:05 gives -5 minutes, which takes this branch. A start exactly equal
                // to now gives 0 and goes to the waiting branch, which then counts down 0 ms.
                if (startTimeMillis - System.currentTimeMillis() < 0) {
                    timeDec.setText("后结束");
                    timeDec.setTextColor(mContext.getResources().getColor(R.color.color_font_red));
                    fl_price.setBackground(mContext.getResources().getDrawable(R.drawable.ic_limit_sell_bg));
                    tv_chaozhi.setTextColor(GlobalUtils.getColor(R.color.color_ff4200));

                    countdownView.dynamicShow(
                            new DynamicConfig.Builder()
                                    .setSuffixTextColor(GlobalUtils.getColor(R.color.color_font_red))
                                    .setTimeTextColor(GlobalUtils.getColor(R.color.color_font_red))
                                    .setBackgroundInfo(new DynamicConfig.BackgroundInfo().setColor(GlobalUtils.getColor(R.color.transparent)))
                                    .build());
                    // This counts down the time left until the end. For example, an end of 12:00
                    // with now 10:05 starts a 115-minute countdown.
                    countdownView.start(endTimeMillis - System.currentTimeMillis());
                    countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            timeDec.setText("活动已结束");
                            countdownView.setVisibility(View.GONE);
                        }
                    });
                    // An end already past starts no countdown, so the row shows the ended state now.
                    if (endTimeMillis <= System.currentTimeMillis()) {
                        timeDec.setText("活动已结束");
                        countdownView.setVisibility(View.GONE);
                    }

                } else {
                    // The start is still ahead, so the row gets grey text, the waiting background
                    // and white tv_chaozhi text.
                    timeDec.setText("后开始");
                    timeDec.setTextColor(mContext.getResources().getColor(R.color.color_84));
                    fl_price.setBackground(mContext.getResources().getDrawable(R.drawable.ic_sell_limit_wait_start));
                    tv_chaozhi.setTextColor(GlobalUtils.getColor(R.color.white));

                    countdownView.dynamicShow(
                            new DynamicConfig.Builder()
                                    .setSuffixTextColor(GlobalUtils.getColor(R.color.color_84))
                                    .setTimeTextColor(GlobalUtils.getColor(R.color.color_84))
                                    .setBackgroundInfo(new DynamicConfig.BackgroundInfo().setColor(GlobalUtils.getColor(R.color.transparent)))
                                    .build());
                    // This counts down the time left until the start. For example, a start of
                    // 10:30 with now 10:05 gives 25 minutes.
                    countdownView.start(startTimeMillis - System.currentTimeMillis());
                    // When the call below runs the started branch, that branch sets its own
                    // listener, which replaces this one.
                    countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            //待开始 发送到了已开始
                            refreshTime(timeDec, countdownView, goStartTime, goEndTime, fl_price, tv_chaozhi);
                        }
                    });
                }
            } catch (Exception e) {
                // Errors are only printed, and the method returns normally.
                e.printStackTrace();
            }
        }
    }
}
