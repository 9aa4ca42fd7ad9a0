/*
 * Binds product reviews into item_comment rows: user name, time, text, star rating and an avatar
 * loaded with transform radius 16.
 */
package com.dorrivik.dianjuke.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.bean.bean.GoodsCmtListBean;
import com.dorrivik.dianjuke.utils.OptionsUtils;

import java.util.List;

/**
 * 商品评价：头像、昵称、时间、星级（1-5）和内容
 */
public class CommentAdapter extends BaseQuickAdapter<GoodsCmtListBean.DataBeanX.Comment, BaseViewHolder> {

    public CommentAdapter(List<GoodsCmtListBean.DataBeanX.Comment> data) {
        super(R.layout.item_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCmtListBean.DataBeanX.Comment item) {
        helper.setText(R.id.tv_user_name, item.getUserName())
                .setText(R.id.tv_cmt_time, item.getCmtTime())
                .setText(R.id.tv_content, item.getContent());
        RatingBar ratingBar = helper.getView(R.id.rating);
        // getScore goes to the RatingBar unchanged, so it shows as many stars as the score, within
        // the bar's own range.
        ratingBar.setRating(item.getScore());
        Glide.with(mContext).load(item.getUserIcon())
                .apply(OptionsUtils.transform(mContext, 16))
                .into((ImageView) helper.getView(R.id.iv_user_icon));
    }
}
