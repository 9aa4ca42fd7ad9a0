/*
 * Binds each message to a notification row. The message's title state picks the title text, the
 * icon and whether an order code is shown. The time is formatted by CusTimeUtils.smartTime, and an
 * unread dot appears for unread messages.
 */
package com.dorrivik.dianjuke.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.bean.MsgListBean;
import com.dorrivik.dianjuke.utils.CusTimeUtils;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.OptionsUtils;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<MsgListBean.DataBeanX.Message, BaseViewHolder> {
    public NoticeAdapter(List<MsgListBean.DataBeanX.Message> data) {
        super(R.layout.item_notify, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgListBean.DataBeanX.Message item) {
        String inform_time = "";
        String inform_title = "";
        ImageView iv_img = helper.getView(R.id.iv_img);
        TextView tv_goods_name = helper.getView(R.id.tv_goods_name);
        TextView tv_order_code = helper.getView(R.id.tv_order_code);

        // Every branch writes the icon, the content and the order code, so no row keeps text or an
        // image left over from an earlier bind. States 0 and 1 load the launcher icon through
        // Glide with OptionsUtils.transform. State 2 and any unknown value set the drawable
        // directly.
        switch (item.getTitleState()) {
            case 0:
                Glide.with(mContext).load(R.mipmap.ic_launcher).apply(OptionsUtils
                        .transform(mContext, 4)).into(iv_img);
                tv_goods_name.setText(item.getMessageContent());
                tv_order_code.setText("");
                inform_title = "系统通知";
                break;
            case 1:
                // An order notice with empty content shows no icon, content or order code, only the
                // title.
                if (!TextUtils.isEmpty(item.getMessageContent())) {
                    Glide.with(mContext).load(R.mipmap.ic_launcher).apply(OptionsUtils
                            .transform(mContext, 4)).into(iv_img);
                    tv_goods_name.setText(item.getMessageContent());
                    // The order code line fills the order_code format string with getOrderNo.
                    tv_order_code.setText(String.format(GlobalUtils.getString(R.string.order_code), item.getOrderNo()));
                } else {
                    // Clearing through Glide cancels any pending load into this view and empties
                    // it.
                    Glide.with(mContext).clear(iv_img);
                    tv_goods_name.setText("");
                    tv_order_code.setText("");
                }
                inform_title = "订单通知";
                break;
            case 2:
                iv_img.setImageDrawable(GlobalUtils.getDrawable(R.mipmap.ic_launcher));
                tv_goods_name.setText(item.getMessageContent());
                tv_order_code.setText("");
                inform_title = "店铺审核通知";
                break;
            default:
                iv_img.setImageDrawable(GlobalUtils.getDrawable(R.mipmap.ic_launcher));
                tv_goods_name.setText(item.getMessageContent());
                tv_order_code.setText("");
                inform_title = "通知";
                break;
        }
        // The raw message time is turned into display text by CusTimeUtils.smartTime.
        inform_time = CusTimeUtils.smartTime(item.getMessageTime());

        helper.setText(R.id.tv_inform_title, inform_title);
        helper.setText(R.id.tv_inform_time, inform_time);
        helper.setText(R.id.tv_inform_title, inform_title);
        // A readFlag of 0 shows the unread dot. Every other value hides it.
        helper.getView(R.id.iv_unread).setVisibility(item.getReadFlag() == 0 ? View.VISIBLE : View.GONE);
    }
}
