package com.dorrivik.dianjuke.ui.actpools;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.base.BaseActivity;
import com.dorrivik.dianjuke.bean.bean.FullGoodsListBean;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.ui.goods.FullReduceDetailActivity;
import com.dorrivik.dianjuke.utils.ActivityUtils;
import com.dorrivik.dianjuke.utils.GlobalUtils;
import com.dorrivik.dianjuke.utils.ListUtil;
import com.dorrivik.dianjuke.utils.NumberUtils;
import com.dorrivik.dianjuke.utils.OptionsUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * A shop's full-reduce goods under a header of its logo, name and offer (extras "shopId",
 * "shopLogo", "shopName", "actDesc"); a tap opens the goods' detail.
 */
public class FullReduceMoreActivity extends BaseActivity {

    private SmartRefreshLayout refresh;
    private BaseQuickAdapter<FullGoodsListBean.DataBeanX.GoodsListBean, BaseViewHolder> mAdapter;
    private final List<FullGoodsListBean.DataBeanX.GoodsListBean> mList = new ArrayList<>();
    private String shopId;
    private int nowPage = 1;
    private int totalPage;

    @Override
    protected int getLayout() {
        return R.layout.activity_full_reduce_more;
    }

    @Override
    protected CharSequence getTitleContent() {
        return "满减专区";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            shopId = extras.getString("shopId");
            ((TextView) findViewById(R.id.tv_shop_name)).setText(extras.getString("shopName"));
            ((TextView) findViewById(R.id.tv_act_desc)).setText(extras.getString("actDesc"));
            Glide.with(this).load(extras.getString("shopLogo")).apply(OptionsUtils.transform(this, 7))
                    .into((ImageView) findViewById(R.id.iv_shop_logo));
        }
        refresh = findViewById(R.id.refresh);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<FullGoodsListBean.DataBeanX.GoodsListBean, BaseViewHolder>(R.layout.item_full_reduce_goods, mList) {
            @Override
            protected void convert(BaseViewHolder helper, FullGoodsListBean.DataBeanX.GoodsListBean item) {
                helper.setText(R.id.tv_goods_name, item.getGoodsName())
                        .setText(R.id.tv_cur_price, GlobalUtils.getPrice(NumberUtils.stringToDoublePrice(item.getMinPrice())));
                Glide.with(mContext).load(item.getGoodsImg()).apply(OptionsUtils.transform(mContext, 5))
                        .into((ImageView) helper.getView(R.id.iv_goods_img));
            }
        };
        mAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("goodsId", mList.get(position).getGoodsId());
            ActivityUtils.startActivity(FullReduceDetailActivity.class, bundle);
        });
        recyclerView.setAdapter(mAdapter);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (mList.size() < totalPage) {
                    nowPage++;
                    getFullGoodsList();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                nowPage = 1;
                getFullGoodsList();
            }
        });
        startLoading();
        getFullGoodsList();
    }

    private void getFullGoodsList() {
        mApiHelper.getFullGoodsList("", shopId, null, nowPage)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FullGoodsListBean>() {
                    @Override
                    public void onSuccess(FullGoodsListBean bean) {
                        totalPage = bean.getData().getTotalPage();
                        if (nowPage == 1) mList.clear();
                        if (!ListUtil.isEmpty(bean.getData().getGoodsList())) mList.addAll(bean.getData().getGoodsList());
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onExceptions(ApiException e) {
                        finishLoad();
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        finishLoad();
                    }

                    @Override
                    public void onFinish() {
                        finishLoad();
                    }
                });
    }

    private void finishLoad() {
        stopLoading();
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }
}
