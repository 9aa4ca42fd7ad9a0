/*
 * Lists open group-buy teams with the starter's name, avatar and number of people still needed,
 * plus a countdown to the team's end time. refreshTime resets the countdown view on every bind,
 * then starts it only when the end time parses and lies in the future. The join button is wired as
 * a child click for the host to handle.
 */
package com.dorrivik.dianjuke.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.GoodsTourListBean;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.TimeUtils;

import java.util.List;

public class GroupMoreAdapter extends BaseQuickAdapter<GoodsTourListBean.DataBeanX.TourListBean, BaseViewHolder> {
    public GroupMoreAdapter(List<GoodsTourListBean.DataBeanX.TourListBean> list) {
        super(R.layout.item_group_more, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsTourListBean.DataBeanX.TourListBean item) {

        //设置用户名称
        helper.setText(R.id.tv_initiName, item.getInitiName())
                .setText(R.id.tv_lack_people, String.format(GlobalUtils.getString(R.string.few_people), item.getNum()));
        //加载头像
        Glide.with(mContext).load(item.getInitiIcon()).into((ImageView) helper.getView(R.id.iv_initiIcon));
        //设置团购点击事件
        helper.addOnClickListener(R.id.tv_single);
        CountdownView countdownView = helper.getView(R.id.countdownView);
        // Called on every bind so a recycled view never keeps the previous team's countdown.
        refreshTime(countdownView, item.getTourEndDate());


    }

    //更新时间
    private void refreshTime(final CountdownView countdownView, String endTime) {
        // An empty end time, or one already past, leaves the countdown stopped and hidden.
        countdownView.stop();
        // Stopping and hiding first clears any countdown left from an earlier bind before the new
        // end time is checked.
        countdownView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(endTime)) return;
        try {
            // A string that string2Millis cannot parse throws, which the catch below absorbs, so
            // the view stays hidden.
            long longEnd = TimeUtils.string2Millis(endTime);
            long currentTime = System.currentTimeMillis();
            // Remaining time is end minus now in milliseconds; an end 60,000 ms ahead starts the
            // countdown at one minute.
            long leftTime = longEnd - currentTime;
            if (leftTime > 0) {
                countdownView.setVisibility(View.VISIBLE);
                // Only the suffix text colour is changed, to the dark font colour.
                countdownView.dynamicShow(new DynamicConfig.Builder()
                        .setSuffixTextColor(GlobalUtils.getColor(R.color.color_font_dark))
                        .build());
                countdownView.start(leftTime);
                //设置完成后监听并回调
                countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        countdownView.setVisibility(View.GONE);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
