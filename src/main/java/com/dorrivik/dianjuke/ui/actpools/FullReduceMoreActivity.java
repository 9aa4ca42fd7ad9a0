/*
 * Shows one shop's full-reduce goods under a header built once from the intent extras, which hold
 * the logo, name and offer text. The rows come a page at a time through the PageListActivity
 * hooks. Each row shows the goods name, its minimum price and an image. Tapping a row opens
 * FullReduceDetailActivity with only the goods id.
 */
package com.dorrivik.dianjuke.ui.actpools;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.PageListActivity;
import com.dorrivik.dianjuke.bean.bean.FullGoodsListBean;
import com.dorrivik.dianjuke.ui.goods.FullReduceDetailActivity;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.utils.OptionsUtils;

import io.reactivex.Observable;

import java.util.List;

/**
 * A shop's full-reduce goods under a header of its logo, name and offer (extras "shopId",
 * "shopLogo", "shopName", "actDesc"); a tap opens the goods' detail.
 */
public class FullReduceMoreActivity extends PageListActivity<FullGoodsListBean, FullGoodsListBean.DataBeanX.GoodsListBean> {

    public FullReduceMoreActivity() {
        super("满减专区");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_full_reduce_more;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Without extras the header stays blank, but the list still loads, because paging does not
        // depend on these extras.
        if (extras != null) {
            ((TextView) findViewById(R.id.tv_shop_name)).setText(extras.getString("shopName"));
            ((TextView) findViewById(R.id.tv_act_desc)).setText(extras.getString("actDesc"));
            Glide.with(this).load(extras.getString("shopLogo")).apply(OptionsUtils.transform(this, 7))
                    .into((ImageView) findViewById(R.id.iv_shop_logo));
        }
    }

    @Override
    protected int spanCount() {
        // One goods item per row.
        return 1;
    }

    @Override
    protected BaseQuickAdapter<FullGoodsListBean.DataBeanX.GoodsListBean, BaseViewHolder> createAdapter(
            List<FullGoodsListBean.DataBeanX.GoodsListBean> data) {
        return new BaseQuickAdapter<FullGoodsListBean.DataBeanX.GoodsListBean, BaseViewHolder>(R.layout.item_full_reduce_goods, data) {
            @Override
            protected void convert(BaseViewHolder helper, FullGoodsListBean.DataBeanX.GoodsListBean item) {
                helper.setText(R.id.tv_goods_name, item.getGoodsName())
                        .setText(R.id.tv_cur_price, GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(item.getMinPrice())));
                Glide.with(mContext).load(item.getGoodsImg()).apply(OptionsUtils.transform(mContext, 5))
                        .into((ImageView) helper.getView(R.id.iv_goods_img));
            }
        };
    }

    @Override
    protected Observable<FullGoodsListBean> load(int page) {
        // The request is scoped to the inherited shopId, with an empty string as the first
        // argument and null as the third.
        return mApiHelper.getFullGoodsList("", shopId, null, page);
    }

    @Override
    protected List<FullGoodsListBean.DataBeanX.GoodsListBean> pageOf(FullGoodsListBean bean) {
        return bean.getData().getGoodsList();
    }

    @Override
    protected int totalOf(FullGoodsListBean bean) {
        return bean.getData().getTotalPage();
    }

    @Override
    protected void onItemClick(FullGoodsListBean.DataBeanX.GoodsListBean item) {
        // The detail screen is given nothing but goodsId in its bundle.
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", item.getGoodsId());
        ActivityUtils.startActivity(FullReduceDetailActivity.class, bundle);
    }
}
