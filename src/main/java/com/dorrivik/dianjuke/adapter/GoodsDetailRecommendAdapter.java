/*
 * Binds one recommended product per row: the cover image is resized to a square, a label tag
 * chosen by the promotion type is drawn in front of the name, and a sold-out overlay is shown or
 * hidden. The label is built by a switch that maps type codes to a title, then wrapped in a
 * LabelSpan over the first title.length() characters of a SpannableString. The sold-out overlay
 * gets the same square size as the image so it covers it exactly.
 */
package com.dorrivik.dianjuke.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.Store;
import com.dorrivik.dianjuke.bean.bean.NearGoodsListBean;
import com.dorrivik.dianjuke.utils.DeviceUtils;
import com.dorrivik.dianjuke.utils.OptionsUtils;
import com.dorrivik.dianjuke.utils.SizeUtils;
import com.dorrivik.dianjuke.view.LabelSpan;

import java.util.List;

/**
 * 商品详情底部的产品列表
 */
public class GoodsDetailRecommendAdapter extends BaseQuickAdapter<NearGoodsListBean.DataBeanX.GoodsListBean, BaseViewHolder> {

    /**
     * Rows inflate item_goods_detail_recommend; the list is handed to BaseQuickAdapter, which
     * calls convert for each visible item.
     */
    public GoodsDetailRecommendAdapter(List<NearGoodsListBean.DataBeanX.GoodsListBean> list) {
        super(R.layout.item_goods_detail_recommend, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearGoodsListBean.DataBeanX.GoodsListBean item) {
        ImageView iv = helper.getView(R.id.iv_recommend_goods_img);
        TextView tv = helper.getView(R.id.tv_recommend_goods_name);
        //设置图片宽高
        ViewGroup.LayoutParams imageParams = iv.getLayoutParams();
        // Three squares share the screen width after 40 dp is taken off; if the screen is 1080 px
        // and 40 dp converts to 120 px, each side is (1080 - 120) / 3 = 320 px.
        imageParams.width = (DeviceUtils.getScreenWidth(Store.getContext()) - SizeUtils.dp2px(40)) / 3;
        imageParams.height = imageParams.width;
        iv.setLayoutParams(imageParams);

        RequestOptions requestOptions = OptionsUtils.transform(mContext, 4);
        Glide.with(mContext).load(item.getGoodsImg())
                .apply(requestOptions)
                .into(iv);
        String title = "";
        // A null type is mapped to "" so the switch cannot throw; "", and any code without a case
        // such as "1" or "5", leave the title empty, so no label is drawn.
        switch (item.getRtType() == null ? "" : item.getRtType()) {
            case "0":
                tv.setText(item.getGoodsName());
                // A type of "0" shows the plain name with no label: its empty title below covers
                // no characters, and the sold-out block still runs.
                break;
            case "3":
                title = "直销";
                break;
            case "4":
                title = "满减";
                break;
            case "6":
                title = "抢购";
                break;
            case "7":
                title = "拼团";
                break;
            case "8":
                // Type "8" is the only label built from data: a pnum of 3 gives "3人团", three
                // characters long.
                title = item.getPnum() + "人团";
                break;
            case "9":
                title = "新人";
                break;
        }
        // LabelSpan draws the title as a tag with a 5 dp right margin, separating it from the name
        // that follows.
        LabelSpan labelSpan = new LabelSpan(Store.getContext().getApplicationContext(), title);
        String subName = title + item.getGoodsName();
        labelSpan.setRightMarginDpValue(5);
        SpannableString spannableString = new SpannableString(subName + "");
        // The span covers exactly the title prefix of title + name; for "直销" plus a name it covers
        // characters 0 to 2, and only the name is left as plain text.
        spannableString.setSpan(labelSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
        ImageView ivBackground = helper.getView(R.id.iv_background);
        RelativeLayout rl_product_failure = helper.getView(R.id.rl_product_failure);
        //设置图片宽高
        ViewGroup.LayoutParams params = rl_product_failure.getLayoutParams();
        // Uses the same formula as the image width above, so the overlay lines up with the
        // picture.
        params.width = (DeviceUtils.getScreenWidth(mContext) - SizeUtils.dp2px(40)) / 3;
        params.height = params.width;
        rl_product_failure.setLayoutParams(params);
        // Only a soldout value of 1 shows the overlay and dims the background to half alpha; any
        // other value hides the overlay and makes the background fully transparent.
        if (item.getSoldout() == 1) {
            rl_product_failure.setVisibility(View.VISIBLE);
            ivBackground.setAlpha(0.5f);
        } else {
            rl_product_failure.setVisibility(View.GONE);
            ivBackground.setAlpha(0f);
        }
    }
}
